package fr.veldafen.natjet.event;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.window.NsForm;

/**
 * Event fired when the user presses the help key in a form.
 */
@NsCopyright
public class NsHelpFormEvent extends NsFormEvent {

	/**
	 * May be null: help can be asked in a form with no control under the key and none focused.
	 */
	private final INsComponent component;

	/**
	 * @param form Form where help is asked
	 * @param component Control help is asked for (the one under the key or having the focus), null
	 *            if none
	 */
	public NsHelpFormEvent(NsForm form, INsComponent component) {
		super(form);
		// Stored as given, null included; listeners must check it before use.
		this.component = component;
	}

	/**
	 * @return The control help is asked for, null if none
	 */
	public INsComponent getComponent() {
		return component;
	}
}
