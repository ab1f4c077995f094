/*
 * Adapts a servlet request to Spring Web Flow's ExternalContext. init builds a request parameter
 * map from the constructor arguments rather than from the real request parameters. It also wraps
 * the HTTP session and the servlet context as shared attribute maps. The redirect methods only
 * record the target and mark the response complete, so any later redirect request throws
 * IllegalStateException. The resume constructor leaves the view data null and holds a form and a
 * close flag instead, and callers record the outcome through setResultResumeProcess. Several of
 * the native accessors log a message and return null.
 */
package fr.veldafen.natjetinternal.application;

import fr.veldafen.natjet.window.NsForm;

import java.io.Writer;
import java.security.Principal;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.support.RequestContextUtils;
import org.springframework.webflow.context.ExternalContext;
import org.springframework.webflow.context.servlet.HttpServletContextMap;
import org.springframework.webflow.context.servlet.HttpSessionMap;
import org.springframework.webflow.core.collection.LocalAttributeMap;
import org.springframework.webflow.core.collection.LocalParameterMap;
import org.springframework.webflow.core.collection.LocalSharedAttributeMap;
import org.springframework.webflow.core.collection.MutableAttributeMap;
import org.springframework.webflow.core.collection.ParameterMap;
import org.springframework.webflow.core.collection.SharedAttributeMap;

/** 
 * Cette classe permet de gérer les éléments contextuels appelés par Spring et NatJet.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class PvExternalContext implements ExternalContext {
	
	/** Log */
	private static final Log logger = LogFactory.getLog(PvExternalContext.class);
	
	/** Identifiant du contexte de soumission ajax */
	private static final String	AjaxSourceContextId = "ajaxSource";
	/** Identifiant du contexte des flux d'exécution*/
	private static final String ExecutionContextId = "execution";
	/** Identifiant du contexte des fragments */
	private static final String FragmentsContextId = "fragments";
	/** Identifiant du contexte de mode */
	private static final String ModeContextId = "mode";
	/** Identifiant du contexte utilisateur */
	public static final String MapUserContextId = "_NatJetMapUser";
	
	/** Valeur hard-codé du contexte des fragments */
	private static final String BodyFragments = "body";
	/** Valeur hard-codé du contexte embedded */
	private static final String EmbeddedMode = "embedded";
	
	// Set by init from the event argument, replaceable through setEventId, and null in resume
	// mode.
	private String eventId;
	
	private SharedAttributeMap<Object> applicationMap;
	
	private HttpServletRequest request;
	private SharedAttributeMap<Object> sessionMap;

	// Built only in init, so it holds just the keys that init writes and never the parameters of
	// the HTTP request.
	private ParameterMap requestParameterMap;

	// Once true, every requestExternalRedirect, requestFlowDefinitionRedirect and
	// requestFlowExecutionRedirect call fails in assertResponseAllowed. No method in this class
	// resets it.
	private boolean responseComplete;

	private boolean flowExecutionRedirectRequested;

	// A non-null value here, or in flowDefinitionRedirectFlowId, is itself the flag that this kind
	// of redirect was requested.
	private String externalRedirectUrl;

	private MutableAttributeMap<Object> flowDefinitionRedirectFlowInput;

	private String flowDefinitionRedirectFlowId;

	// Filled only by the first constructor and null after the resume constructor, so callers
	// should check isResumeProcess before using getViewData.
	PvViewData viewData;

	// resumeProcess, resumeForm and finalizeClose are set together by the resume constructor; the
	// first constructor leaves them false or null.
	boolean resumeProcess = false;
	NsForm resumeForm = null;
	boolean finalizeClose = false;

	// Outcome slot written by callers through setResultResumeProcess; it stays false until one of
	// them sets it.
	boolean resultResumeProcess = false;
	
	// Normal run: init receives the event, the execution key and the user map, so the parameter
	// map takes the event branch.
	public PvExternalContext (ServletContext pContext, HttpServletRequest pRequest, String pEvent, String pExecution, Object pUserMap) {
		init (pContext, pRequest, pEvent, pExecution, pUserMap);
		this.viewData = new PvViewData();
		resumeProcess = false;
	}
	
	// Passing a null event to init sends it down the embedded-mode branch, so the parameter map
	// has no execution key and no user map.
	public PvExternalContext (ServletContext pContext, HttpServletRequest pRequest, NsForm pResumeForm, boolean pFinalizeClose) {
		init (pContext, pRequest, null, null, null);
		this.viewData = null;
		resumeProcess = true;
		resumeForm = pResumeForm;
		finalizeClose = pFinalizeClose;
	}

	/*=== Access===*/
	
	public SharedAttributeMap<Object> getApplicationMap() {
		return this.applicationMap;
	}

	public String getContextPath() {
		// Only logs a warning; it still returns the real context path of the request.
		logger.warn("getContextPath should not be used in NatJet");
		return this.request.getContextPath();
	}
	
	@Override
	public Principal getCurrentUser() {
		// By the servlet contract this is null when the request has no authenticated user.
		return this.request.getUserPrincipal();
	}

	public String getFlowExecutionUrl(String pFlowId, String pFlowExecutionKey) {
		logger.warn("getFlowExecutionUrl in not implemented for NatJet");
		return null;
	}

	public SharedAttributeMap<Object> getGlobalSessionMap() {
		// No separate global session map exists here; both accessors return the same object.
		return getSessionMap();
	}
	
	public Locale getLocale() {
		// Spring resolves the locale from the request, through the locale resolver bound to it if
		// there is one.
		return RequestContextUtils.getLocale(getRequest());
	}

    protected HttpServletRequest getRequest() {
		return this.request;
	}

	public Object getNativeContext() {
		// Logs an error and returns null; the servlet context is reachable only through
		// getApplicationMap.
		logger.error("getNativeContext in not implemented for NatJet");
		return null;
	}

	public Object getNativeRequest() {
		return this.request;
	}

	public Object getNativeResponse() {
		logger.error("getNativeResponse in not implemented for NatJet");
		return null;
	}

	public MutableAttributeMap<Object> getRequestMap() {
		// Callers that expect a request-scope map get null here, not an empty map.
		logger.error("getRequestMap in not implemented for NatJet");
		return null;
	}

	public ParameterMap getRequestParameterMap() {
		return this.requestParameterMap;
	}

	public Writer getResponseWriter() throws IllegalStateException {
		logger.error("getResponseWriter in not implemented for NatJet");
		return null;
	}

	public SharedAttributeMap<Object> getSessionMap() {
		return sessionMap;
	}

	/*=== Query ===*/
	
	public boolean isAjaxRequest() {
		// Returns true whatever the actual request contains.
		return true;
	}

	public boolean isResponseAllowed() {
		return !this.responseComplete;
	}

	public boolean isResponseComplete() {
		return this.responseComplete;
	}

	public boolean isResponseCompleteFlowExecutionRedirect() {
		return this.flowExecutionRedirectRequested;
	}

	/*=== Méthode de répense ===*/
	
	public void recordResponseComplete() {
		this.responseComplete = true;
	}

	// Requires that no response was completed. The URL can then be read through
	// getExternalRedirectUrl.
	public void requestExternalRedirect(String pLocation) throws IllegalStateException {
		assertResponseAllowed();
		this.externalRedirectUrl = pLocation;
		recordResponseComplete();
	}

	public void requestFlowDefinitionRedirect(String pFlowId, MutableAttributeMap<?> pInput) throws IllegalStateException {
		assertResponseAllowed();
		this.flowDefinitionRedirectFlowId = pFlowId;
		// Entries are copied into a new LocalAttributeMap, so a null pInput gives an empty input
		// map.
		this.flowDefinitionRedirectFlowInput = new LocalAttributeMap();
		if (pInput != null)
			this.flowDefinitionRedirectFlowInput.putAll(pInput);
		recordResponseComplete();
	}

	public void requestFlowExecutionRedirect() throws IllegalStateException {
		logger.debug("requestFlowExecutionRedirect init");
		assertResponseAllowed();
		this.flowExecutionRedirectRequested = true;
		recordResponseComplete();
	}

	// Only checks: it returns quietly when any kind of redirect was recorded and otherwise throws.
	// It records no popup flag.
	public void requestRedirectInPopup() throws IllegalStateException {
		if (isRedirectRequested()) {
			return;
		} else {
			throw new IllegalStateException("Only call requestRedirectInPopup after a redirect has been requested by calling requestFlowExecutionRedirect, requestFlowDefinitionRedirect, or requestExternalRedirect");
		}
	}

	/*=== Méthode utilitaire ===*/
	
	private void assertResponseAllowed() throws IllegalStateException {
		// Redirect kinds are tested in a fixed order (flow execution, flow definition, external),
		// so the message names the first one that matches. For example, requestExternalRedirect
		// followed by requestFlowExecutionRedirect throws the externalRedirect message. If only
		// recordResponseComplete was called, the generic message is used.
		if (!isResponseAllowed()) {
			if (getFlowExecutionRedirectRequested())
				throw new IllegalStateException("A response is not allowed because a redirect has already been requested on this ExternalContext");
			if (getFlowDefinitionRedirectRequested())
				throw new IllegalStateException("A response is not allowed because a flowRedirect has already been requested on this ExternalContext");
			if (getExternalRedirectRequested())
				throw new IllegalStateException("A response is not allowed because an externalRedirect has already been requested on this ExternalContext");
			else
				throw new IllegalStateException("A response is not allowed because one has already been completed on this ExternalContext");
		}
	}

	private boolean isRedirectRequested() {
		return getFlowExecutionRedirectRequested() || getFlowDefinitionRedirectRequested() || getExternalRedirectRequested();
	}

	public boolean getFlowExecutionRedirectRequested() {
		return this.flowExecutionRedirectRequested;
	}

	public boolean getFlowDefinitionRedirectRequested() {
		// Derived from the stored flow id, not from a separate flag.
		return flowDefinitionRedirectFlowId != null;
	}

	public boolean getExternalRedirectRequested() {
		return externalRedirectUrl != null;
	}
	
	public String getExternalRedirectUrl(){
		return externalRedirectUrl;
	}

	public String getEventId() {
		return eventId;
	}
	
	public void setEventId(String pEventId) {
		this.eventId = pEventId;
	}
	
	/*=== Construction ===*/

	private void init (ServletContext pContext, HttpServletRequest pRequest, String pEvent, String pExecution, Object pUserMap) {
		this.request = pRequest;
		
		Map<String,Object> parameters = new HashMap<String,Object>();
		// With an event, the map holds execution, fragments set to body, ajaxSource set to the
		// event, and the user map under MapUserContextId.
		if (pEvent != null) {
			parameters.put(ExecutionContextId, pExecution);
			parameters.put(FragmentsContextId, BodyFragments);
			eventId = pEvent;
			parameters.put(AjaxSourceContextId, pEvent);
			// The user map is normalized to a ParameterMap: a ParameterMap is kept as it is, a
			// plain Map such as {"a":"1"} is wrapped in a LocalParameterMap, and null or any other
			// type becomes an empty LocalParameterMap.
			if (pUserMap instanceof ParameterMap) {
	            parameters.put(MapUserContextId, pUserMap);
	        } else if (pUserMap instanceof Map) {
	            parameters.put(MapUserContextId, new LocalParameterMap((Map)pUserMap));
	        } else {
	            parameters.put(MapUserContextId, new LocalParameterMap(new HashMap()));
	        }
		} else {
			// Without an event, the map holds only fragments set to body and mode set to embedded.
			parameters.put(FragmentsContextId, BodyFragments);
			parameters.put(ModeContextId, EmbeddedMode);
		}
		this.requestParameterMap = new LocalParameterMap(parameters);
		
	    // The session map is wrapped through the request and the application map through the
	    // servlet context.
	    this.sessionMap = new LocalSharedAttributeMap<Object>(new HttpSessionMap(request));
	    this.applicationMap = new LocalSharedAttributeMap<Object>(new HttpServletContextMap(pContext));

	}
	
    public PvViewData getViewData() {
		return viewData;
	}
	
    public boolean isResumeProcess() {
    	return resumeProcess;
    }
    
    public void setResultResumeProcess(boolean pResultResumeProcess) {
    	this.resultResumeProcess = pResultResumeProcess;
    }
    
    public boolean getResultResumeProcess() {
    	return resultResumeProcess;
    }
    
    public NsForm getResumeForm() {
    	return resumeForm;
    }
    
    public boolean getFinalizeClose() {
    	return finalizeClose;
    }
}
