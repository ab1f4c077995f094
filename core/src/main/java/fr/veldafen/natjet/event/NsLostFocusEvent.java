package fr.veldafen.natjet.event;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;

/**
 * Event fired when a control loses the focus.
 */
@NsCopyright
public class NsLostFocusEvent extends NsEvent {

	/**
	 * @param source Control that fires the event
	 */
	public NsLostFocusEvent(INsComponent source) {
		// Carries no data beyond the control that loses the focus.
		super(source);
	}
}
