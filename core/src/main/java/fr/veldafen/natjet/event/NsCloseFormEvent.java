package fr.veldafen.natjet.event;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.window.NsForm;

/**
 * Event fired before a form closes, delivered at once: a listener interrupts it to refuse the closing.
 */
@NsCopyright
public class NsCloseFormEvent extends NsFormEvent implements INsSynchroneEvent {

	/**
	 * Implements INsSynchroneEvent so that listeners get it at once, while the form is still open
	 * and can refuse to close.
	 */
	private final NsForm.NsCloseReason reason;

	/**
	 * @param form Form about to close
	 * @param reason Why the form closes
	 */
	public NsCloseFormEvent(NsForm form, NsForm.NsCloseReason reason) {
		super(form);
		this.reason = reason;
	}

	/**
	 * @return Why the form closes
	 */
	public NsForm.NsCloseReason getReason() {
		return reason;
	}
}
