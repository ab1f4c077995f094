package fr.veldafen.natjet.event;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.window.NsForm;

/**
 * Event fired when the user presses a shortcut key registered by a form. When it is not
 * interrupted and its control is executable, the control is then executed.
 */
@NsCopyright
public class NsShortCutFormEvent extends NsFormEvent {

	/**
	 * Null when the shortcut is bound to no control; nothing is executed then.
	 */
	private final INsComponent component;
	/**
	 * Kept in its registered text form so listeners can compare it with what they registered.
	 */
	private final String shortCut;

	/**
	 * @param form Form that registered the shortcut
	 * @param component Control the shortcut is bound to, null if none
	 * @param shortCut The shortcut, as registered
	 */
	public NsShortCutFormEvent(NsForm form, INsComponent component, String shortCut) {
		super(form);
		this.component = component;
		this.shortCut = shortCut;
	}

	/**
	 * @return The control the shortcut is bound to, null if none
	 */
	public INsComponent getComponent() {
		return component;
	}

	/**
	 * @return The shortcut, as registered
	 */
	public String getShortCut() {
		return shortCut;
	}
}
