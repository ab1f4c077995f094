/*
 * Drives form navigation from a Spring Web Flow definition: the flow state reached is looked up as
 * an Apache Tiles definition, whose template names the main layout class and whose attributes name
 * the form class for each layout container. One workflow object is stored per application
 * instance, and the static methods act on it, doing nothing if none was constructed. A transition
 * is pending while oldState is set. Close listeners continue filling containers once a form may
 * close, and terminate_next or cancel_next end the transition. writeExternal and readExternal save
 * and rebuild the engine at the reached view.
 */
package fr.veldafen.natjetinternal.deprecated;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.application.NsAppInstance;
import fr.veldafen.natjet.event.NsWorkFlowFormEvent;
import fr.veldafen.natjet.exception.ENsInternalError;
import fr.veldafen.natjet.exception.ENsRuntimeException;
import fr.veldafen.natjet.util.NsTools;
import fr.veldafen.natjet.window.NsCompositeLayout;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjet.window.NsLayoutContainer;
import fr.veldafen.natjet.window.NsMainLayout;
import fr.veldafen.natjet.window.NsPane;
import fr.veldafen.natjetinternal.application.PvAppInstance;
import fr.veldafen.natjetinternal.util.PvTools;
import fr.veldafen.natjetinternal.window.PvForm;
import fr.veldafen.nsconfig.NsConfigBasic;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.tiles.Attribute;
import org.apache.tiles.Definition;
import org.apache.tiles.context.enhanced.EnhancedTilesApplicationContext;
import org.apache.tiles.definition.dao.ResolvingLocaleUrlDefinitionDAO;
import org.apache.tiles.servlet.context.ServletTilesApplicationContext;
import org.springframework.webflow.config.FlowDefinitionResource;
import org.springframework.webflow.config.FlowDefinitionResourceFactory;
import org.springframework.webflow.context.ExternalContext;
import org.springframework.webflow.core.collection.LocalAttributeMap;
import org.springframework.webflow.core.collection.MutableAttributeMap;
import org.springframework.webflow.definition.FlowDefinition;
import org.springframework.webflow.engine.impl.PvOldFashionFlowExecutionImpl;

/**
 * Old fashion workflow class.
 */
@NsCopyright
public class PvOldFashionWorkFlow implements Externalizable {

	private static final Log logger = LogFactory.getLog(PvOldFashionExternalContext.class);
	
	/**
	 * Holds the registered flow resources and the running flow execution; readExternal builds a
	 * new one.
	 */
	private PvOldFashionWebFlowEngine engine = null;

	/**
	 * Context given to the last startFlow, kept only so writeExternal can store it.
	 */
	private ExternalContext externalContext = null;

	/**
	 * Built lazily by getDefDAO and not written by writeExternal, so it is rebuilt on first use
	 * after deserialization.
	 */
	private ResolvingLocaleUrlDefinitionDAO defDAO = null;

	/**
	 * Created by the first init and reused by later inits and by readExternal's restart.
	 */
	private MutableAttributeMap<Object> input = null;

	/**
	 * Flow definition and state id active before resumeFlow. A non-null oldState marks a pending
	 * transition, blocks another next and lets cancel_next roll the flow back.
	 */
	private FlowDefinition oldFlow = null;

	private String oldState = null;

	/**
	 * Fully qualified main layout class name, taken from the template attribute of the target view
	 * definition.
	 */
	private String newMainLayout = null;

	private String newView = null;

	private Object newData = null;

	private Integer userTag = null;
	
	private String transition = null;

	private String views;
	
	/**
	 * Depth of followProcess calls currently refilling containers; terminate_transition only ends
	 * the transition at depth 0.
	 */
	private int level = 0;

	public PvOldFashionWorkFlow() {}

	public PvOldFashionWorkFlow(String views, String flows) {
		// Single flow resource wrapped in a one-element list.
		this(views, new ArrayList<String>(){{add(flows);}});
	}
	
	public PvOldFashionWorkFlow(String views, List<String> flows_list) {
		this.views = views;
		engine = new PvOldFashionWebFlowEngine();
		engine.addAllFlowResource(flows_list);
		// Registers this instance as the workflow that every static method looks up.
		setWorkFlow(this);
	}
	
	/**
	 * Loads Tiles definitions from the views resource through the servlet context; a bad URL or
	 * read error is only logged and init still runs.
	 */
	private void initLayout() {
		defDAO = new ResolvingLocaleUrlDefinitionDAO(); 
		ServletTilesApplicationContext servContext = new ServletTilesApplicationContext(NsConfigBasic.getServletContext());
		EnhancedTilesApplicationContext appContext = new EnhancedTilesApplicationContext(servContext);
		defDAO.setApplicationContext(appContext);
		try {
			defDAO.addSourceURL(appContext.getResource(views));
		} catch (MalformedURLException e) {
			logger.error(e.getMessage(), e);
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		}
		defDAO.init(new HashMap<String, String>());
	}
	
	protected ResolvingLocaleUrlDefinitionDAO getDefDAO() {
		if (defDAO == null) {
			initLayout();
		}
		return defDAO;
	}
	
	public static void addSubFlows(String flows) {
		// Adds to the engine's flow resources; a no-op before any workflow is constructed.
		PvOldFashionWorkFlow workFlow = getWorkFlow();
		if (workFlow == null) {
			return;
		}
		workFlow.engine.addFlowResource(flows);
	}
	
	@Deprecated
	public static void registerBean(String beanName, Object beanInstance) {
		PvOldFashionWorkFlow workFlow = getWorkFlow();
		if (workFlow == null) {
			return;
		}
		workFlow.engine.registerBean(beanName, beanInstance);
	}	

	private static void setWorkFlow(PvOldFashionWorkFlow workFlow) {
		PvAppInstance.setObject(PvOldFashionWorkFlow.class, workFlow);
	}

	private static PvOldFashionWorkFlow getWorkFlow() {
		return (PvOldFashionWorkFlow) PvAppInstance.getObject(PvOldFashionWorkFlow.class);
	}
	
	public MutableAttributeMap<Object> getInput() {
		return input;
	}

	public void setInput(MutableAttributeMap<Object> input) {
		this.input = input;
	}

	public static void init() {
		internalInit(null, null, null);
	}
	
	public static void init(String initialView, Object data) {
		internalInit(null, initialView, data);
	}
	
	/**
	 * Flow initialization.
	 * @param context ExternalContext : (class must be externalizable) see org.springframework.webflow.context.ExternalContext.
	 * */
	@Deprecated
	public static void init(ExternalContext context) {
		internalInit(context, null, null);
	}
	
	/**
	 * Flow initialization.
	 * @param context ExternalContext : (class must be externalizable) see org.springframework.webflow.context.ExternalContext.
	 * @param initialView String : Choose start view.
	 */
	private static void internalInit(ExternalContext context, String initialView, Object data) {
		// Each call restarts the flow. The initial view is the flow's start state unless
		// initialView forces another state.
		PvOldFashionWorkFlow workFlow = getWorkFlow();
		if (workFlow == null) {
			return;
		}
		workFlow.newData = data;
		workFlow.userTag = null;
		if (workFlow.input == null) {
			workFlow.input = new LocalAttributeMap();
		}
		if (context == null) {
			context = new PvOldFashionExternalContext();
		}
		workFlow.externalContext = context;
		workFlow.engine.startFlow(workFlow.input, context);
		
		if (initialView == null) {
			initialView = workFlow.engine.getFlowExecution().getActiveSession().getState().getId();
		} else {
			workFlow.engine.setCurrentState(initialView);
		}
		// The view reached is kept as the position written by writeExternal.
		workFlow.newView = initialView;
		// A missing definition or template raises an internal error.
		Definition def = workFlow.getDefDAO().getDefinition(initialView, null);
		if (def == null) {
			ENsRuntimeException.throwENs(new ENsInternalError("No view definition for " + initialView + " initial view."));
			return;
		}
		Attribute template = def.getTemplateAttribute();
		if (template == null) {
			ENsRuntimeException.throwENs(new ENsInternalError("No template defined for " + initialView + " initial view."));
			return;
		}
		workFlow.newMainLayout = template.getValue().toString();
		// Reuses the current main window when its class matches, otherwise builds and installs a
		// new one. The forms are then placed in the window actually shown.
		NsMainLayout layout = workFlow.getMainLayout(workFlow.newMainLayout);
		workFlow.transitionProcess(layout, initialView, workFlow.newData, workFlow.userTag, 
			4,
			0, null);
	}
	
	/**
	 * Move to the next view in Workflow.
	 * @param transition : Name of transition to use.
	 * @param data : Optional data to attach to the new view.
	 * @param userTag : Optional user tag to attach to the new view.
	 * @return boolean
	 */
	public static boolean next(String transition, Object data, Integer userTag) {
		PvOldFashionExternalContext context = new PvOldFashionExternalContext();
		// The transition name becomes the event id that resumeFlow acts on.
		context.setEventId(transition);
		return internalNext(context, data, userTag, transition);
	}
	
	public static boolean next(ExternalContext context, Object data) {
		return internalNext(context, data, null, null);
	}
	
	private static boolean internalNext(ExternalContext context, Object data, Integer userTag, String transition) {
		PvOldFashionWorkFlow workFlow = getWorkFlow();
		if (workFlow == null) {
			return false;
		}
		// Only one transition may be pending. oldState stays set until terminate_next or
		// cancel_next runs, for instance while a close listener has neither continued nor
		// cancelled.
		if (workFlow.oldState != null) {
			ENsRuntimeException.throwENs(new ENsInternalError("Already current workflow transition to "
					+ workFlow.oldState + " view in progress. Cannot process NsWorkFlow.next()"));
		}
		workFlow.newData = data;
		workFlow.userTag = userTag;
		workFlow.transition = transition;
		
		// Saved before resuming so cancel_next can force the flow back to this definition and
		// state.
		workFlow.oldState = workFlow.engine.getFlowExecution().getActiveSession().getState().getId();
		workFlow.oldFlow = workFlow.engine.getFlowExecution().getActiveSession().getDefinition();
		workFlow.engine.resumeFlow(context);
		// If flow has ended ? The transition is then over.
		if (workFlow.engine.getFlowExecution().hasEnded()) {
			workFlow.oldState = null;
			workFlow.oldFlow = null;
			return true;
		}
		workFlow.newView = workFlow.engine.getFlowExecution().getActiveSession().getState().getId();
		Definition def = workFlow.getDefDAO().getDefinition(workFlow.newView, null);
		if (def == null) {
			ENsRuntimeException.throwENs(new ENsInternalError("No view definition for " + workFlow.newView + " view."));
			workFlow.oldState = null;
			workFlow.oldFlow = null;
			return false;
		}
		Attribute template = def.getTemplateAttribute();
		if (template == null) {
			ENsRuntimeException.throwENs(new ENsInternalError("No template defined for " + workFlow.newView + " view."));
			workFlow.oldState = null;
			workFlow.oldFlow = null;
			return  false;
		}
		// The template value is compared with the main window's class name to decide whether the
		// whole window must be replaced.
		workFlow.newMainLayout = template.getValue().toString();
        
		boolean success = true;
		NsMainLayout layout = null;
		// If replacing the window returns false, this method returns false with oldState still
		// set, so the transition stays pending for its listener.
		if (workFlow.isMainLayoutChanged(workFlow.newMainLayout)) {
			success = workFlow.transitionChangeMainLayout(workFlow.userTag);
		}
		if (success) {
			layout = workFlow.getMainLayout(workFlow.newMainLayout);
			// Force close sends each replaced form through a close listener. processesAtEnd 6 is
			// the value that listener passes on once a close goes through.
			success = workFlow.transitionProcess(layout, workFlow.newView, workFlow.newData, workFlow.userTag, 
				NsLayoutContainer.PROCESS_FORCE_CLOSE,
				6, null);
		}
		if (success) {
			// terminate_next does nothing if a listener already ended the transition during the
			// pass, since oldState is then null.
			workFlow.terminate_next(layout, 4);
		} 
		return success;
	}
	
	/**
	 * Finishes a transition resumed by a listener. With the force-close bit cleared, the refill
	 * pass creates no close listener and does not stop after the first new form. Example: 6 plus
	 * force close becomes 6, all containers are filled in one pass, and at level 0 terminate_next
	 * gets 6.
	 */
	private void terminate_transition(int processes) {
		processes &= ~NsLayoutContainer.PROCESS_FORCE_CLOSE;
		NsMainLayout layout = getMainLayout(newMainLayout);
		if ((processes & 6) != 0) {
			transitionProcess(layout, newView, newData, userTag, processes, 0, null);
		}
		if (processes != 0 && level == 0) {
			terminate_next(layout, processes);
		}
	}
	
	/**
	 * When bit 4 is set, raises workflow events on the forms of layout. It always clears the
	 * pending marker and the level.
	 */
	private void terminate_next(NsMainLayout layout, int processes) {
		if (oldState == null) {
			return;
		}
		if ((processes & 4) != 0) {
			WorkFlowFormHierarchyListener listener = new WorkFlowFormHierarchyListener(
					layout, userTag, oldState, newView, transition);
			listener.startProcess();
		}
		
		oldState = null;
		oldFlow = null;
		level = 0;
	}

	/**
	 * Puts the flow execution back on the definition and state saved by internalNext, then clears
	 * the pending marker.
	 */
	private void cancel_next() {
		if (oldState != null) {
			((PvOldFashionFlowExecutionImpl)engine.getFlowExecution()).forceFlow(oldFlow);
			engine.setCurrentState(oldState);
		}
		oldState = null;
		oldFlow = null;
		level = 0;
	}	
	
	/**
	 * Walks the form hierarchy from the given form. It raises an NsWorkFlowFormEvent, with user
	 * tag, old view, new view and transition, on each composite layout and pane the parse reports
	 * with init set.
	 */
	private static class WorkFlowFormHierarchyListener extends PvForm.NsParseFormHierarchyListener {
		Integer userId = null;
		String oldView = null;
		String newView = null;
		String transition = null;

		public WorkFlowFormHierarchyListener(NsForm form, Integer userId, String oldView, String newView, String transition) {
			super(form);
			this.userId = userId;
			this.oldView = oldView;
			this.newView = newView;
			this.transition = transition;
		}

		@Override
		public boolean parseCompositeLayout(NsCompositeLayout layout, boolean init, int level) {
			if (init) {
				layout.generateEvent(new NsWorkFlowFormEvent(layout, userId, oldView, newView, transition));
			}
			return super.parseCompositeLayout(layout, init, level);
		}

		@Override
		public boolean parsePane(NsPane pane, boolean init, int level) {
			if (init) {
				pane.generateEvent(new NsWorkFlowFormEvent(pane, userId, oldView, newView, transition));
			}
			return super.parsePane(pane, init, level);
		}
	}

	/**
	 * Fills layout's containers from the view definition. Each attribute name is a container
	 * getter suffix and each value a form class name. A null restartContainer processes every
	 * container. Otherwise containers are skipped up to and including restartContainer, and
	 * processing resumes after it. Returns false if the definition is missing or a display is
	 * refused.
	 */
	private boolean transitionProcess(NsCompositeLayout layout, String view, Object data, Integer userTag, 
			int processes, 
			int processesAtEnd,
			NsLayoutContainer restartContainer) {
		
		Definition def = getDefDAO().getDefinition(view, null);
		if (def == null) {
			return false;
		}
		boolean restartMode = (restartContainer == null);
		Iterator<String> iter = def.getAttributeNames();
		while (iter.hasNext()) {
			String name = iter.next();
			Attribute value = def.getAttribute(name);
			// Attributes that resolve to no container are skipped.
			NsLayoutContainer layoutContainer = getContainer(layout, name);
			if (layoutContainer == null) {
				continue;
			}
			if (restartMode) {
				WorkFlowBeforeCloseProcessListener workFlowBeforeCloseProcessListener = null;
				if ((processes & NsLayoutContainer.PROCESS_FORCE_CLOSE) != 0) {
					workFlowBeforeCloseProcessListener = new WorkFlowBeforeCloseProcessListener(
							userTag, NsForm.NsCloseReason.REPLACED_BY_OTHER_FORM, layoutContainer, processesAtEnd, layout);
				} 
				// The attribute value is resolved to a project form class; a null class leaves the
				// container untouched.
				Class<? extends NsForm> formClass = NsTools.getProjectClass(value.toString(), NsForm.class);
				if (formClass != null) {
					boolean alreadyCreated = false;
					// A form of the same class already in the container is not recreated. It is
					// redisplayed only if it is kept open, otherwise it is left as it is.
					for (NsForm form : layoutContainer.getChildForms()) { 
						if (formClass.equals(form.getClass())) {
							if (form.isKeepOpened()) {
								if (!layoutContainer.internalDisplayBegin(userTag, 
										null, 
										data, 
										form, 
										processes,
										workFlowBeforeCloseProcessListener)) {
									return false;
								}
							} 
							alreadyCreated = true;
							break;
						}
					}
					if (!alreadyCreated) {
						if (!layoutContainer.internalDisplayBegin(userTag, 
								formClass, 
								data, 
								null, 
								processes,
								workFlowBeforeCloseProcessListener)) {
							return false;
						}
						// Under force close only one new form is started per call. The listener
						// built above resumes at the following container once this container's
						// close goes through.
						if (restartMode && (processes & NsLayoutContainer.PROCESS_FORCE_CLOSE) != 0) {
							return true;
						}
					}
				}
			}
			// Example: attributes A, B, C with restartContainer B. A and B are skipped, and the
			// flag turns true after B, so only C is processed.
			if (!restartMode && layoutContainer.equals(restartContainer)) {
				restartMode = true;
			}
		}
		return true;
	}

	private boolean transitionChangeMainLayout(Integer userTag) {
		// Displays the current main window in its own container under force close, so its forms go
		// through the close process. The listener has no layout, so it only finishes the
		// transition.
		NsMainLayout layout = NsAppInstance.getActive().getMainWindow();
		NsLayoutContainer layoutContainer = layout.getContainer();
		WorkFlowBeforeCloseProcessListener workFlowBeforeCloseProcessListener 
			= new WorkFlowBeforeCloseProcessListener(
				userTag, NsForm.NsCloseReason.REPLACED_BY_OTHER_FORM, 
				layoutContainer, NsLayoutContainer.PROCESS_FORCE_CLOSE, null);
		if (!layoutContainer.internalDisplayBegin(userTag, 
				null, 
				null, 
				layout, 
				NsLayoutContainer.PROCESS_FORCE_CLOSE,
				workFlowBeforeCloseProcessListener)) {
			return false;
		}	
		return true;
	}
	
	/**
	 * Continues a transition after the closes in its container are accepted. It refills the
	 * remaining containers and finishes the transition; if the close is cancelled, it rolls the
	 * flow back.
	 */
	private static class WorkFlowBeforeCloseProcessListener extends PvForm.BeforeCloseProcessListener {
		private int processes = 0;
		private NsCompositeLayout layout = null;

		public WorkFlowBeforeCloseProcessListener(Integer userTag, NsForm.NsCloseReason reason, 
			NsLayoutContainer container, int processes, NsCompositeLayout layout) {
			super(userTag, reason, container, (NsForm) null);
			this.processes = processes;
			this.layout = layout;
		}

		@Override
		public boolean followProcess(NsForm restart) {
			PvOldFashionWorkFlow workFlow = PvOldFashionWorkFlow.getWorkFlow();
			if (workFlow == null) {
				return false;
			}
			// A restart after the transition has already ended raises an internal error.
			if (restart != null && workFlow.oldState == null) {
				ENsRuntimeException.throwENs(new ENsInternalError("Last workflow transition terminated. Cannot restart transition process."));
			}
			boolean success = super.followProcess(restart);
			if (success) {
				// If a nested followProcess runs during the refill, level is still above zero when
				// it reaches terminate_transition, so only the outermost call runs terminate_next.
				workFlow.level++;
				if (layout == null) {
					// With no layout to refill (main layout change), bits 1 and 2 are dropped and
					// only bit 4 is left for terminate_transition. A close confirmed later
					// (restart) has no internalNext left to fill the new main layout: bit 4 does
					// it and notifies its forms.
					processes &= ~3;
					if (restart != null) {
						processes |= 4;
					}
				} else {
					// Resumes after this listener's container, with force close again, so each
					// further replaced form gets its own listener.
					success = workFlow.transitionProcess(layout, workFlow.newView, workFlow.newData, workFlow.userTag, 
							NsLayoutContainer.PROCESS_FORCE_CLOSE, 
							processes, container);
				}
				workFlow.level--;
				// Skipped if the transition was already ended or cancelled meanwhile.
				if (success && workFlow.oldState != null) {
					workFlow.terminate_transition(processes);
				}
			}
			return success;
		}

		@Override
		public void cancelProcess() {
			PvOldFashionWorkFlow workFlow = PvOldFashionWorkFlow.getWorkFlow();
			if (workFlow == null) {
				return;
			}
			if (workFlow.oldState == null) {
				ENsRuntimeException.throwENs(new ENsInternalError("Last workflow transition terminated. Cannot restart transition process."));
			}
			super.cancelProcess();
			// Restores the flow only after the superclass has cancelled the close.
			workFlow.cancel_next();
		}
	}
	
	/**
	 * Finds a container by calling the layout's no-argument getter named "get" plus the attribute
	 * name as written: "Header" calls getHeader. A missing getter or failed call raises an
	 * internal error.
	 */
	private NsLayoutContainer getContainer(NsCompositeLayout layout, String container) {
		NsLayoutContainer layoutContainer = null;
		String methodName = "get" + container;
		Method method = PvTools.getMethodFromSuperClassParameters(layout.getClass(), methodName, new Class[0]);
		if (method == null) {
			ENsRuntimeException.throwENs(new ENsInternalError(
					"Unknown method " + methodName + 
					" in " + layout.getClass().getSimpleName() + " class."));
			return null;
		}
		try {
			layoutContainer = (NsLayoutContainer) method.invoke(layout);
		} catch (IllegalArgumentException e) {
			ENsRuntimeException.throwENs(new ENsInternalError("Unable to load " + container + " container.", e));
			return null;
		} catch (IllegalAccessException e) {
			ENsRuntimeException.throwENs(new ENsInternalError("Unable to call " + methodName + " method.", e));
			return null;
		} catch (InvocationTargetException e) {
			// A halt cause is filtered first; any other exception thrown by the getter is wrapped
			// as an internal error.
			NsTools.filterHaltErrorCause(e);
			ENsRuntimeException.throwENsError(new ENsInternalError("Call to " + methodName + " thrown an error.", e));
		    return null;
		}
		return layoutContainer;
	}

	private boolean isMainLayoutChanged(String newMainLayout) {
		NsMainLayout layout = NsAppInstance.getActive().getMainWindow();
		// A null main window counts as changed.
		return layout == null ? true : !layout.getClass().getName().equals(newMainLayout);
	}
	
	/**
	 * Builds the layout through its no-argument constructor and makes it the active main window.
	 * Later calls with the same name return that instance.
	 */
	private NsMainLayout getMainLayout(String mainLayout) {
		if (!isMainLayoutChanged(mainLayout)) {
			return NsAppInstance.getActive().getMainWindow();
		}
		NsMainLayout layout = null;
		Class<? extends NsMainLayout> layoutClass = NsTools.getProjectClass(mainLayout, NsMainLayout.class);
		Constructor<? extends NsMainLayout> constructor = PvTools.getConstructorFromSubClassParameters(layoutClass, new Class[0]);
		if (constructor == null) {
			ENsRuntimeException.throwENs(new ENsInternalError(
					"Unknown constructor in " + mainLayout + " class."));
			return null;
		}
		try {
			layout = constructor.newInstance();
		} catch (IllegalArgumentException e) {
			ENsRuntimeException.throwENs(new ENsInternalError("Unable to create " + mainLayout + ".", e));
			return null;
		} catch (InstantiationException e) {
			ENsRuntimeException.throwENs(new ENsInternalError("Unable to instanciate " + mainLayout + ".", e));
			return null;
		} catch (IllegalAccessException e) {
			ENsRuntimeException.throwENs(new ENsInternalError("Unable to access " + mainLayout + " constructor.", e));
			return null;
		} catch (InvocationTargetException e) {
			NsTools.filterHaltErrorCause(e);
			ENsRuntimeException.throwENsError(new ENsInternalError("Building " + mainLayout + " thrown an error.", e));
			return null;
		}
		NsAppInstance.getActive().setMainWindow(layout);
		return layout;
	}
	
	private FlowDefinitionResource getResource(FlowDefinitionResourceFactory resourceFactory, String flow) {
		// Resolves the flow path as a classpath resource relative to this class.
		return resourceFactory.createClassPathResource(flow, getClass());
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Reads the objects in the order writeExternal writes them. It then restarts the flow with
		// the saved input and context and forces the saved view as the current state.
		views = ((String) in.readObject());
		in.readObject();
		List<String> flowResources = (List<String>) in.readObject();
		ExternalContext context = (ExternalContext) in.readObject();
		input = (MutableAttributeMap<Object>) in.readObject();
		oldState = (String) in.readObject();
		userTag = (Integer) in.readObject();
		newData = in.readObject();
		String initialView = (String) in.readObject();
		// Kept so that a later writeExternal stores them again.
		externalContext = context;
		newView = initialView;
		engine = new PvOldFashionWebFlowEngine();
		engine.addAllModelResource(flowResources);
		engine.addAllFlowResource(flowResources);
		engine.startFlow(input, context);
		engine.setCurrentState(initialView);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Write order is relied on by readExternal and must stay in step with it.
		out.writeObject(views);
		out.writeObject(engine.getModelResources());
		out.writeObject(engine.getFlowResources());
		out.writeObject(externalContext);
		out.writeObject(input);
		out.writeObject(oldState);
		out.writeObject(userTag);
		out.writeObject(newData);
		out.writeObject(newView);
	}
}
