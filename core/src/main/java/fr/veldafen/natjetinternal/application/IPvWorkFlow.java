package fr.veldafen.natjetinternal.application;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsWorkFlowable;
import fr.veldafen.natjet.event.NsFormEvent;
import fr.veldafen.natjet.window.NsForm;

import java.util.Map;

/**
 * The workflow of an application instance, as the core sees it: the workflow registers itself
 * in the private application instance under this interface
 * (<code>PvAppInstance.setObject(IPvWorkFlow.class, ...)</code>), and the forms hand their
 * closing over to it so that a transition waiting for them can go on.
 */
@NsCopyright
public interface IPvWorkFlow {

	/** @return Class of the events sent to the forms when a transition ends */
	Class<? extends NsFormEvent> getWorkFlowFormEvent();

	/**
	 * Moves to the next view.
	 * @param transition Name of the transition
	 * @param model Business data given to the next view
	 * @param userTag Tag given to the forms displayed
	 * @param parameters Parameters of the transition
	 * @param transitionType Kind of transition
	 * @return the result of the transition processing
	 */
	boolean internalNext(String transition, Object model, Integer userTag, Object parameters, INsWorkFlowable.TransitionType transitionType);

	/**
	 * Closing of a form: resumes the transition in progress or finalizes the closing.
	 * @param UIForm Form closed
	 * @param bEndOnCancel Close the form even if it refuses
	 * @return true when the form is closed
	 */
	boolean internalResumeNext(NsForm UIForm, boolean bEndOnCancel);

	/** @param model Data of the flow during a resume */
	void internalSetModel(Map<String, ?> model);

	/** Marks the end of the transition in progress */
	void internalTerminateNext();

	/** @return Data of the flow, null outside a resume */
	Map<String, ?> getFlowData();
}
