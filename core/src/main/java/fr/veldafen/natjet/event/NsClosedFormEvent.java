package fr.veldafen.natjet.event;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.window.NsForm;

/**
 * Event fired when a form has been closed.
 */
@NsCopyright
public class NsClosedFormEvent extends NsFormEvent {

	/**
	 * @param form Form closed
	 */
	public NsClosedFormEvent(NsForm form) {
		// Unlike NsCloseFormEvent, it is not an INsSynchroneEvent, so it may wait in the queue.
		super(form);
	}
}
