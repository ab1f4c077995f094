package fr.veldafen.natjet.event;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;

/**
 * Event fired when a control gets the focus.
 */
@NsCopyright
public class NsGotFocusEvent extends NsEvent {

	/**
	 * @param source Control that fires the event
	 */
	public NsGotFocusEvent(INsComponent source) {
		// Carries no data beyond the control that gets the focus.
		super(source);
	}
}
