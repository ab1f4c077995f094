package fr.veldafen.natjetinternal.application;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.application.NsAppInstance;
import fr.veldafen.natjet.exception.ENsInternalError;
import fr.veldafen.natjet.window.INsMsgBoxCapable;
import fr.veldafen.natjet.window.NsRootLayout;
import fr.veldafen.natjetinternal.window.PvForm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Private state of an application instance: the data stored by key, the objects kept one per
 * class (workflow, window activation...), the root layout and the progress box shown.
 */
@NsCopyright
public class PvAppInstance implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final Log logger = LogFactory.getLog(PvAppInstance.class);

	private final NsAppInstance delegate;
	private final Map<String, Object> data = new HashMap<String, Object>();
	private final Map<Class<?>, Object> objects = new HashMap<Class<?>, Object>();
	private NsRootLayout rootLayout = null;
	private INsMsgBoxCapable.ProgressBarDetails progressBarDetails = null;

	public PvAppInstance(NsAppInstance delegate) {
		this.delegate = delegate;
		// The close session listeners are stored from construction, so
		// getObject(CloseSessionListeners.class) finds them even with create false and never has
		// to build them.
		objects.put(CloseSessionListeners.class, new CloseSessionListeners());
	}

	/** @return The application instance owning this state */
	public NsAppInstance getDelegateAppInstance() {
		return delegate;
	}

	public Object getData(String key) {
		return data.get(key);
	}

	/**
	 * @param key Key of the data
	 * @param value Data, null to remove it
	 */
	public void setData(String key, Object value) {
		// A null value removes the entry, so the map never holds nulls and getData gives null both
		// for a missing key and for a removed one.
		if (value == null)
			data.remove(key);
		else
			data.put(key, value);
	}

	/**
	 * @return The root layout of the instance, made at the first call
	 */
	public NsRootLayout getRootLayout() {
		if (rootLayout == null)
			rootLayout = new NsRootLayout();
		return rootLayout;
	}

	public void setProgressBarDetails(INsMsgBoxCapable.ProgressBarDetails details) {
		this.progressBarDetails = details;
	}

	/**
	 * @return The private state of the active application instance
	 * @throws ENsInternalError when no application instance is active
	 */
	public static PvAppInstance getActive() {
		NsAppInstance app = NsAppInstance.getActive();
		if (app == null)
			throw new ENsInternalError("No active application instance");
		return app.getPrivateAppInstance();
	}

	/**
	 * @param key Class under which the object is kept
	 * @return The object kept for the active instance, null if none or if no instance is active
	 */
	public static Object getObject(Class<?> key) {
		return getObject(key, false);
	}

	/**
	 * @param key Class under which the object is kept
	 * @param create true to make the object (constructor without argument of key) when none is
	 *            kept
	 * @return The object kept for the active instance
	 */
	public static Object getObject(Class<?> key, boolean create) {
		NsAppInstance app = NsAppInstance.getActive();
		// With no active instance and create false this returns null. With create true, getActive
		// below throws ENsInternalError instead of making an object.
		if (app == null && !create)
			return null;
		PvAppInstance instance = getActive();
		Object result = instance.objects.get(key);
		if (result == null && create) {
			try {
				// The no-argument constructor may be private because setAccessible is called on
				// it. Any failure (no such constructor, abstract class, constructor throwing)
				// becomes ENsInternalError.
				java.lang.reflect.Constructor<?> constructor = key.getDeclaredConstructor();
				constructor.setAccessible(true);
				result = constructor.newInstance();
			} catch (Exception e) {
				throw new ENsInternalError("Unable to create the instance object " + key.getName(), e);
			}
			// The new object is stored, so later calls for the same class return this same object.
			instance.objects.put(key, result);
		}
		return result;
	}

	/**
	 * @param key Class under which the object is kept
	 * @param object Object, null to remove it
	 */
	public static void setObject(Class<?> key, Object object) {
		PvAppInstance instance = getActive();
		if (object == null)
			instance.objects.remove(key);
		else
			instance.objects.put(key, object);
	}

	/**
	 * Action of the user on the progress box shown: the form and listener given with the progress
	 * box get the answer Cancel.
	 * @return true when a form or a listener got it (the progress box goes), false when nobody
	 *         listens to the progress box
	 */
	public static boolean emitProgressBarEvent() {
		PvAppInstance instance = getActive();
		INsMsgBoxCapable.ProgressBarDetails details = instance.progressBarDetails;
		// When details are set but neither form nor listener is given, they stay in place and
		// nothing is answered.
		if (details == null || (details.getForm() == null && details.getListener() == null))
			return false;
		// The details are cleared before the callback, so a second event finds nothing to answer.
		// A progress box set again inside the callback is kept.
		instance.progressBarDetails = null;
		PvForm.msgBoxCallback(details.getForm(), INsMsgBoxCapable.MsgBoxAnswer.Cancel, details.getUserTag(),
				details.getUserData(), details.getListener(), null);
		return true;
	}

	/**
	 * Listener of the end of the session of an application instance.
	 */
	public static interface ICloseSessionListener extends Serializable {
		/** @param app Application instance whose session ends */
		void closeSession(NsAppInstance app);
	}

	/**
	 * Listeners of the end of the session, kept one per application instance.
	 */
	public static class CloseSessionListeners implements Serializable {

		private static final long serialVersionUID = 1L;

		private final List<ICloseSessionListener> listeners = new ArrayList<ICloseSessionListener>();

		public void add(ICloseSessionListener listener) {
			// Null and duplicate listeners (by equals) are ignored, so each listener is called
			// once.
			if (listener != null && !listeners.contains(listener))
				listeners.add(listener);
		}

		public void remove(ICloseSessionListener listener) {
			listeners.remove(listener);
		}

		/**
		 * Calls every listener, each one even when another fails.
		 */
		public void fireCloseSessionEvent() {
			NsAppInstance app = NsAppInstance.getActive();
			// The loop runs over a copy, so a listener may add or remove listeners while it is
			// called.
			for (ICloseSessionListener listener : new ArrayList<ICloseSessionListener>(listeners)) {
				try {
					listener.closeSession(app);
				} catch (RuntimeException e) {
					logger.error("Error in a close session listener", e);
				}
			}
		}
	}
}
