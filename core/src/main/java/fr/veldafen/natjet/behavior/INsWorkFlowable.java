package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;

/**
 * Component starting a transition of the workflow when it is executed.
 */
@NsCopyright
public interface INsWorkFlowable
{
	/**
	 * Next: the transition opens the next view and keeps the current form; NextWithClose: the
	 * current form is closed once the next view is shown.
	 */
	enum TransitionType
	{
		/**
		 * A null type means Next. NextWithClose closes the current form only once the next view is
		 * shown, so the form stays open until then.
		 */
		Next, NextWithClose
	}

	/**
	 * @return the name of the transition started on execution, null when none.
	 */
	String getTransition();

	/**
	 * @param transition the name of the transition started on execution, null for none.
	 */
	void setTransition(String transition);

	/**
	 * @return how the transition treats the current form.
	 */
	TransitionType getTransitionType();

	/**
	 * @param type how the transition treats the current form, null for Next.
	 */
	void setTransitionType(TransitionType type);
}
