package fr.veldafen.natjetinternal.application;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.application.NsWorkFlow;

import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.binding.convert.ConversionService;
import org.springframework.binding.expression.Expression;
import org.springframework.binding.expression.ExpressionParser;
import org.springframework.validation.MessageCodesResolver;
import org.springframework.validation.Validator;
import org.springframework.webflow.context.ExternalContext;
import org.springframework.webflow.engine.builder.BinderConfiguration;
import org.springframework.webflow.execution.Event;
import org.springframework.webflow.execution.RequestContext;
import org.springframework.webflow.execution.View;
import org.springframework.webflow.execution.ViewFactory;
import org.springframework.webflow.mvc.view.FlowViewResolver;
import org.springframework.webflow.validation.ValidationHintResolver;

/**
 * Factory of the views of the Spring Web Flow view states: a view is a NatJet view (a Tiles
 * definition of a main layout and the forms of its containers), displayed through
 * {@link PvViewDisplay} when the flow renders it. The transition asked by
 * <code>NsWorkFlow.next</code> comes back to the flow as the event of the view; the closing of a
 * form handed over to the workflow is finalized when the flow resumes the view.
 */
@NsCopyright
public class PvViewFactory implements ViewFactory {

	private static final Log logger = LogFactory.getLog(PvViewFactory.class);

	private final Expression viewId;
	private final ConversionService conversionService;
	private Validator validator;
	private ValidationHintResolver validationHintResolver;

	public PvViewFactory(Expression viewId, FlowViewResolver viewResolver, ExpressionParser expressionParser,
			ConversionService conversionService, BinderConfiguration binderConfiguration,
			MessageCodesResolver messageCodesResolver) {
		this.viewId = viewId;
		this.conversionService = conversionService;
	}

	public void setValidator(Validator validator) {
		this.validator = validator;
	}

	public Validator getValidator() {
		return validator;
	}

	public void setValidationHintResolver(ValidationHintResolver validationHintResolver) {
		this.validationHintResolver = validationHintResolver;
	}

	public ConversionService getConversionService() {
		return conversionService;
	}

	public View getView(RequestContext context) {
		return new PvView(context, resolveViewName(context));
	}

	/**
	 * @return The name of the view (its Tiles definition): the value of the view id expression,
	 *         or else the id of the current state
	 */
	private String resolveViewName(RequestContext context) {
		// The view id expression is optional; when it is absent or gives null, the name falls back
		// to the id of the current state. For example, with no expression and current state
		// "first", the view is "first".
		Object value = viewId == null ? null : viewId.getValue(context);
		if (value != null)
			return value.toString();
		// With no current state the name is null, and render sets a null view state.
		return context.getCurrentState() == null ? null : context.getCurrentState().getId();
	}

	/**
	 * A NatJet view of a view state.
	 */
	public static class PvView implements View {

		private final transient RequestContext context;
		private final String viewName;
		private Event flowEvent = null;

		public PvView(RequestContext context, String viewName) {
			this.context = context;
			this.viewName = viewName;
		}

		private PvExternalContext getNatJetContext() {
			ExternalContext external = context.getExternalContext();
			// A request that does not come through NatJet gives null. Every caller then does
			// nothing, so the flow never gets an event from such a request.
			return external instanceof PvExternalContext ? (PvExternalContext) external : null;
		}

		/**
		 * The data of the flow is given to the workflow while the flow works on the view.
		 */
		private void publishFlowData() {
			NsWorkFlow workFlow = NsWorkFlow.getWorkFlow();
			if (workFlow != null)
				workFlow.internalSetModel(context.getFlowScope().asMap());
		}

		/**
		 * Displays the view, unless the flow resumes the view to finalize the closing of a form.
		 */
		public void render() {
			PvExternalContext natJetContext = getNatJetContext();
			if (natJetContext == null) {
				logger.warn("View " + viewName + " rendered outside a NatJet request: nothing displayed");
				return;
			}
			// A resume request only carries the closing of a form, so nothing is displayed.
			// Without this return the view would be shown again in the middle of the closing.
			if (natJetContext.isResumeProcess())
				return;
			// The flow scope goes to the workflow before the display, so the forms built by the
			// display can read the model.
			publishFlowData();
			PvViewData viewData = natJetContext.getViewData();
			// The display reads the new view state from the view data, so it must be set before
			// displayView.
			viewData.setNewViewState(viewName);
			PvViewDisplay.displayView(viewData);
		}

		/**
		 * @return true when the request carries a transition, or the closing of a form
		 */
		public boolean userEventQueued() {
			PvExternalContext natJetContext = getNatJetContext();
			// Either case makes the flow call processUserEvent; with neither, the view is simply
			// rendered.
			return natJetContext != null && (natJetContext.isResumeProcess() || natJetContext.getEventId() != null);
		}

		/**
		 * A closing of a form is finalized here and its result given back to the workflow; a
		 * transition becomes the event of the flow.
		 */
		public void processUserEvent() {
			PvExternalContext natJetContext = getNatJetContext();
			if (natJetContext == null)
				return;
			// The model goes to the workflow before the closing is finalized, so the closing form
			// sees the current flow data.
			publishFlowData();
			if (natJetContext.isResumeProcess()) {
				// With no form to resume, the closing counts as done (true). Otherwise the form's
				// own finalizing decides.
				boolean result = natJetContext.getResumeForm() == null
						|| natJetContext.getResumeForm().internalFinalizeClose(natJetContext.getFinalizeClose(), natJetContext.getResumeForm());
				natJetContext.setResultResumeProcess(result);
				// No event is set on a resume, so the flow stays on this view.
				return;
			}
			String eventId = natJetContext.getEventId();
			// A null or empty event id raises no event, and the flow stays on the view.
			if (eventId != null && eventId.length() != 0)
				flowEvent = new Event(this, eventId);
		}

		public boolean hasFlowEvent() {
			return flowEvent != null;
		}

		public Event getFlowEvent() {
			return flowEvent;
		}

		public Serializable getUserEventState() {
			return null;
		}

		public void saveState() {
			// Nothing kept between requests: the forms keep their own state
		}
	}
}
