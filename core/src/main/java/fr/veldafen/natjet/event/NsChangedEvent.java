package fr.veldafen.natjet.event;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;

/**
 * Event fired when the value of a control changes (text of a field, position of a slider...).
 */
@NsCopyright
public class NsChangedEvent extends NsEvent {

	/**
	 * @param source Control that fires the event
	 */
	public NsChangedEvent(INsComponent source) {
		// Carries no value: the event only tells that the source changed.
		super(source);
	}
}
