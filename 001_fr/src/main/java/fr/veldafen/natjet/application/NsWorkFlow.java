package fr.veldafen.natjet.application;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsWorkFlowable;
import fr.veldafen.natjet.event.INsFireableListener;
import fr.veldafen.natjet.event.NsFormEvent;
import fr.veldafen.natjet.event.NsWorkFlowFormEvent;
import fr.veldafen.natjet.exception.ENsInternalError;
import fr.veldafen.natjet.exception.ENsInvalidApiUse;
import fr.veldafen.natjet.exception.ENsWorkFlowException;
import fr.veldafen.natjet.util.NsInternalOnly;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjetinternal.application.IPvWorkFlow;
import fr.veldafen.natjetinternal.application.PvAppInstance;
import fr.veldafen.natjetinternal.application.PvExternalContext;
import fr.veldafen.natjetinternal.application.PvViewData;
import fr.veldafen.natjetinternal.deprecated.PvOldFashionWorkFlow;
import fr.veldafen.nsconfig.NsConfig;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.webflow.core.collection.LocalAttributeMap;
import org.springframework.webflow.core.collection.MutableAttributeMap;
import org.springframework.webflow.definition.FlowDefinition;
import org.springframework.webflow.definition.registry.FlowDefinitionLocator;
import org.springframework.webflow.definition.registry.FlowDefinitionRegistry;
import org.springframework.webflow.engine.Flow;
import org.springframework.webflow.executor.FlowExecutionResult;
import org.springframework.webflow.executor.FlowExecutor;
import org.springframework.webflow.executor.FlowExecutorImpl;

/**
 * NsWorkFlow defines the methods to manage the WorkFlow. The WorkFlow manages
 * the display of the forms developed with NatJet.
 * Refer to the NatJet documentation for further information.
 */
@NsCopyright
public class NsWorkFlow implements IPvWorkFlow, Serializable {

    private static final Log logger = LogFactory.getLog(NsWorkFlow.class);
    /**
     * Paused execution key taken from the last FlowExecutionResult. It is null before startFlow
     * and after a flow has ended, and internalNext then does nothing.
     */
    private String flowExecutionKey;
    private String oldViewState;

    /**
     * Set only through NsWorkFlowForceStates during a transition. The next internalNext consumes
     * it once, replacing flowExecutionKey.
     */
    private String oldFlowExecutionKey = null;

    /**
     * Static and shared by every instance. Once a constructor sets it, nothing in this class
     * clears it, and every static entry point then delegates to PvOldFashionWorkFlow.
     */
    private static boolean oldFashionCall = false;

    private static final String WORKFLOW_ALL_TRANSITIONS_LISTENER_KEY = "@ALL";
    
    /**
     * Set by internalNext and cleared only by internalTerminateNext. internalResumeNext checks it
     * to decide whether to resume the flow or just close the form.
     */
    private boolean workFlowNextInProgress = false;

    /**
     * Not serialized. handle clears it in its finally block, so it is only non-null while a resume
     * is being processed.
     */
    private transient Map<String, ?> model = null;
    
    /**
     * Created lazily by addTransitionListener. It stays null until a listener is first added, and
     * internalNext then skips notification.
     */
    private Map<String, List<INsFireableListener>> transitionListeners;

    /**
     * Registers this instance as the application instance's workflow, replacing any previously
     * registered one.
     */
    public NsWorkFlow() {
        // Defines the singleton used for the web flow management.
        setWorkFlow(this);
    }

    /**
     * Used for initializing a WorkFlow. The optional flow files are not loaded
     * at this point; they will be loaded lately with Spring web flow
     * configuration.
     *
     * @param views fileName The name of the view file to use for defining Tiles
     * views.
     * @param flowFileName The name of the first flow file to use for managing
     * form workflow.
     */
    @Deprecated
    public NsWorkFlow(String views, final String flowFileName) {
        // Wraps the single file name in a one-element list for the list constructor.
        this(views, new ArrayList<String>() {
            {
                add(flowFileName);
            }
        });
    }

    /**
     * Used for initializing a WorkFlow. The optional flow files are not loaded
     * at this point; they will be loaded lately with Spring web flow
     * configuration.
     *
     * @param views fileName The name of the view file to use for defining Tiles
     * views.
     * @param flowFileNames The names of the flow files to use for managing form
     * workflow.
     */
    @Deprecated
    public NsWorkFlow(String views, List<String> flowFileNames) {

        // Old-fashion mode is chosen when no Spring flow executor has been configured before this
        // constructor runs. Because the flag is static, it affects all later static calls.
        if (NsWorkFlowConfiguration.getFlowExecutor() == null) {
            oldFashionCall = true;
        }

        if (oldFashionCall) {
            new PvOldFashionWorkFlow(views, flowFileNames);
        } else {
            synchronized (this) {
                // In regard to the configuration of the Flow Executer, the view URL is the only parameter of this constructor wich is to be used.
                // It appears that as others parameters are no more used, the best is to set a null value.
                NsWorkFlowConfiguration workFlowConfiguration = new NsWorkFlowConfiguration();
                // setViews writes the static views field and resets the layout DAO to null. The
                // configuration object itself is not kept.
                workFlowConfiguration.setViews(views);
            }

            // The flow ids are set in the Spring Configuration file, so it is not possible to use the value passed in this constructor.
            if (flowFileNames != null) {
                // Flow ids come only from the Spring configuration, so any non-null list, even an
                // empty one, is rejected. By this point the views have already been set.
                throw new ENsWorkFlowException("Unable to set flows files by API", new ENsInvalidApiUse("Invalid NsWorkFlow constructor call"));
            }

            // Reached only when flowFileNames is null.
            setWorkFlow(this);
        }
    }

    /**
     * Must be called to initialize NsWorkFlow before using it.
     */
    public static void init() {
        if (oldFashionCall) {
            PvOldFashionWorkFlow.init();
        } else {
            // No initial flow flow id is passed as parameter. The flow id is then recovered by searching in registered flows. The first one is employed.
            // No forced initial view is passed in parameter.
            // No business data to pass is provided in this version of init method.
            internalInit(null, null, null);
        }
    }

    /**
     * Can be called to initialize NsWorkFlow before using it.
     *
     * @param initialFlowId The unique flow identifier defined then loaded and
     * registered in order to use it
     * @param data The business data to pass to the first pop-up or flow. It can
     * be resumed with NsWindow.getBusinessData().
     */
    public static void init(String initialFlowId, Object data) {
        if (oldFashionCall) {
            PvOldFashionWorkFlow.init(initialFlowId, data);
        } else {
            // No forced initial view is passed in parameter.
            internalInit(initialFlowId, null, data);
        }
    }

    /**
     * Can be called to initialize NsWorkFlow before using it.
     *
     * @param initialFlowId The unique flow identifier defined then loaded and
     * registered in order to use it
     * @param initialViewState The name of the view state pointing on the screen
     * that WorkFlow will display first in the first flow file to use.
     * @param data The business data to pass to the first pop-up or flow. It can
     * be resumed with NsWindow.getBusinessData().
     */
    public static void init(String initialFlowId, String initialViewState, Object data) {
        if (oldFashionCall) {
            if (initialFlowId != null) {
                // The old-fashion init only accepts a view state, so a flow id cannot be honoured
                // here.
                throw new ENsWorkFlowException("Old Fashion WorkFlow does not support setting of initial flow id, set it to null");
            }
            PvOldFashionWorkFlow.init(initialViewState, data);
        } else {
            internalInit(initialFlowId, initialViewState, data);
        }
    }

    /**
     * Internal only initialization of NsWorkFlow
     *
     * @param initialFlowId The unique flow identifier defined then loaded and
     * registered in order to use it
     * @param initialViewState The name of the view state pointing on the screen
     * that WorkFlow will display first in the first flow file to use. It can be
     * null if the flow has a first screen defined
     * @param data The business data to pass to the first pop-up or flow. It can
     * be resumed with NsWindow.getBusinessData().
     */
    private static synchronized void internalInit(String initialFlowId, String initialViewState, Object data) {

        // Reuses the registered instance. Otherwise the constructor registers a new one as a side
        // effect.
        NsWorkFlow workFlow = NsWorkFlow.getWorkFlow();
        if (workFlow == null) {
            workFlow = new NsWorkFlow();
        }

        // Views must have been set beforehand, either by the deprecated constructor or by Spring
        // calling setViews.
        if (NsWorkFlowConfiguration.getViews() == null) {
            throw new ENsWorkFlowException("No views in WorkFlow.");
        }

        Flow flow = null;
        String flowStartState = null;
        try {

            // The executor is only inspected to pick a default flow id or to override the start
            // state. A plain flow id goes straight to launchExecution.
            if ((initialViewState != null) || (initialFlowId == null)) {

                FlowExecutor flowExecutor = NsWorkFlowConfiguration.getFlowExecutor();

                // The definition locator returned by the executor is not always a FlowDefinitionRegistry,
                // so the structure of the returned object is checked: FlowDefinitionRegistry is a subtype of FlowDefinitionLocator
                if (flowExecutor instanceof FlowExecutorImpl) {

                    FlowDefinitionLocator definitionLocator = ((FlowExecutorImpl) flowExecutor).getDefinitionLocator();

                    // If the locator is not a registry, initialFlowId stays null and is passed on
                    // as is.
                    if (initialFlowId == null) {
                        // it is permitted not to set the initial flow id, in which case, the first one loaded is considered as the first flow to attempt
                        // but first we must ensure that we do use the correct underlying technology (ie. flow definition registry and not flow definition locator)
                        // as we cannot call getFlowDefinitionIds method on a FlowDefinitionLocator...
                        if (definitionLocator instanceof FlowDefinitionRegistry) {
                            String[] flowsID = ((FlowDefinitionRegistry) definitionLocator).getFlowDefinitionIds();
                            if (flowsID.length == 0) {
                                throw new ENsWorkFlowException("No flow registered");
                            }

                            // The first id in the order the registry returns them is used.
                            initialFlowId = flowsID[0];

                            if (initialFlowId == null || initialFlowId.isEmpty()) {
                                throw new ENsWorkFlowException("Unnammed initial first flow");
                            }
                        }
                    }

                    if (initialViewState != null) {
                        // setStartState changes the definition returned by the locator, shared by
                        // every session: its start state is given back once this execution has
                        // started, and inits run one at a time (synchronized).
                        FlowDefinition fd = definitionLocator.getFlowDefinition(initialFlowId);
                        if (fd instanceof Flow) {
                            flow = (Flow) fd;
                            flowStartState = flow.getStartState().getId();
                            flow.setStartState(initialViewState);
                        } else {
                            throw new ENsWorkFlowException(new ENsInternalError("FlowDefinition of " + initialFlowId + " not a Flow"));
                        }
                    }
                } else {
                    throw new ENsWorkFlowException(new ENsInternalError("FlowExecutor not a FlowExecutorImpl"));
                }
            }

            // If the provided ID does not exist among the records in the Spring Configuration file, then an exception is thrown (triggered by Spring itself).
            workFlow.startFlow(NsConfig.getRequest(), initialFlowId, data);

        } catch (Exception e) {
            // Every failure is wrapped again, including the ENsWorkFlowException instances thrown
            // above.
            throw new ENsWorkFlowException("Exception during WorkFlow.init", e);
        } finally {
            if (flow != null) {
                flow.setStartState(flowStartState);
            }
        }

    }

    /**
     *
     * @param transition The name of one of possible transitions in the current
     * view state.
     * @param model Parameter model that can be used. For example : model =
     * (Object)myOjb.get("myKey");
     * @param userTag Integer that can be passed when calling method NsWorkFlow.next.
     * It can be retrieve on the receiver side by using NsForm.getUserTag.
     * @return the result of the transition processing
     * @throws ENsWorkFlowException
     */
    public static boolean next(String transition, Object model, Integer userTag) {
        if (oldFashionCall) {
            return PvOldFashionWorkFlow.next(transition, model, userTag);
        }

        NsWorkFlow workFlow = NsWorkFlow.getWorkFlow();
        if (workFlow == null) {
            throw new ENsWorkFlowException("Unable to get NsWorkFlow class", new ENsInternalError("Method getWorkFlow return null"));
        }

        return workFlow.internalNext(transition, model, userTag, null, INsWorkFlowable.TransitionType.Next);
    }

    /**
     *
     * @param transition The name of one of possible transitions in the current
     * view state.
     * @param model Parameter model that can be used. For example : model =
     * (Object)myOjb.get("myKey");
     * @param userTag Integer that can be passed when calling method NsWorkFlow.next.
     * It can be retrieve on the receiver side by using NsForm.getUserTag.
     * @param parameters An AttributeMap as parameter to the next.
     * @return the result of the transition processing
     * @throws ENsWorkFlowException
     */
    public static boolean next(String transition, Object model, Integer userTag, Object parameters) {
        if (oldFashionCall) {
            // In old-fashion mode the parameters argument is dropped.
            return PvOldFashionWorkFlow.next(transition, model, userTag);
        }

        NsWorkFlow workFlow = NsWorkFlow.getWorkFlow();
        if (workFlow == null) {
            throw new ENsWorkFlowException("Unable to get NsWorkFlow class", new ENsInternalError("Method getWorkFlow return null"));
        }

        return workFlow.internalNext(transition, model, userTag, parameters, INsWorkFlowable.TransitionType.Next);
    }

    public Class<? extends NsFormEvent> getWorkFlowFormEvent() {
        return NsWorkFlowFormEvent.class;
    }

    @NsInternalOnly
    public boolean internalNext(String transition, Object model, Integer userTag, Object parameters, INsWorkFlowable.TransitionType transitionType) {
        // A key forced during the previous transition takes precedence over the one returned by
        // the executor, and is used only once.
        if (oldFlowExecutionKey != null) {
            flowExecutionKey = oldFlowExecutionKey;
            oldFlowExecutionKey = null;
        }

        // With no active execution (never started, or the flow has ended) nothing happens, yet
        // true is still returned.
        if (flowExecutionKey != null) {
            workFlowNextInProgress = true;

            HttpServletRequest request = NsConfig.getRequest();

            PvExternalContext context = new PvExternalContext(NsConfig.getServletContext(), request, transition, flowExecutionKey, parameters);

            PvViewData viewData = context.getViewData();
            viewData.setNewBusinessData(model);
            viewData.setUserTag(userTag);
            // The pre-transition key and view state are recorded so the view layer can refer back
            // to them.
            viewData.setOldFlowExecutionKey(flowExecutionKey);
            viewData.setOldViewState(oldViewState);
            String viewStateBefore = oldViewState;
            viewData.setTransition(transition);
            viewData.setTransitionType(transitionType);
            // Lets the view layer, during handle, overwrite oldViewState and oldFlowExecutionKey
            // on the registered instance.
            viewData.setForceStates(new NsWorkFlowForceStates());

            // Replaces flowExecutionKey with the resumed result's key (null if the flow ended) and
            // clears the model.
            handle(request, context);
            
            // Listeners fire only after the transition has been processed. Transition-specific
            // listeners run first, then the "@ALL" ones, so a listener registered under both is
            // called twice.
            if(transitionListeners != null) {
                try {

                    // Work on a copy so the registered listener lists are left unchanged
                    List<INsFireableListener> listeners = new ArrayList<INsFireableListener>();
                    List<INsFireableListener> transitionList = transitionListeners.get(transition);
                    if (transitionList != null) {
                        listeners.addAll(transitionList);
                    }
                    List<INsFireableListener> allTransitionsList = transitionListeners.get(WORKFLOW_ALL_TRANSITIONS_LISTENER_KEY);
                    if (allTransitionsList != null) {
                        listeners.addAll(allTransitionsList);
                    }

                    if(listeners!=null && !listeners.isEmpty()) {
                        for(INsFireableListener listener : listeners) {
                            try {
                                // handle has forced oldViewState to the view reached
                                listener.triggerEvent(new NsWorkFlowFormEvent(context.getResumeForm(), userTag, viewStateBefore, oldViewState, transition) /*userTag, currentState, nextState, transition*/);
                            } catch (Exception e) {
                                // A failing listener is logged and does not stop the remaining
                                // listeners.
                                logger.error(e);
                            }
                        }
                    }
                } catch (Exception e) {
                    logger.error("error during a workflow event",e);
                }
            }            
        }

        return true;
    }

    @NsInternalOnly
    public boolean internalResumeNext(NsForm UIForm, boolean bEndOnCancel) {
        // The flow is resumed only while a next is in progress and no flow data is held. A pending
        // forced key also makes the form close directly.
        if ((getFlowData() == null) && (workFlowNextInProgress)) {
            if ((flowExecutionKey != null) && (oldFlowExecutionKey == null)) {
                HttpServletRequest request = NsConfig.getRequest();
                PvExternalContext context = new PvExternalContext(NsConfig.getServletContext(), request, UIForm, bEndOnCancel);
                handle(request, context);
                return context.getResultResumeProcess();
            } else {
                return UIForm.internalFinalizeClose(bEndOnCancel, UIForm);
            }
        } else {
            return UIForm.internalFinalizeClose(bEndOnCancel, UIForm);
        }
    }

    @NsInternalOnly
    public void internalSetModel(Map<String, ?> model) {
        this.model = model;
    }

    @NsInternalOnly
    public void internalTerminateNext() {
        workFlowNextInProgress = false;
    }

    public Map<String, ?> getFlowData() {
        return model;
    }

    @Deprecated
    public static Map<String, ?> getModel() {
        NsWorkFlow workFlow = NsWorkFlow.getWorkFlow();
        return workFlow == null ? null : workFlow.getFlowData();
    }

    /**
     * Static, so it holds no reference to its creator. Each call updates whichever instance is
     * registered at that moment.
     */
    private static class NsWorkFlowForceStates implements PvViewData.ForceStates {

        @Override
        public void forceViewState(String currentViewState) {
            NsWorkFlow workFlow = NsWorkFlow.getWorkFlow();
            workFlow.oldViewState = currentViewState;
        }

        @Override
        public void forceFlowExecutionKey(String flowExecutionKey) {
            NsWorkFlow workFlow = NsWorkFlow.getWorkFlow();
            workFlow.oldFlowExecutionKey = flowExecutionKey;
        }
    }

    @SuppressWarnings("unchecked")
    private void startFlow(HttpServletRequest request, String flowId, Object data) throws Exception {

        // Every flow is launched with this fixed input map.
        MutableAttributeMap<Object> input = defaultCreateFlowExecutionInputMap(request);

        // On a first start flowExecutionKey is normally still null.
        PvExternalContext context = new PvExternalContext(NsConfig.getServletContext(), request, null, flowExecutionKey, null);
        context.getViewData().setNewBusinessData(data);
        context.getViewData().setForceStates(new NsWorkFlowForceStates());

        logger.debug("startFlow : avant launchExecution");

        FlowExecutionResult result = NsWorkFlowConfiguration.getFlowExecutor().launchExecution(flowId, input, context);

        logger.debug("startFlow : apres launchExecution");

        logger.debug("startFlow : setMainWindow ");

        // The result is null when the flow ends without pausing, which makes later next calls
        // no-ops.
        flowExecutionKey = handleFlowExecutionResult(result, context, request);
    }

    private String handleFlowExecutionResult(FlowExecutionResult result, PvExternalContext context, HttpServletRequest request) throws IOException {
        String flowExecutionKey = null;
        // Handle execution result.
        logger.debug("handleFlowExecutionResult : debut");
        // Paused returns the new key, ended returns null, and any other outcome throws.
        if (result.isPaused()) {
            logger.debug("handleFlowExecutionResult : paused");
            flowExecutionKey = result.getPausedKey();
            if (context.getFlowExecutionRedirectRequested()) {
                logger.debug("handleFlowExecutionResult : sendFlowExecutionRedirect");
                sendFlowExecutionRedirect(result, context, request);
            }
        } else if (result.isEnded()) {
            logger.debug("handleFlowExecutionResult : isEnded");
        } else {
            throw new IllegalStateException("Execution result should have been one of [paused] or [ended]");
        }
        logger.debug("handleFlowExecutionResult : fin=" + flowExecutionKey);

        return flowExecutionKey;

    }

    /**
     * Send a redirect by opening the URI given by
     * context.getExternalRedirectUrl()
     */
    private void sendFlowExecutionRedirect(FlowExecutionResult result, PvExternalContext context, HttpServletRequest request) throws IOException {
        logger.debug("result." + result.getFlowId());
        logger.debug("result.getPausedKey():" + result.getPausedKey());
        logger.debug("context.isAjaxRequest():" + context.isAjaxRequest());

        String uri = context.getExternalRedirectUrl();
        logger.info("NsAppInstance open URI: " + uri);
        NsAppInstance.openUri(uri,false,true);
    }

    private MutableAttributeMap<Object> defaultCreateFlowExecutionInputMap(HttpServletRequest request) {
        // Sized for the two entries put below.
        LocalAttributeMap<Object> inputMap = new LocalAttributeMap<Object>(2, 1);
        inputMap.put("fragments", "body");
        inputMap.put("mode", "embedded");
        return inputMap;
    }

    private void handle(HttpServletRequest request, PvExternalContext context) {
        try {
            // Resumes with the current key, then replaces it with the result's key.
            FlowExecutionResult result = NsWorkFlowConfiguration.getFlowExecutor().resumeExecution(flowExecutionKey, context);
            flowExecutionKey = handleFlowExecutionResult(result, context, request);
        } catch (Exception e) {
            throw new ENsWorkFlowException("Exception during WorkFlow.next", e);
        } finally {
            // Runs on success and on failure, so getFlowData is null once handle returns.
            internalSetModel(null);
        }
    }

    private static void setWorkFlow(NsWorkFlow workFlow) {
        // One workflow per application instance, stored under the IPvWorkFlow interface.
        PvAppInstance.setObject(IPvWorkFlow.class, workFlow);
    }

    /**
     * Return the global instance of workflow
     *
     * @return NsWorkFlow instance
     */
    @SuppressWarnings("unchecked")
    public static NsWorkFlow getWorkFlow() {
        // May return null. next and getModel check for this.
        return (NsWorkFlow) PvAppInstance.getObject(IPvWorkFlow.class, false);
    }
    
    /*
     * This method allow to set a global listener to a workflow transition.
     *
     * @param globalTransitionName String that is the workflow transition name
     * @param listener The listener that is to be connected to the transition
     */
    public static void addGlobalTransitionListener(String globalTransitionName, INsFireableListener listener) {

        //Gets the current workflow.
        NsWorkFlow wkf = NsWorkFlow.getWorkFlow();

        // The listener is attached to the currently registered instance. A workflow constructed
        // later does not inherit it.
        wkf.addTransitionListener(globalTransitionName, listener);
    }

    /*
     * This method allow to add a global listener to a workflow transitions.
     *
     * @param listener The listener that is to be connected to the transition
     */
    public static void addGlobalTransitionsListener(INsFireableListener<NsWorkFlowFormEvent> listener) {

        //Gets the current workflow.
        NsWorkFlow wkf = NsWorkFlow.getWorkFlow();
        
        wkf.addTransitionListener(WORKFLOW_ALL_TRANSITIONS_LISTENER_KEY, listener);
    }

    /*
     * This method allow to add a global listener to a workflow transitions.
     *
     * @param listener The listener that is to be connected to the transition
     * @param globalTransitionNames Array of String that are the names of the transitions
     */
    private static void addGlobalTransitionsListener(INsFireableListener<NsWorkFlowFormEvent> listener, String... globalTransitionNames) {

        //Gets the current workflow.
        NsWorkFlow wkf = NsWorkFlow.getWorkFlow();
        
        // The listener is added once per name, so repeated names register it repeatedly.
        for(String transition : globalTransitionNames) {
            wkf.addTransitionListener(transition, listener);
        }
    }

    /*
     * This method allow to remove a transitions listener on a workflow.
     *
     * @param listener The listener that is to be removed
     */
    public static void removeGlobalTransitionsListener(INsFireableListener<NsWorkFlowFormEvent> listener) {
        removeGlobalTransitionListener(listener, WORKFLOW_ALL_TRANSITIONS_LISTENER_KEY);
    }

    /*
     * This method allow to remove a global listener from a workflow transition.
     *
     * @param listener The listener that is to be removed
     * @param transition String that is the name of the transition
     */
    public static void removeGlobalTransitionListener(INsFireableListener<NsWorkFlowFormEvent> listener, String transition) {

        // A null listener is ignored.
        if(listener == null) {
            return;
        }
        
        //Gets the current workflow.
        NsWorkFlow wkf = NsWorkFlow.getWorkFlow();

        if (wkf.transitionListeners == null) {
            return;
        }

        List<INsFireableListener> listenerList = wkf.transitionListeners.get(transition);

        if (listenerList != null && !listenerList.isEmpty()) {
            // List.remove drops only the first equal entry. If the listener was added twice it
            // stays registered once, and an emptied list stays in the map.
            listenerList.remove(listener);
        } else {
            return;
        }
    }
    
    private void addTransitionListener(String globalTransitionName, INsFireableListener<NsWorkFlowFormEvent> listener) {
        
        if(transitionListeners == null) {
            transitionListeners = new HashMap<String, List<INsFireableListener>>();
        }
        
        // Duplicates are not checked. Adding the same listener twice makes it fire twice.
        List<INsFireableListener> listeners = transitionListeners.get(globalTransitionName);
        
        if ( listeners == null) {
            listeners = new ArrayList<INsFireableListener>();
        }
        
        listeners.add(listener);
        
        transitionListeners.put(globalTransitionName, listeners);
    }
}
