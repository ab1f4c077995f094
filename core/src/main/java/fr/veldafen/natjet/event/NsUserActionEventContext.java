package fr.veldafen.natjet.event;

import fr.veldafen.copyright.NsCopyright;

/**
 * Context info telling how the user acted on a control (image, check box): a single action (click) or an execution (double click, Enter).
 */
@NsCopyright
public class NsUserActionEventContext {

	/**
	 * true for an execution (double click, Enter), false for a single action (click).
	 */
	private final boolean execute;

	/**
	 * @param execute true for an execution (double click, Enter), false for a single action (click)
	 */
	public NsUserActionEventContext(boolean execute) {
		this.execute = execute;
	}

	@Override
	public String toString() {
		// For logs: an execution prints NsUserActionEventContext[true].
		return "NsUserActionEventContext[" + execute + "]";
	}
}
