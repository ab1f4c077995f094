package fr.veldafen.natjetinternal.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.application.NsGUIFactory;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsFocusIndexable;
import fr.veldafen.natjet.behavior.INsFormSelector;
import fr.veldafen.natjet.behavior.INsHierarchicalComponent;
import fr.veldafen.natjet.control.INsTemplate;
import fr.veldafen.natjet.event.INsFireableListener;
import fr.veldafen.natjet.event.NsMsgBoxFormEvent;
import fr.veldafen.natjet.exception.ENsInternalError;
import fr.veldafen.natjet.exception.ENsInvalidApiUse;
import fr.veldafen.natjet.util.NsTools;
import fr.veldafen.natjet.window.INsBackgroundable;
import fr.veldafen.natjet.window.INsMsgBoxCapable;
import fr.veldafen.natjet.window.NsCompositeLayout;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjet.window.NsLayoutContainer;
import fr.veldafen.natjet.window.NsPane;
import fr.veldafen.natjetinternal.application.IPvGUIFactory;
import fr.veldafen.natjetinternal.behavior.IPvComponent;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.behavior.IPvStateable;
import fr.veldafen.natjetinternal.event.PvFireable;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;
import fr.veldafen.tools.cursors.NsCursor;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Services of the forms: making of the controls and of the forms, properties of the forms,
 * answers of the message boxes, state, walk through the hierarchy of the forms and closing of
 * the forms of a container.
 */
@NsCopyright
public final class PvForm {

	private static final Log logger = LogFactory.getLog(PvForm.class);

	private PvForm() {
	}

	// ---------------------------------------------------------------------------------------------
	// Making of controls and forms
	// ---------------------------------------------------------------------------------------------

	/**
	 * Makes a control: the class of the type comes from the graphic factory, and its constructor
	 * (parent control, properties, form) is called.
	 * @param parentComp Hierarchical control holding the new one, null for the form itself
	 * @param type Type of the control ("Label", "PushButton"...)
	 * @param properties Properties of the control
	 * @param parent Implementation of the form where the control goes
	 * @return The control
	 * @throws ENsInvalidApiUse for an unknown type, or a type the form cannot hold
	 */
	public static IPvComponent createComponent(INsHierarchicalComponent parentComp, String type, Map<String, Object> properties,
			IPvForm parent) {
		IPvGUIFactory factory = NsGUIFactory.getMyGuifactory();
		// A type the factory does not know gives a null class, which is turned into
		// ENsInvalidApiUse.
		Class<? extends IPvComponent> componentClass = factory.getComponentClass(type);
		if (componentClass == null)
			throw new ENsInvalidApiUse("Unknown type of control: " + type);
		// The constructor gets the base component of the hierarchical parent, not the parent
		// itself.
		IPvHierarchicalComponent parentBase = parentComp == null ? null : (IPvHierarchicalComponent) parentComp.getBaseComponent();
		Constructor<?> found = null;
		for (Constructor<?> constructor : componentClass.getConstructors()) {
			Class<?>[] types = constructor.getParameterTypes();
			// The first two parameters must accept the given types, and the third must accept the
			// actual form. A null form matches no constructor, because isInstance(null) is false.
			// The first match in the order of getConstructors wins.
			if (types.length == 3 && types[0].isAssignableFrom(IPvHierarchicalComponent.class) && types[1].isAssignableFrom(Map.class)
					&& types[2].isInstance(parent)) {
				found = constructor;
				break;
			}
		}
		if (found == null)
			throw new ENsInvalidApiUse("A control of type " + type + " cannot be made in "
					+ (parent == null ? "no form" : parent.getDelegateForm()));
		IPvComponent component;
		try {
			component = (IPvComponent) found.newInstance(parentBase, properties, parent);
		} catch (InvocationTargetException e) {
			// Runtime exceptions thrown by the constructor reach the caller as they are. Other
			// causes are wrapped in ENsInternalError.
			NsTools.filterHaltErrorCause(e);
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException)
				throw (RuntimeException) cause;
			throw new ENsInternalError("Unable to make a control of type " + type, cause);
		} catch (ReflectiveOperationException e) {
			throw new ENsInternalError("Unable to make a control of type " + type, e);
		}
		// The control may already have been added to its parent while it was being made, so it is
		// only added when absent.
		if (parentComp != null && !parentComp.getCtrls().contains(component))
			parentComp.addCtrl(component);
		return component;
	}

	/**
	 * Makes a form through its public constructor without argument.
	 * @param formClass Class of the form
	 * @return The form, not displayed
	 */
	public static <F extends NsForm> F newForm(Class<F> formClass) {
		if (formClass == null)
			throw new ENsInvalidApiUse("No class of form given");
		try {
			// The declared constructor is used and made accessible, so a non-public constructor
			// without argument also works.
			Constructor<F> constructor = formClass.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (NoSuchMethodException e) {
			throw new ENsInvalidApiUse("The form " + formClass.getName() + " has no constructor without argument");
		} catch (InvocationTargetException e) {
			NsTools.filterHaltErrorCause(e);
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException)
				throw (RuntimeException) cause;
			throw new ENsInternalError("Unable to make the form " + formClass.getName(), cause);
		} catch (ReflectiveOperationException e) {
			throw new ENsInternalError("Unable to make the form " + formClass.getName(), e);
		}
	}

	/**
	 * Class of a form named by a path: a full class name, or a simple name in the package of the
	 * form holding the control.
	 * @param component Control naming the form (a template)
	 * @param path Name of the class
	 * @return The class, null when not found
	 */
	public static Class<? extends NsForm> pathToClass(INsComponent component, String path) {
		if (path == null || path.trim().length() == 0)
			return null;
		String name = path.trim();
		// A name without a dot is first looked up in the package of the form holding the control,
		// then as given. For example "Detail" from a form in package a.b tries "a.b.Detail", then
		// "Detail".
		if (name.indexOf('.') < 0 && component != null && component.getParentForm() != null) {
			Package pack = component.getParentForm().getClass().getPackage();
			if (pack != null) {
				Class<? extends NsForm> local = NsTools.getProjectClass(pack.getName() + "." + name, NsForm.class);
				if (local != null)
					return local;
			}
		}
		return NsTools.getProjectClass(name, NsForm.class);
	}

	// ---------------------------------------------------------------------------------------------
	// Properties
	// ---------------------------------------------------------------------------------------------

	/**
	 * Applies the properties common to every form and those of its background; only the keys
	 * present are applied.
	 */
	public static void setLoadProperties(NsForm form, Map<String, Object> props) {
		if (props == null || props.isEmpty())
			return;
		if (PvPropertiesMapFactory.propertyExist(props, NsForm.properties.Name))
			form.setName(PvPropertiesMapFactory.getTextProperty(props, NsForm.properties.Name));
		if (PvPropertiesMapFactory.propertyExist(props, NsForm.properties.X))
			form.setX(PvPropertiesMapFactory.getIntProperty(props, NsForm.properties.X));
		if (PvPropertiesMapFactory.propertyExist(props, NsForm.properties.Y))
			form.setY(PvPropertiesMapFactory.getIntProperty(props, NsForm.properties.Y));
		if (PvPropertiesMapFactory.propertyExist(props, NsForm.properties.Width))
			form.setWidth(PvPropertiesMapFactory.getIntProperty(props, NsForm.properties.Width));
		if (PvPropertiesMapFactory.propertyExist(props, NsForm.properties.Height))
			form.setHeight(PvPropertiesMapFactory.getIntProperty(props, NsForm.properties.Height));
		// When both client sizes are given, they go in one setClientSize call rather than two
		// separate ones.
		boolean clientWidth = PvPropertiesMapFactory.propertyExist(props, NsForm.properties.ClientWidth);
		boolean clientHeight = PvPropertiesMapFactory.propertyExist(props, NsForm.properties.ClientHeight);
		if (clientWidth && clientHeight)
			form.setClientSize(PvPropertiesMapFactory.getIntProperty(props, NsForm.properties.ClientWidth),
					PvPropertiesMapFactory.getIntProperty(props, NsForm.properties.ClientHeight));
		else if (clientWidth)
			form.setClientWidth(PvPropertiesMapFactory.getIntProperty(props, NsForm.properties.ClientWidth));
		else if (clientHeight)
			form.setClientHeight(PvPropertiesMapFactory.getIntProperty(props, NsForm.properties.ClientHeight));
		if (PvPropertiesMapFactory.propertyExist(props, NsForm.properties.Enabled))
			form.setEnabled(PvPropertiesMapFactory.getBooleanProperty(props, NsForm.properties.Enabled));
		if (PvPropertiesMapFactory.propertyExist(props, NsForm.properties.StyleName))
			form.setStyleName(PvPropertiesMapFactory.getTextProperty(props, NsForm.properties.StyleName));
		if (PvPropertiesMapFactory.propertyExist(props, NsForm.properties.Cursor))
			form.setCursor(PvPropertiesMapFactory.getEnumProperty(props, NsForm.properties.Cursor, NsCursor.class));
		if (PvPropertiesMapFactory.propertyExist(props, NsForm.properties.CursorImage))
			form.setCursorImage(PvPropertiesMapFactory.getTextProperty(props, NsForm.properties.CursorImage));
		if (PvPropertiesMapFactory.propertyExist(props, NsForm.properties.KeepOpened))
			form.setKeepOpened(PvPropertiesMapFactory.getBooleanProperty(props, NsForm.properties.KeepOpened));
		if (PvPropertiesMapFactory.propertyExist(props, NsForm.properties.ContextMenuStyle))
			form.getFactoryForm().setContextMenuStyle(PvPropertiesMapFactory.getTextProperty(props, NsForm.properties.ContextMenuStyle));
		// The background is applied before Visible, and Visible is applied last, after every other
		// property.
		setBackgroundProperties(form.getFactoryForm(), props);
		if (PvPropertiesMapFactory.propertyExist(props, NsForm.properties.Visible))
			form.setVisible(PvPropertiesMapFactory.getBooleanProperty(props, NsForm.properties.Visible));
	}

	/**
	 * Applies the properties of a background (colour and image), the image ones together.
	 */
	public static void setBackgroundProperties(IPvBackgroundable target, Map<String, Object> props) {
		// The colour is set outside the setting bracket. The bracket only opens when some image
		// key is present.
		if (PvPropertiesMapFactory.propertyExist(props, INsBackgroundable.properties.Background))
			target.setBackground(PvPropertiesMapFactory.getColorProperty(props, INsBackgroundable.properties.Background));
		boolean image = false;
		// Every key but Background is an image key.
		for (INsBackgroundable.properties key : INsBackgroundable.properties.values())
			image |= key != INsBackgroundable.properties.Background && PvPropertiesMapFactory.propertyExist(props, key);
		if (!image)
			return;
		// The finally block always closes the bracket, even when a setter throws, so the count of
		// starts and ends stays matched.
		target.backgroundSettingInProgress(true);
		try {
			if (PvPropertiesMapFactory.propertyExist(props, INsBackgroundable.properties.BackgroundImage))
				target.setBackgroundImage(PvPropertiesMapFactory.getTextProperty(props, INsBackgroundable.properties.BackgroundImage));
			if (PvPropertiesMapFactory.propertyExist(props, INsBackgroundable.properties.RepeatBackgroundImage))
				target.setRepeatBackgroundImage(PvPropertiesMapFactory.getEnumProperty(props, INsBackgroundable.properties.RepeatBackgroundImage,
						INsBackgroundable.RepeatBackgroundImageValues.class));
			if (PvPropertiesMapFactory.propertyExist(props, INsBackgroundable.properties.ResizeBackgroundImage))
				target.setResizeBackgroundImage(PvPropertiesMapFactory.getEnumProperty(props, INsBackgroundable.properties.ResizeBackgroundImage,
						INsBackgroundable.ResizeBackgroundImageValues.class));
			if (PvPropertiesMapFactory.propertyExist(props, INsBackgroundable.properties.HorizontalAlignBackgroundImage))
				target.setHorizontalAlignBackgroundImage(PvPropertiesMapFactory.getEnumProperty(props,
						INsBackgroundable.properties.HorizontalAlignBackgroundImage, INsBackgroundable.AlignBackgroundImageValues.class));
			if (PvPropertiesMapFactory.propertyExist(props, INsBackgroundable.properties.VerticalAlignBackgroundImage))
				target.setVerticalAlignBackgroundImage(PvPropertiesMapFactory.getEnumProperty(props,
						INsBackgroundable.properties.VerticalAlignBackgroundImage, INsBackgroundable.AlignBackgroundImageValues.class));
			// Offsets from the map are always in pixels: the percent flag is false.
			if (PvPropertiesMapFactory.propertyExist(props, INsBackgroundable.properties.XAlignBackgroundImage))
				target.setXAlignBackgroundImage(PvPropertiesMapFactory.getIntProperty(props, INsBackgroundable.properties.XAlignBackgroundImage), false);
			if (PvPropertiesMapFactory.propertyExist(props, INsBackgroundable.properties.YAlignBackgroundImage))
				target.setYAlignBackgroundImage(PvPropertiesMapFactory.getIntProperty(props, INsBackgroundable.properties.YAlignBackgroundImage), false);
		} finally {
			target.backgroundSettingInProgress(false);
		}
	}

	// ---------------------------------------------------------------------------------------------
	// Message boxes
	// ---------------------------------------------------------------------------------------------

	/**
	 * Gives the answer of a message box: to the listener given with it, then to the listeners of
	 * NsMsgBoxFormEvent of the form (unless the listener interrupts the event); the focus goes
	 * back to the control given, or to the form.
	 * @param form Form of the message box
	 * @param answer Answer of the user
	 * @param userTag Tag of the message box
	 * @param data Data of the message box
	 * @param listener Listener given with the message box, may be null
	 * @param focusComponent Control getting the focus back, may be null
	 * @throws IllegalArgumentException when there is no answer
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void msgBoxCallback(NsForm form, INsMsgBoxCapable.MsgBoxAnswer answer, int userTag, Object data,
			INsFireableListener<?> listener, INsFocusIndexable focusComponent) {
		if (answer == null)
			throw new IllegalArgumentException("No answer to the message box " + userTag);
		NsMsgBoxFormEvent event = new NsMsgBoxFormEvent(form, answer, userTag, data);
		// The event is marked as coming from the user.
		event.internalSetFromGui();
		// The listener given with the box runs first. Interrupting the event keeps it from the
		// form's listeners.
		if (listener != null)
			((INsFireableListener) listener).triggerEvent(event);
		if (form != null && !event.isInterrupted())
			form.generateEvent(event);
		// The form only gets the focus when it is still open, since the handlers may have closed
		// it.
		if (focusComponent != null)
			focusComponent.forceFocus();
		else if (form != null && !form.isClosed())
			form.forceFocus();
		// Events queued during the answer are flushed before returning.
		PvFireable.flushEvent();
	}

	// ---------------------------------------------------------------------------------------------
	// State
	// ---------------------------------------------------------------------------------------------

	/**
	 * @param form A form
	 * @return The state of the form: the states of its controls by name, and the states of the
	 *         forms of its containers
	 */
	public static Object getStateValue(NsForm form) {
		// Controls without a name are skipped. Two controls with the same name share one key, and
		// the later one wins.
		Map<String, Object> state = new LinkedHashMap<String, Object>();
		for (INsComponent component : form.getAllComponents()) {
			IPvComponent base = component.getBaseComponent();
			if (component.getName() != null && base instanceof IPvStateable)
				state.put(component.getName(), ((IPvStateable) base).getStateValue());
		}
		if (form instanceof NsCompositeLayout) {
			NsLayoutContainer[] containers = ((NsCompositeLayout) form).getLayoutContainers();
			for (int i = 0; i < containers.length; i++) {
				// Child form states are nested under their container and position. The third form
				// of the first container goes under "#container0/2". Restoring relies on the same
				// containers holding forms in the same order.
				List<NsForm> children = containers[i].getChildForms();
				for (int j = 0; j < children.size(); j++)
					state.put(containerKey(i, j), getStateValue(children.get(j)));
			}
		}
		return state;
	}

	/**
	 * Gives a form the state got by {@link #getStateValue(NsForm)}.
	 */
	@SuppressWarnings("unchecked")
	public static void setStateValue(NsForm form, Object stateValue) {
		// Anything other than a Map is ignored. Names and keys missing from the state leave their
		// controls and forms unchanged.
		if (!(stateValue instanceof Map))
			return;
		Map<String, Object> state = (Map<String, Object>) stateValue;
		for (INsComponent component : form.getAllComponents()) {
			IPvComponent base = component.getBaseComponent();
			if (component.getName() != null && base instanceof IPvStateable && state.containsKey(component.getName()))
				((IPvStateable) base).setStateValue(state.get(component.getName()));
		}
		if (form instanceof NsCompositeLayout) {
			NsLayoutContainer[] containers = ((NsCompositeLayout) form).getLayoutContainers();
			for (int i = 0; i < containers.length; i++) {
				List<NsForm> children = containers[i].getChildForms();
				for (int j = 0; j < children.size(); j++)
					if (state.containsKey(containerKey(i, j)))
						setStateValue(children.get(j), state.get(containerKey(i, j)));
			}
		}
	}

	private static String containerKey(int container, int child) {
		return "#container" + container + "/" + child;
	}

	// ---------------------------------------------------------------------------------------------
	// Walk through the hierarchy
	// ---------------------------------------------------------------------------------------------

	/**
	 * Walk through the hierarchy of a form: the layouts, the forms of their containers, the panes,
	 * their controls, the controls held by hierarchical controls, the forms of the tabs and of the
	 * templates. Each element is visited when entered (init true) and when left (init false); a
	 * visit returning false stops the walk.
	 */
	public static class NsParseFormHierarchyListener implements Serializable {

		private static final long serialVersionUID = 1L;

		private final NsForm form;
		private boolean stopped = false;

		/**
		 * @param form Form where the walk starts
		 */
		public NsParseFormHierarchyListener(NsForm form) {
			this.form = form;
		}

		/** @return Form where the walk starts */
		public NsForm getForm() {
			return form;
		}

		/**
		 * Walks through the hierarchy.
		 * @return false when a visit stopped the walk
		 */
		public boolean startProcess() {
			// The stop flag is reset, so a listener can run the walk again.
			stopped = false;
			if (form != null)
				parseForm(form, 0);
			return !stopped;
		}

		/**
		 * Once stopped, the walk stays stopped. Every later visit returns false and no further
		 * visit is made.
		 */
		private boolean visit(boolean goOn) {
			if (!goOn)
				stopped = true;
			return !stopped;
		}

		private void parseForm(NsForm current, int level) {
			if (current == null || stopped)
				return;
			// A form that is neither a layout nor a pane is not visited.
			if (current instanceof NsCompositeLayout) {
				NsCompositeLayout layout = (NsCompositeLayout) current;
				if (!visit(parseCompositeLayout(layout, true, level)))
					return;
				// The layout's own controls come before the forms of its containers.
				parseComponents(current.getComponents(), level + 1);
				for (NsLayoutContainer container : layout.getLayoutContainers())
					for (NsForm child : container.getChildForms()) {
						parseForm(child, level + 1);
						if (stopped)
							return;
					}
				visit(parseCompositeLayout(layout, false, level));
			} else if (current instanceof NsPane) {
				NsPane pane = (NsPane) current;
				if (!visit(parsePane(pane, true, level)))
					return;
				parseComponents(current.getComponents(), level + 1);
				// The leaving visit of a pane is skipped when the walk stopped inside it.
				if (stopped)
					return;
				visit(parsePane(pane, false, level));
			}
		}

		private void parseComponents(List<INsComponent> components, int level) {
			for (INsComponent component : components) {
				parseComponentTree(component, level);
				if (stopped)
					return;
			}
		}

		private void parseComponentTree(INsComponent component, int level) {
			if (!visit(parseComponent(component, true, level)))
				return;
			if (component instanceof INsHierarchicalComponent)
				parseComponents(new ArrayList<INsComponent>(((INsHierarchicalComponent) component).getCtrls()), level + 1);
			if (stopped)
				return;
			if (component instanceof INsFormSelector) {
				INsFormSelector selector = (INsFormSelector) component;
				for (int i = 0; i < selector.getTabCount() && !stopped; i++)
					parseForm(selector.getTabLayout(i), level + 1);
			}
			if (component instanceof INsTemplate && !stopped)
				parseForm(((INsTemplate) component).getForm(), level + 1);
			if (stopped)
				return;
			visit(parseComponent(component, false, level));
		}

		/**
		 * Visit of a layout.
		 * @return false to stop the walk
		 */
		public boolean parseCompositeLayout(NsCompositeLayout layout, boolean init, int level) {
			return true;
		}

		/**
		 * Visit of a pane.
		 * @return false to stop the walk
		 */
		public boolean parsePane(NsPane pane, boolean init, int level) {
			return true;
		}

		/**
		 * Visit of a control.
		 * @return false to stop the walk
		 */
		public boolean parseComponent(INsComponent component, boolean init, int level) {
			return true;
		}
	}

	/**
	 * Search of the control of a native component, in the hierarchy of a form.
	 */
	public static class NativeComponentSearchParser extends NsParseFormHierarchyListener {

		private static final long serialVersionUID = 1L;

		private final Object nativ;
		private INsComponent found = null;

		public NativeComponentSearchParser(NsForm form, Object nativ) {
			super(form);
			this.nativ = nativ;
		}

		/**
		 * The deepest control whose native component holds the native searched wins: the walk
		 * goes on in the controls (and forms) a matching control holds.
		 */
		@Override
		public boolean parseComponent(INsComponent component, boolean init, int level) {
			// Entering a matching control records it and goes on deeper, so a deeper match
			// replaces it. Leaving the recorded control means nothing inside it matched, so the
			// walk stops there before any sibling is visited.
			if (init) {
				IPvComponent base = component.getBaseComponent();
				if (base != null && base.containsNative(nativ)) {
					found = component;
					return true;
				}
			} else if (found == component) {
				// Nothing deeper holds it: the search ends
				return false;
			}
			return true;
		}

		/** @return The control found, null if none */
		public INsComponent getFound() {
			return found;
		}

		/**
		 * @param form Form where the search starts (root window when the component may be anywhere)
		 * @param nativ Native component
		 * @return The control whose native component is, or holds, the native component; null if none
		 */
		public static INsComponent searchComponentFromNative(NsForm form, Object nativ) {
			// A null form or a null native gives null without a walk.
			if (form == null || nativ == null)
				return null;
			NativeComponentSearchParser parser = new NativeComponentSearchParser(form, nativ);
			parser.startProcess();
			return parser.getFound();
		}
	}

	// ---------------------------------------------------------------------------------------------
	// Closing of the forms of a container
	// ---------------------------------------------------------------------------------------------

	/**
	 * Closing of the forms of a container, before others are displayed in it. Each form is asked
	 * then closed; a form refusing suspends the process: it keeps the process, which goes on when
	 * the form closes ({@link #followProcess(NsForm)} with that form), or is cancelled.
	 */
	public static class BeforeCloseProcessListener implements Serializable {

		private static final long serialVersionUID = 1L;

		protected final Integer userTag;
		protected final NsForm.NsCloseReason closeReason;
		protected final NsLayoutContainer container;
		protected final Class<? extends NsForm> excludeFormClass;
		protected final NsForm excludeForm;
		private boolean cancelled = false;
		private NsForm waitingForm = null;

		/**
		 * @param userTag Tag of the transition
		 * @param closeReason Reason given to the forms closed
		 * @param container Container whose forms are closed
		 * @param excludeFormClass Forms of this class stay, null for none
		 */
		public BeforeCloseProcessListener(Integer userTag, NsForm.NsCloseReason closeReason, NsLayoutContainer container,
				Class<? extends NsForm> excludeFormClass) {
			this.userTag = userTag;
			this.closeReason = closeReason;
			this.container = container;
			this.excludeFormClass = excludeFormClass;
			this.excludeForm = null;
		}

		/**
		 * @param userTag Tag of the transition
		 * @param closeReason Reason given to the forms closed
		 * @param container Container whose forms are closed
		 * @param excludeForm This form stays, null for none
		 */
		public BeforeCloseProcessListener(Integer userTag, NsForm.NsCloseReason closeReason, NsLayoutContainer container,
				NsForm excludeForm) {
			this.userTag = userTag;
			this.closeReason = closeReason;
			this.container = container;
			this.excludeFormClass = null;
			this.excludeForm = excludeForm;
		}

		public Integer getUserTag() {
			return userTag;
		}

		public NsLayoutContainer getContainer() {
			return container;
		}

		private boolean isExcluded(NsForm form) {
			// Only a real exclusion matches. With both excludeForm and excludeFormClass null, no
			// form is excluded.
			return form == excludeForm || (excludeFormClass != null && excludeFormClass.equals(form.getClass()));
		}

		/**
		 * Asks then closes the forms of the container, one after the other.
		 * @param restart Form whose closing resumes the process, null at the start
		 * @return true when every form to close is closed; false when a form refused (the process
		 *         waits for it) or the process is cancelled
		 */
		public boolean followProcess(NsForm restart) {
			if (cancelled)
				return false;
			// A closing form only frees the process when it is the one the process waits for.
			if (restart != null && restart == waitingForm)
				waitingForm = null;
			if (container == null)
				return true;
			// Each call walks the container's forms from the start, and excluded forms are
			// skipped.
			for (NsForm form : container.getChildForms()) {
				if (isExcluded(form))
					continue;
				// A refusal stores the process in the form, so the form can resume it when it
				// closes.
				if (!form.internalQueryClose(closeReason)) {
					waitingForm = form;
					form.internalSetPendingCloseProcess(this);
					logger.debug("Closing process suspended by " + form);
					return false;
				}
				// A failed forced close ends the call with no waiting form, so nothing resumes the
				// process.
				if (!form.internalForceCloseForm(closeReason))
					return false;
			}
			return true;
		}

		/**
		 * Cancels the process: the form refusing stays and nothing more is closed.
		 */
		public void cancelProcess() {
			// The flag is set first, so a later followProcess returns false. The waiting form only
			// loses the process if its close is still pending.
			cancelled = true;
			NsForm waiting = waitingForm;
			waitingForm = null;
			if (waiting != null && waiting.isClosePending())
				waiting.internalSetPendingCloseProcess(null);
		}
	}
}
