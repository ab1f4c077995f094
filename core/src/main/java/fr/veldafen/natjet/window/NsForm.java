package fr.veldafen.natjet.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;
import fr.veldafen.natjet.application.NsGUIFactory;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsFocusIndexable;
import fr.veldafen.natjet.behavior.INsHierarchicalComponent;
import fr.veldafen.natjet.behavior.INsMenuCarrying;
import fr.veldafen.natjet.event.INsFireableListener;
import fr.veldafen.natjet.event.NsCloseFormEvent;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.exception.ENsInternalError;
import fr.veldafen.natjet.exception.ENsInvalidApiUse;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjet.util.NsInternalOnly;
import fr.veldafen.natjetinternal.application.IPvGUIFactory;
import fr.veldafen.natjetinternal.application.IPvWorkFlow;
import fr.veldafen.natjetinternal.application.PvAppInstance;
import fr.veldafen.natjetinternal.behavior.IPvComponent;
import fr.veldafen.natjetinternal.behavior.PvMenuParent;
import fr.veldafen.natjetinternal.event.PvFireable;
import fr.veldafen.natjetinternal.util.PvTimer;
import fr.veldafen.natjetinternal.window.IPvForm;
import fr.veldafen.natjetinternal.window.PvForm;
import fr.veldafen.tools.cursors.NsCursor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base of the forms: panes holding controls (content panes, windows) and layouts holding other
 * forms in their containers.<br>
 * An application form subclasses a form class with a public constructor without argument; a
 * layout container displays it ({@link NsLayoutContainer#display(Integer, Class, Object)}): the
 * form gets its implementation from the graphic factory, its own properties
 * ({@link #getFormProperties()}), then builds its content in {@link #build()} (its controls with
 * {@link #createComponent(String, Map)}, found again with {@link #getComponent(String)}).<br>
 * A form fires events (its listeners are registered with
 * {@link #addListener(Class, INsFireableListener)}), shows message boxes whose answer comes back
 * to its listeners of NsMsgBoxFormEvent, and closes when asked ({@link #close()}) unless a
 * listener of NsCloseFormEvent interrupts the event.
 */
@NsCopyright
public abstract class NsForm implements INsMsgBoxCapable, INsBackgroundable, Serializable {

	private static final long serialVersionUID = 1L;

	/** Property keys of every form, applied by the implementation before the form is built */
	public static enum properties implements PvPropertiesMapFactory.PropertyKey {
		Name, X, Y, Width, Height, ClientWidth, ClientHeight, Enabled, Visible, StyleName, Cursor,
		CursorImage, KeepOpened, ContextMenuStyle
	}

	/**
	 * Reasons of the closing of a form.
	 */
	public static enum NsCloseReason {
		/** Closing asked by the application */
		CLOSE_FROM_USER,
		/** Closing asked by the user interface (close button of a window) */
		CLOSE_FROM_SYSTEM,
		/** Closing of the layout holding the form */
		CLOSE_FROM_PARENT,
		/** Closing of the form shown by a template */
		CLOSE_FROM_TEMPLATE_CLOSE,
		/** Another form takes the place of the form */
		REPLACED_BY_OTHER_FORM
	}

	private IPvForm factoryForm = null;
	private NsLayoutContainer container = null;
	private String name = null;
	private Integer userTag = null;
	private Object userData = null;
	private boolean keepOpened = false;
	private boolean enabled = true;
	private String styleName = null;
	private boolean loaded = false;
	private boolean closed = false;
	private boolean closing = false;
	/**
	 * Guards the creation only; a reentrant getFactoryForm call returns null instead of recursing.
	 */
	private transient boolean creatingFactoryForm = false;
	private final PvFireable fireable = new PvFireable(this);
	private final Set<Class<? extends NsEvent>> activatedEvents = new LinkedHashSet<Class<? extends NsEvent>>();
	private final List<INsComponent> components = new ArrayList<INsComponent>();
	private final Map<String, INsComponent> componentsByName = new LinkedHashMap<String, INsComponent>();
	private final Map<Integer, PvTimer> timers = new HashMap<Integer, PvTimer>();
	private FormContextMenu contextMenu = null;
	private PvForm.BeforeCloseProcessListener pendingCloseProcess = null;

	protected NsForm() {
	}

	// ---------------------------------------------------------------------------------------------
	// Implementation
	// ---------------------------------------------------------------------------------------------

	/**
	 * Asks the factory the implementation of this kind of form.
	 * @param factory The graphic factory
	 * @param parent Container of the form, null when it has none
	 * @return The implementation
	 */
	protected abstract IPvForm createFactoryForm(IPvGUIFactory factory, NsLayoutContainer parent);

	/**
	 * @return The implementation of the form, made at the first call (in the container of the
	 *         form when it has one); null once the form is closed, or while it is being made
	 */
	public IPvForm getFactoryForm() {
		// While the implementation is being made (it calls back the form), there is none yet
		if (factoryForm == null && !closed && !creatingFactoryForm) {
			IPvForm created;
			creatingFactoryForm = true;
			try {
				created = createFactoryForm(NsGUIFactory.getMyGuifactory(), container);
			} finally {
				creatingFactoryForm = false;
			}
			// A missing implementation is an internal error, never a silent null.
			if (created == null)
				throw new ENsInternalError("No implementation for the form " + getClass().getName());
			factoryForm = created;
			// Name and listeners may have been set before the implementation existed; they are
			// replayed on it here.
			if (name != null)
				created.setName(name);
			for (Class<? extends NsEvent> eventClass : activatedEvents)
				created.manageEventActivation(eventClass, true);
		}
		return factoryForm;
	}

	// ---------------------------------------------------------------------------------------------
	// Building
	// ---------------------------------------------------------------------------------------------

	/**
	 * Properties of the form itself (size, caption, background...), applied by its implementation
	 * before {@link #build()}, keyed by the names of the property keys.
	 * @return The properties, none by default
	 */
	protected Map<String, Object> getFormProperties() {
		return new HashMap<String, Object>();
	}

	/**
	 * Builds the content of the form: its controls, or the forms displayed in its containers.
	 * Called once, when the form is displayed.
	 */
	protected void build() {
		// A form without content: nothing to build
	}

	/**
	 * Displays the form in a container: makes its implementation, applies its properties, builds
	 * it. Called by the layout containers.
	 * @param parent Container of the form, null for a form owned by a component or the root
	 * @param pUserTag Tag given to the form
	 * @param data Data of the form
	 */
	@NsInternalOnly
	public void internalLoad(NsLayoutContainer parent, Integer pUserTag, Object data) {
		// A form is displayed once; a closed form cannot be displayed again.
		if (loaded)
			throw new ENsInvalidApiUse("Form " + this + " already displayed");
		if (closed)
			throw new ENsInvalidApiUse("Form " + this + " closed, it cannot be displayed again");
		// Set before getFactoryForm, because the implementation is made in this container.
		this.container = parent;
		this.userTag = pUserTag;
		this.userData = data;
		IPvForm peer = getFactoryForm();
		// The implementation placed itself in the container when it was made
		if (parent != null)
			parent.internalAddChild(this);
		// Order matters: properties, then build (its controls need the implementation), then
		// endBuild. The focus chain comes last so every built control is in it.
		peer.initForm(getFormProperties());
		build();
		peer.endBuild();
		// An exception in build leaves loaded false.
		loaded = true;
		rebuildFocusChain();
	}

	/**
	 * Moves the form to another container.
	 * @param newContainer The new container
	 * @return true when the form moved
	 */
	@NsInternalOnly
	public boolean internalChangeParent(NsLayoutContainer newContainer) {
		// A null container or a closed form is refused without any change.
		if (newContainer == null || closed)
			return false;
		if (newContainer == container)
			return true;
		IPvForm peer = getFactoryForm();
		// The implementation moves first; if it refuses, the form stays recorded in its old
		// container.
		if (!peer.changeParent(newContainer))
			return false;
		if (container != null)
			container.internalRemoveChild(this);
		container = newContainer;
		newContainer.internalAddChild(this);
		return true;
	}

	/** @return true once the form is displayed and until it is closed */
	public boolean isLoaded() {
		return loaded;
	}

	/** @return true once the form is closed */
	public boolean isClosed() {
		return closed;
	}

	/** @return true when the form is displayed and visible */
	public boolean isShown() {
		// Never makes the implementation: a form without one is not shown.
		return factoryForm != null && factoryForm.isShown();
	}

	/** @param visible true to show the form, false to hide it */
	public void setVisible(boolean visible) {
		IPvForm peer = getFactoryForm();
		// Null while the implementation is being made.
		if (peer != null)
			peer.showForm(visible);
	}

	// ---------------------------------------------------------------------------------------------
	// Place
	// ---------------------------------------------------------------------------------------------

	/** @return The container where the form is displayed, null if none */
	public NsLayoutContainer getContainer() {
		return container;
	}

	/** @return The layout holding the form, null for the root */
	public NsForm getParentForm() {
		return container == null ? null : container.getParentLayout();
	}

	/** @return Tag given when the form was displayed */
	public Integer getUserTag() {
		return userTag;
	}

	/** @return Data given when the form was displayed, or set since */
	public Object getUserData() {
		return userData;
	}

	public void setUserData(Object data) {
		this.userData = data;
	}

	/** @return true when the workflow keeps the form opened between views */
	public boolean isKeepOpened() {
		return keepOpened;
	}

	public void setKeepOpened(boolean keepOpened) {
		this.keepOpened = keepOpened;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		// Pushed now only if the implementation exists; otherwise it is applied when the
		// implementation is made.
		if (factoryForm != null)
			factoryForm.setName(name);
	}

	// ---------------------------------------------------------------------------------------------
	// Controls
	// ---------------------------------------------------------------------------------------------

	/**
	 * Makes a control in the form (see {@link INsComponentContainer}).
	 * @param type Type of the control ("Label", "PushButton"...)
	 * @param properties Properties of the control
	 * @return The control
	 */
	public INsComponent createComponent(String type, Map<String, Object> properties) {
		return createComponent(null, type, properties);
	}

	/**
	 * Makes a control in a hierarchical control of the form.
	 * @param parent Control holding the new one, null for the form itself
	 * @param type Type of the control
	 * @param properties Properties of the control
	 * @return The control
	 */
	public INsComponent createComponent(INsHierarchicalComponent parent, String type, Map<String, Object> properties) {
		if (closed)
			throw new ENsInvalidApiUse("Form " + this + " closed, no control can be made in it");
		// Null properties become an empty map.
		Map<String, Object> props = properties == null ? new HashMap<String, Object>() : properties;
		IPvComponent component = getFactoryForm().createComponent(parent, type, props);
		// A null control means the form cannot hold that type.
		if (component == null)
			throw new ENsInvalidApiUse("The form " + getClass().getName() + " cannot hold a control of type " + type);
		internalRegisterComponent(component, parent);
		return component;
	}

	/**
	 * Records a control made in the form (the controls made by the form itself are recorded).
	 * @param component The control
	 * @param parent Its hierarchical parent, null for the form itself
	 */
	@NsInternalOnly
	public void internalRegisterComponent(INsComponent component, INsHierarchicalComponent parent) {
		if (component == null)
			return;
		// Only controls placed directly in the form go in the list; nested ones are only in the
		// name map.
		if (parent == null && !components.contains(component))
			components.add(component);
		// A name already used replaces the earlier control in the map. An unnamed control gets a
		// key like "#12345" from its identity hash, so it still counts in getAllComponents and the
		// focus chain.
		if (component.getName() != null)
			componentsByName.put(component.getName(), component);
		else if (!componentsByName.containsValue(component))
			componentsByName.put("#" + System.identityHashCode(component), component);
	}

	/**
	 * @param name Name of a control
	 * @return The control of the form of that name (at any level), null if none
	 */
	public INsComponent getComponent(String name) {
		if (name == null)
			return null;
		INsComponent found = componentsByName.get(name);
		// The key may be stale after a rename, so the control's current name is checked before a
		// full scan.
		if (found != null && name.equals(found.getName()))
			return found;
		// A control renamed since it was made
		for (INsComponent component : componentsByName.values())
			if (name.equals(component.getName()))
				return component;
		return null;
	}

	/** @return The controls placed in the form itself, in the order they were made */
	public List<INsComponent> getComponents() {
		// A snapshot: later changes to the form do not show in it, and it cannot be modified.
		return Collections.unmodifiableList(new ArrayList<INsComponent>(components));
	}

	/** @return Every control of the form, at any level */
	public List<INsComponent> getAllComponents() {
		return new ArrayList<INsComponent>(componentsByName.values());
	}

	/**
	 * Removes a control of the form (and the controls it holds).
	 * @param component The control
	 */
	public void deleteComponent(INsComponent component) {
		if (component == null)
			return;
		if (component instanceof INsHierarchicalComponent)
			for (INsComponent child : new ArrayList<INsComponent>(((INsHierarchicalComponent) component).getCtrls()))
				deleteComponent(child);
		INsHierarchicalComponent parent = component.getParentComponent();
		// The implementation is told only if it was made.
		if (factoryForm != null)
			factoryForm.deleteComponent(parent, component);
		// The control forgets its listeners and its hierarchical parent
		IPvComponent base = component.getBaseComponent();
		if (base != null)
			base.nowDeleted();
		components.remove(component);
		// Removes the entry for this control, whatever its key.
		componentsByName.values().remove(component);
	}

	/** Removes every control of the form */
	public void removeAllComponent() {
		for (INsComponent component : new ArrayList<INsComponent>(components))
			deleteComponent(component);
		// Clears whatever is left in the map after the top-level deletions.
		componentsByName.clear();
	}

	// ---------------------------------------------------------------------------------------------
	// Focus
	// ---------------------------------------------------------------------------------------------

	/**
	 * @return The controls of the form given a focus index, in the order of their focus index
	 */
	public List<INsFocusIndexable> getFocusChain() {
		List<INsFocusIndexable> chain = new ArrayList<INsFocusIndexable>();
		// Controls with a negative focus index stay out of the chain.
		for (INsComponent component : componentsByName.values())
			if (component instanceof INsFocusIndexable && ((INsFocusIndexable) component).getFocusIndex() >= 0)
				chain.add((INsFocusIndexable) component);
		// Stable sort: controls of the same index stay in the order they were made
		Collections.sort(chain, (a, b) -> Integer.compare(a.getFocusIndex(), b.getFocusIndex()));
		return chain;
	}

	/**
	 * Links the controls of the form in the order of their focus index.
	 */
	public void rebuildFocusChain() {
		// Nothing to link before the implementation exists; an empty chain is not sent.
		if (factoryForm == null)
			return;
		List<INsComponent> chain = new ArrayList<INsComponent>(getFocusChain());
		if (!chain.isEmpty())
			factoryForm.buildFocusIndexChain(chain);
	}

	/**
	 * Gives the focus to the first control of the form (in focus order), or to the first form
	 * of its containers that takes it.
	 * @return true when a control got the focus
	 */
	public boolean forceFocus() {
		for (INsFocusIndexable component : getFocusChain())
			if (component.isVisible() && component.isEnabled()) {
				component.forceFocus();
				return true;
			}
		return false;
	}

	// ---------------------------------------------------------------------------------------------
	// Events
	// ---------------------------------------------------------------------------------------------

	/**
	 * Registers a listener of the events of the form.
	 * @param eventClass Class of the events
	 * @param listener Listener called for each event of this class (or a sub-class)
	 */
	public <E extends NsEvent> void addListener(Class<E> eventClass, INsFireableListener<? super E> listener) {
		// Recorded only when the fireable reports a change. The class is kept so an implementation
		// made later is activated too.
		if (fireable.addListener(eventClass, listener)) {
			activatedEvents.add(eventClass);
			if (factoryForm != null)
				factoryForm.manageEventActivation(eventClass, true);
		}
	}

	/**
	 * Removes a listener of the events of the form.
	 */
	public <E extends NsEvent> void removeListener(Class<E> eventClass, INsFireableListener<? super E> listener) {
		// Deactivated only when the fireable reports a change.
		if (fireable.removeListener(eventClass, listener)) {
			activatedEvents.remove(eventClass);
			if (factoryForm != null)
				factoryForm.manageEventActivation(eventClass, false);
		}
	}

	/** @return true when an event of the class would reach a listener */
	public boolean isActivatedEvent(Class<? extends NsEvent> eventClass) {
		return fireable.isActivatedEvent(eventClass);
	}

	/**
	 * Fires an event to the listeners of the form.
	 * @param event The event
	 */
	public void generateEvent(NsEvent event) {
		fireable.generateEvent(event);
	}

	/**
	 * Creates an event whose source is the form and fires it when it has listeners.
	 * @param eventClass Class of the event
	 * @param contextInfo Context info, may be null
	 * @param fromGui true when the event comes from the user interface
	 * @return The event fired, null when nobody listens to it
	 */
	public <E extends NsEvent> E generateEvent(Class<E> eventClass, Object contextInfo, boolean fromGui) {
		return fireable.generateEvent(eventClass, contextInfo, fromGui);
	}

	// ---------------------------------------------------------------------------------------------
	// Closing
	// ---------------------------------------------------------------------------------------------

	/**
	 * Asks the form to close: its listeners of NsCloseFormEvent may refuse; accepted, the form
	 * closes (through the workflow when there is one).
	 * @return true when the form is closed
	 */
	public boolean close() {
		return internalAskCloseForm(NsCloseReason.CLOSE_FROM_USER);
	}

	/**
	 * Asks the form (and the forms it holds) whether it accepts to close, without closing it.
	 * @param reason Reason of the closing
	 * @return true when the form accepts
	 */
	@NsInternalOnly
	public boolean internalQueryClose(NsCloseReason reason) {
		// A closed form always accepts.
		if (closed)
			return true;
		// The event is made only when someone listens. A system reason is marked as coming from
		// the user interface. The form's own listeners are asked before its children.
		if (isActivatedEvent(NsCloseFormEvent.class)) {
			NsCloseFormEvent event = new NsCloseFormEvent(this, reason);
			if (reason == NsCloseReason.CLOSE_FROM_SYSTEM)
				event.internalSetFromGui();
			generateEvent(event);
			if (event.isInterrupted())
				return false;
		}
		return internalQueryCloseChildren(reason);
	}

	/**
	 * Asks the forms held by this one; a layout asks the forms of its containers.
	 * @return true when they all accept
	 */
	protected boolean internalQueryCloseChildren(NsCloseReason reason) {
		return true;
	}

	/**
	 * Asks the form to close and closes it when it accepts.
	 * @param reason Reason of the closing
	 * @return true when the form is closed
	 */
	@NsInternalOnly
	public boolean internalAskCloseForm(NsCloseReason reason) {
		if (closed)
			return true;
		if (!internalQueryClose(reason))
			return false;
		// With a workflow, the closing goes through it; otherwise the form closes now, its query
		// already accepted.
		IPvWorkFlow workFlow = (IPvWorkFlow) PvAppInstance.getObject(IPvWorkFlow.class);
		if (workFlow != null)
			return workFlow.internalResumeNext(this, true);
		return internalFinalizeClose(true, this);
	}

	/**
	 * Ends the closing of a form.
	 * @param bEndOnCancel true when the form has already accepted to close; false asks it first
	 * @param UIForm Form to close
	 * @return true when the form is closed
	 */
	@NsInternalOnly
	public boolean internalFinalizeClose(boolean bEndOnCancel, NsForm UIForm) {
		NsForm form = UIForm == null ? this : UIForm;
		// true skips the query; false asks again with CLOSE_FROM_USER.
		if (!bEndOnCancel && !form.internalQueryClose(NsCloseReason.CLOSE_FROM_USER))
			return false;
		// Always CLOSE_FROM_USER, whatever reason started the closing.
		return form.internalForceCloseForm(NsCloseReason.CLOSE_FROM_USER);
	}

	/**
	 * Closes the form without asking it: the forms it holds, its timers, its controls, its
	 * implementation; then a closing process waiting for this form goes on.
	 * @param reason Reason of the closing
	 * @return true when the form is closed
	 */
	@NsInternalOnly
	public boolean internalForceCloseForm(NsCloseReason reason) {
		// Repeating the call on a closed form returns true. A call made during the closing returns
		// false.
		if (closed)
			return true;
		if (closing)
			return false;
		closing = true;
		try {
			// If a child refuses, the form stays open; finally still clears closing.
			if (!internalCloseChildren(reason))
				return false;
			// Iterates over a copy of the ids, since stopTimer removes from the map.
			for (Integer id : new ArrayList<Integer>(timers.keySet()))
				stopTimer(id);
			// Order: children, timers, short cuts and implementation, controls, context menu,
			// container. Flags are set last, so a failure earlier leaves the form not closed.
			IPvForm peer = factoryForm;
			if (peer != null) {
				peer.removeShortCuts();
				peer.closeForm(reason);
			}
			removeAllComponent();
			if (contextMenu != null)
				contextMenu.deleteMenuContent();
			NsLayoutContainer parent = container;
			if (parent != null)
				parent.internalRemoveChild(this);
			loaded = false;
			// Once closed, getFactoryForm never makes a new implementation.
			closed = true;
		} finally {
			closing = false;
		}
		// Taken and cleared before it runs, so it runs once and only after a full close.
		PvForm.BeforeCloseProcessListener process = pendingCloseProcess;
		pendingCloseProcess = null;
		if (process != null)
			process.followProcess(this);
		return true;
	}

	/**
	 * Closes the forms held by this one; a layout closes the forms of its containers.
	 * @return true when they are all closed
	 */
	protected boolean internalCloseChildren(NsCloseReason reason) {
		return true;
	}

	/**
	 * Keeps the closing process suspended because this form refused to close: the process goes
	 * on when the form closes, or is cancelled by {@link #cancelPendingClose()}.
	 */
	@NsInternalOnly
	public void internalSetPendingCloseProcess(PvForm.BeforeCloseProcessListener process) {
		// Replaces any earlier process without cancelling it.
		this.pendingCloseProcess = process;
	}

	/** @return true when a closing process waits for this form */
	public boolean isClosePending() {
		return pendingCloseProcess != null;
	}

	/**
	 * Cancels the closing process waiting for this form (the form stays, the replacing forms are
	 * not displayed).
	 */
	public void cancelPendingClose() {
		PvForm.BeforeCloseProcessListener process = pendingCloseProcess;
		// Cleared before cancelProcess, so a nested call cannot cancel it twice.
		pendingCloseProcess = null;
		if (process != null)
			process.cancelProcess();
	}

	// ---------------------------------------------------------------------------------------------
	// Message boxes
	// ---------------------------------------------------------------------------------------------

	public void msgBox(String message) {
		// OK-only, no title, no icon, tag 0 and no data.
		msgBox(message, null, MsgBoxType.OKOnly, null, 0, null);
	}

	public void msgBox(String message, String title, MsgBoxType type, MsgBoxIcon icon, int pUserTag, Object data) {
		MsgBoxDetails details = new MsgBoxDetails(type, icon, title, message);
		details.setUserTag(pUserTag);
		details.setUserData(data);
		msgBox(details);
	}

	/**
	 * Shows a message box whose answer goes to a listener (and to the listeners of the form).
	 */
	public void msgBox(String message, String title, MsgBoxType type, MsgBoxIcon icon,
			INsFireableListener<?> listener, int pUserTag, Object data) {
		MsgBoxDetails details = new MsgBoxDetails(type, icon, title, message);
		details.setListener(listener);
		details.setUserTag(pUserTag);
		details.setUserData(data);
		msgBox(details);
	}

	public void msgBox(MsgBoxDetails details) {
		if (details == null)
			return;
		// Defaults: this form as owner, OKOnly when no type is set.
		if (details.getForm() == null)
			details.setForm(this);
		if (details.getType() == null)
			details.setType(MsgBoxType.OKOnly);
		NsGUIFactory.getMyGuifactory().msgBox(details);
	}

	public void progressBar(String title, String message, int pUserTag, Object data) {
		ProgressBarDetails details = new ProgressBarDetails(title, message, MsgBoxIcon.Working);
		details.setForm(this);
		details.setUserTag(pUserTag);
		details.setUserData(data);
		// Recorded on the active instance before the factory shows it.
		PvAppInstance.getActive().setProgressBarDetails(details);
		NsGUIFactory.getMyGuifactory().progressBar(details);
	}

	public void progressBarValue(MsgBoxIcon icon, String message, int value) {
		NsGUIFactory.getMyGuifactory().progressBarValue(icon, message, value);
	}

	// ---------------------------------------------------------------------------------------------
	// Context menu, timers, short cuts
	// ---------------------------------------------------------------------------------------------

	/** @return The context menu of the form, made at the first call */
	public INsMenuCarrying getContextMenu() {
		if (contextMenu == null)
			contextMenu = new FormContextMenu();
		return contextMenu;
	}

	/**
	 * Context menu of a form: each change is given to the implementation of the form.
	 */
	private class FormContextMenu extends PvMenuParent {

		private static final long serialVersionUID = 1L;

		@Override
		public void refreshMenuImmediately() {
			super.refreshMenuImmediately();
			// Not pushed if the implementation is missing or the form is closed.
			if (factoryForm != null && !closed)
				factoryForm.refreshContextMenu();
		}
	}

	/**
	 * Starts a timer: the form gets an NsTimerFormEvent every interval.
	 * @param interval Interval in milliseconds
	 * @param id Identifier of the timer (a timer of the same id is stopped)
	 * @param data Data given with the events
	 */
	public void startTimer(int interval, int id, Object data) {
		// A timer with the same id is stopped first. getFactoryForm may make the implementation.
		stopTimer(id);
		timers.put(id, getFactoryForm().createTimer(interval, id, data));
	}

	/** @param id Identifier of the timer to stop */
	public void stopTimer(int id) {
		PvTimer timer = timers.remove(id);
		// Without an implementation the timer is only forgotten.
		if (timer != null && factoryForm != null)
			factoryForm.deleteTimer(timer);
	}

	/**
	 * @param shortCut Short cut ("Ctrl+S", "F2"...)
	 * @param component Control getting it, null for the form (an NsShortCutFormEvent)
	 */
	public void addShortCut(String shortCut, INsComponent component) {
		getFactoryForm().addShortCut(shortCut, component);
	}

	/** @return The short cuts of the form and their control */
	public Map<String, INsComponent> getShortCuts() {
		Map<String, INsComponent> shortCuts = factoryForm == null ? null : factoryForm.getShortCuts();
		// Never null: an empty map when there is no implementation or no short cut.
		return shortCuts == null ? new HashMap<String, INsComponent>() : shortCuts;
	}

	// ---------------------------------------------------------------------------------------------
	// Look and size
	// ---------------------------------------------------------------------------------------------

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		// Unlike setName, this makes the implementation if there is none.
		getFactoryForm().setEnabled(enabled);
	}

	public String getStyleName() {
		return styleName;
	}

	public void setStyleName(String styleName) {
		this.styleName = styleName;
		getFactoryForm().setStyleName(styleName);
	}

	public void setCursor(NsCursor cursor) {
		getFactoryForm().setCursor(cursor);
	}

	public void setCursorImage(String cursor) {
		getFactoryForm().setCursorImage(cursor);
	}

	public int getX() {
		return getFactoryForm().getX();
	}

	public void setX(int x) {
		getFactoryForm().setX(x);
	}

	public int getY() {
		return getFactoryForm().getY();
	}

	public void setY(int y) {
		getFactoryForm().setY(y);
	}

	public int getWidth() {
		return getFactoryForm().getWidth();
	}

	public void setWidth(int w) {
		getFactoryForm().setWidth(w);
	}

	public int getHeight() {
		return getFactoryForm().getHeight();
	}

	public void setHeight(int h) {
		getFactoryForm().setHeight(h);
	}

	public void setSize(int w, int h) {
		getFactoryForm().setSize(w, h);
	}

	public int getClientWidth() {
		return getFactoryForm().getClientWidth();
	}

	public void setClientWidth(int w) {
		getFactoryForm().setClientWidth(w);
	}

	public int getClientHeight() {
		return getFactoryForm().getClientHeight();
	}

	public void setClientHeight(int h) {
		getFactoryForm().setClientHeight(h);
	}

	public void setClientSize(int w, int h) {
		getFactoryForm().setClientSize(w, h);
	}

	public NsColor getBackground() {
		return getFactoryForm().getBackground();
	}

	public void setBackground(NsColor color) {
		getFactoryForm().setBackground(color);
	}

	public String getBackgroundImage() {
		return getFactoryForm().getBackgroundImage();
	}

	public void setBackgroundImage(String image) {
		getFactoryForm().setBackgroundImage(image);
	}

	public RepeatBackgroundImageValues getRepeatBackgroundImage() {
		return getFactoryForm().getRepeatBackgroundImage();
	}

	public void setRepeatBackgroundImage(RepeatBackgroundImageValues repeat) {
		getFactoryForm().setRepeatBackgroundImage(repeat);
	}

	public void setRepeatBackgroundImage(boolean mode) {
		getFactoryForm().setRepeatBackgroundImage(mode);
	}

	public ResizeBackgroundImageValues getResizeBackgroundImage() {
		return getFactoryForm().getResizeBackgroundImage();
	}

	public void setResizeBackgroundImage(ResizeBackgroundImageValues size) {
		getFactoryForm().setResizeBackgroundImage(size);
	}

	public AlignBackgroundImageValues getAlignBackgroundImage() {
		return getFactoryForm().getAlignBackgroundImage();
	}

	public void setAlignBackgroundImage(AlignBackgroundImageValues align) {
		getFactoryForm().setAlignBackgroundImage(align);
	}

	public AlignBackgroundImageValues getHorizontalAlignBackgroundImage() {
		return getFactoryForm().getHorizontalAlignBackgroundImage();
	}

	public void setHorizontalAlignBackgroundImage(AlignBackgroundImageValues align) {
		getFactoryForm().setHorizontalAlignBackgroundImage(align);
	}

	public AlignBackgroundImageValues getVerticalAlignBackgroundImage() {
		return getFactoryForm().getVerticalAlignBackgroundImage();
	}

	public void setVerticalAlignBackgroundImage(AlignBackgroundImageValues align) {
		getFactoryForm().setVerticalAlignBackgroundImage(align);
	}

	public void setXAlignBackgroundImage(int x, boolean percent) {
		getFactoryForm().setXAlignBackgroundImage(x, percent);
	}

	public void setYAlignBackgroundImage(int y, boolean percent) {
		getFactoryForm().setYAlignBackgroundImage(y, percent);
	}

	/** Writes the hierarchy of the form and its content to the debug log */
	public void debugHierarchy() {
		if (factoryForm != null)
			factoryForm.debugHierarchy();
	}

	@Override
	public String toString() {
		// For example "MyPane[main]", or "MyPane" without a name.
		return getClass().getSimpleName() + (name != null ? "[" + name + "]" : "");
	}
}
