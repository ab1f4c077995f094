package fr.veldafen.natjet.event;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.window.NsForm;

/**
 * Base class of the events fired by a form (a pane, a layout).
 */
@NsCopyright
public class NsFormEvent extends NsEvent {

	/**
	 * @param form Form that fires the event
	 */
	public NsFormEvent(NsForm form) {
		super(form);
	}

	/**
	 * @return The form that fires the event
	 */
	@Override
	public NsForm getSource() {
		// The only constructor takes an NsForm, which this narrowing cast relies on.
		return (NsForm) super.getSource();
	}
}
