package fr.veldafen.natjet.event;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.window.NsForm;

/**
 * Event fired when a window form becomes the active one, or stops being it.
 */
@NsCopyright
public class NsActivateFormEvent extends NsFormEvent {

	private final boolean activated;

	/**
	 * @param form Form activated or deactivated
	 * @param activated true when the form becomes active, false when it stops being it
	 */
	public NsActivateFormEvent(NsForm form, boolean activated) {
		super(form);
		// Deactivation fires this same class, with false.
		this.activated = activated;
	}

	/**
	 * @return true when the form becomes active, false when it stops being it
	 */
	public boolean isActivated() {
		return activated;
	}
}
