package fr.veldafen.natjetinternal.event;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.application.NsAppInstance;
import fr.veldafen.natjet.event.INsFireableListener;
import fr.veldafen.natjet.event.INsSynchroneEvent;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.exception.ENsInternalError;
import fr.veldafen.natjetinternal.application.PvAppInstance;

/**
 * Delivery of the events to their listeners.<br>
 * <br>
 * Static part: events fired while the delivery is locked ({@link #lockFireEvent()}, as during the
 * start of the application) wait in a queue of the active application instance (of the current
 * thread outside any application instance), in the order fired, until {@link #flushEvent()} is
 * called once the delivery is unlocked. Otherwise (and always for an
 * {@link INsSynchroneEvent}) an event is delivered at once. Listeners are called in the order they
 * were registered; once a listener interrupts the event, the following ones do not receive it.<br>
 * <br>
 * Instance part: the listeners of one event source (a control, a form), by event class. A
 * listener registered for a class receives the events of that class and of its subclasses.
 * {@link #addListener(Class, INsFireableListener)} and
 * {@link #removeListener(Class, INsFireableListener)} tell the owner when a class gets its first
 * listener or loses its last one, so that it can connect or disconnect the native listener.
 */
@NsCopyright
public class PvFireable implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final Log logger = LogFactory.getLog(PvFireable.class);

	// ---------------------------------------------------------------------------------------------
	// DELIVERY (per thread)
	// ---------------------------------------------------------------------------------------------

	/** An event waiting for delivery, with the listeners it had when fired */
	private static final class PendingEvent {
		final NsEvent event;
		final List<INsFireableListener<?>> listeners;

		PendingEvent(NsEvent event, List<INsFireableListener<?>> listeners) {
			this.event = event;
			this.listeners = listeners;
		}
	}

	/**
	 * Delivery state of an application instance (kept with its private state), or of a thread
	 * outside any application instance: lock count and queue.
	 */
	public static final class DeliveryState implements Serializable {
		private static final long serialVersionUID = 1L;
		private int locks = 0;
		/**
		 * Transient: queued events are not serialized. A deserialized state keeps its lock count
		 * but starts with no queue, which queue() rebuilds.
		 */
		private transient Deque<PendingEvent> queue = null;

		public DeliveryState() {
		}

		/**
		 * Always go through this accessor, never the field: the field is null before the first
		 * queued event and after deserialization.
		 */
		Deque<PendingEvent> queue() {
			if (queue == null)
				queue = new ArrayDeque<PendingEvent>();
			return queue;
		}
	}

	/**
	 * Fallback for threads with no active application instance; each thread gets its own lock
	 * count and queue.
	 */
	private static final ThreadLocal<DeliveryState> threadDelivery = new ThreadLocal<DeliveryState>() {
		@Override
		protected DeliveryState initialValue() {
			return new DeliveryState();
		}
	};

	/**
	 * @return The delivery state of the active application instance, or of the current thread when
	 *         no application instance is active (so that a start that failed while locked leaves
	 *         only its own application locked)
	 */
	private static DeliveryState delivery() {
		NsAppInstance app;
		try {
			// Any RuntimeException is taken as no application instance, so the thread's own state
			// is used.
			app = NsAppInstance.getActive();
		} catch (RuntimeException e) {
			// No GUI factory: no application instance
			app = null;
		}
		if (app == null)
			return threadDelivery.get();
		return (DeliveryState) PvAppInstance.getObject(DeliveryState.class, true);
	}

	/**
	 * Locks the delivery of events of the active application instance: the events fired are
	 * queued until {@link #unlockFireEvent()} and {@link #flushEvent()}. Locks nest.
	 */
	public static void lockFireEvent() {
		delivery().locks++;
	}

	/**
	 * Removes one lock set by {@link #lockFireEvent()}; the queued events stay queued until
	 * {@link #flushEvent()}.
	 */
	public static void unlockFireEvent() {
		DeliveryState state = delivery();
		// An unlock with no matching lock is ignored; the count never goes below zero.
		if (state.locks > 0)
			state.locks--;
	}

	/**
	 * Delivers the queued events of the active application instance, in the order fired,
	 * including the ones fired by their listeners. Does nothing while the delivery is locked.
	 */
	public static void flushEvent() {
		DeliveryState state = delivery();
		// The lock count is read on each pass, so a listener that locks stops the flush. The
		// remaining events wait for the next flushEvent().
		while (state.locks == 0 && !state.queue().isEmpty()) {
			// Removed before delivery, so a listener that calls flushEvent() again does not
			// deliver the same event twice.
			PendingEvent pending = state.queue().pollFirst();
			deliver(pending.event, pending.listeners);
		}
	}

	/**
	 * Fires an event to listeners: delivered at once, or queued while the delivery is locked
	 * (except an {@link INsSynchroneEvent}).
	 * @param event The event
	 * @param listeners Its listeners (copied: later changes of the collection do not matter)
	 */
	public static void fireEvent(NsEvent event, Collection<? extends INsFireableListener<?>> listeners) {
		// An event with no listener is dropped even while locked: it is neither queued nor
		// delivered.
		if (event == null || listeners == null || listeners.isEmpty())
			return;
		// A queued event keeps this snapshot. Listeners added after the fire never receive it, and
		// removed ones still do.
		List<INsFireableListener<?>> copy = new ArrayList<INsFireableListener<?>>(listeners);
		DeliveryState state = delivery();
		// A synchronous event skips the queue, so it reaches its listeners before events fired
		// earlier and still queued.
		if (state.locks > 0 && !(event instanceof INsSynchroneEvent)) {
			if (logger.isDebugEnabled())
				logger.debug("Event queued: " + event);
			state.queue().addLast(new PendingEvent(event, copy));
		} else {
			deliver(event, copy);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void deliver(NsEvent event, List<INsFireableListener<?>> listeners) {
		// Raw type: the list mixes type arguments, so triggerEvent is called unchecked with the
		// event.
		for (INsFireableListener listener : listeners) {
			// Checked before each call, so an event already interrupted when delivered reaches no
			// listener.
			if (event.isInterrupted())
				break;
			listener.triggerEvent(event);
		}
	}

	/**
	 * Creates an event of a class through its public constructor taking the source alone.
	 * @param eventClass Class of the event
	 * @param source Source of the event (control or form)
	 * @param contextInfo Context info of the event, may be null
	 * @param fromGui true when the event comes from the user interface
	 * @return The event
	 * @throws ENsInternalError when the class has no such constructor or cannot be built
	 */
	public static <E extends NsEvent> E createEvent(Class<E> eventClass, Object source, Object contextInfo, boolean fromGui) {
		Constructor<?> found = null;
		// Only public constructors are searched; when several match, the first one returned is
		// used.
		for (Constructor<?> constructor : eventClass.getConstructors()) {
			Class<?>[] types = constructor.getParameterTypes();
			// A null source matches any reference parameter. A primitive parameter never matches,
			// since isInstance is false for primitive types.
			if (types.length == 1 && (source == null ? !types[0].isPrimitive() : types[0].isInstance(source))) {
				found = constructor;
				break;
			}
		}
		if (found == null)
			throw new ENsInternalError("No public constructor of " + eventClass.getName() + " takes a "
					+ (source == null ? "null source" : source.getClass().getName()));
		E event;
		try {
			event = eventClass.cast(found.newInstance(source));
		} catch (InstantiationException e) {
			throw new ENsInternalError("Unable to create the event " + eventClass.getName(), e);
		} catch (IllegalAccessException e) {
			throw new ENsInternalError("Unable to create the event " + eventClass.getName(), e);
		} catch (InvocationTargetException e) {
			// The constructor's own exception, not its reflective wrapper, becomes the cause.
			throw new ENsInternalError("Unable to create the event " + eventClass.getName(), e.getCause());
		}
		// A null context info leaves whatever the constructor set.
		if (contextInfo != null)
			event.setContextInfo(contextInfo);
		if (fromGui)
			event.internalSetFromGui();
		return event;
	}

	// ---------------------------------------------------------------------------------------------
	// LISTENERS OF A SOURCE
	// ---------------------------------------------------------------------------------------------

	/** Source of the events created by {@link #generateEvent(Class, Object, boolean)} */
	private final Object owner;

	/** Listeners by the event class they were registered for, in registration order */
	private final Map<Class<? extends NsEvent>, List<INsFireableListener<?>>> listeners =
			new LinkedHashMap<Class<? extends NsEvent>, List<INsFireableListener<?>>>();

	/**
	 * @param owner Control or form whose listeners are kept, source of the events it creates
	 */
	public PvFireable(Object owner) {
		this.owner = owner;
	}

	/**
	 * Registers a listener (a listener already registered for that class is not added again).
	 * @param eventClass Class of the events listened to
	 * @param listener The listener
	 * @return true when it is the first listener of that class: the owner must connect its native
	 *         listener
	 */
	public synchronized <E extends NsEvent> boolean addListener(Class<E> eventClass, INsFireableListener<? super E> listener) {
		if (eventClass == null || listener == null)
			return false;
		// Keyed by the exact class: listeners of a subclass are kept in their own list.
		List<INsFireableListener<?>> list = listeners.get(eventClass);
		if (list == null) {
			list = new ArrayList<INsFireableListener<?>>();
			listeners.put(eventClass, list);
		}
		// A duplicate leaves the list unchanged and returns false, so the owner does not connect
		// its native listener twice.
		if (list.contains(listener))
			return false;
		list.add(listener);
		return list.size() == 1;
	}

	/**
	 * Removes a listener.
	 * @param eventClass Class of the events listened to
	 * @param listener The listener
	 * @return true when it was the last listener of that class: the owner must disconnect its
	 *         native listener
	 */
	public synchronized <E extends NsEvent> boolean removeListener(Class<E> eventClass, INsFireableListener<? super E> listener) {
		List<INsFireableListener<?>> list = listeners.get(eventClass);
		if (list == null || !list.remove(listener))
			return false;
		if (list.isEmpty()) {
			// Empty lists are removed so every key has at least one listener. isActivatedEvent and
			// removeAllListeners rely on this.
			listeners.remove(eventClass);
			return true;
		}
		return false;
	}

	/**
	 * Removes all the listeners.
	 * @return The event classes that had listeners: the owner must disconnect their native listeners
	 */
	public synchronized List<Class<? extends NsEvent>> removeAllListeners() {
		// Copied before clear(), which would also empty a keySet view.
		List<Class<? extends NsEvent>> classes = new ArrayList<Class<? extends NsEvent>>(listeners.keySet());
		listeners.clear();
		return classes;
	}

	/**
	 * @param eventClass An event class
	 * @return true when an event of that class would reach a listener (one is registered for that
	 *         class or a superclass)
	 */
	public synchronized boolean isActivatedEvent(Class<? extends NsEvent> eventClass) {
		for (Class<? extends NsEvent> registered : listeners.keySet())
			if (registered.isAssignableFrom(eventClass))
				return true;
		return false;
	}

	/**
	 * @param eventClass An event class
	 * @return The listeners an event of that class reaches, in registration order
	 */
	public synchronized List<INsFireableListener<?>> getListeners(Class<? extends NsEvent> eventClass) {
		List<INsFireableListener<?>> result = new ArrayList<INsFireableListener<?>>();
		// Order is by class, in the order each class got its first listener, then by registration
		// within the class. A listener registered for both a class and its superclass appears
		// once.
		for (Map.Entry<Class<? extends NsEvent>, List<INsFireableListener<?>>> entry : listeners.entrySet())
			if (entry.getKey().isAssignableFrom(eventClass))
				for (INsFireableListener<?> listener : entry.getValue())
					if (!result.contains(listener))
						result.add(listener);
		return result;
	}

	/**
	 * Fires an event to the listeners of its class (see {@link #fireEvent(NsEvent, Collection)}).
	 * @param event The event
	 */
	public void generateEvent(NsEvent event) {
		// Delivery runs outside the synchronized methods, so listeners may add or remove listeners
		// of this source while being called.
		if (event != null)
			fireEvent(event, getListeners(event.getClass()));
	}

	/**
	 * Creates an event whose source is the owner, and fires it when it has listeners.
	 * @param eventClass Class of the event
	 * @param contextInfo Context info of the event, may be null
	 * @param fromGui true when the event comes from the user interface
	 * @return The event fired, null when no listener is registered for its class
	 */
	public <E extends NsEvent> E generateEvent(Class<E> eventClass, Object contextInfo, boolean fromGui) {
		// Tested before creating the event, so no reflection runs for an event nobody listens to.
		if (!isActivatedEvent(eventClass))
			return null;
		E event = createEvent(eventClass, owner, contextInfo, fromGui);
		// While delivery is locked, the returned event is only queued and has not yet reached any
		// listener.
		generateEvent(event);
		return event;
	}
}
