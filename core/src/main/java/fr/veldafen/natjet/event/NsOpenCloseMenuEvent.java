package fr.veldafen.natjet.event;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;

/**
 * Event fired when the menu of a menu button opens or closes. Interrupting it keeps the menu in
 * its state (closed or open).
 */
@NsCopyright
public class NsOpenCloseMenuEvent extends NsEvent {

	/**
	 * Direction of the change asked; interrupting the event keeps the menu in the opposite state.
	 */
	private final boolean open;

	/**
	 * @param source Menu button that fires the event
	 * @param open true when the menu opens, false when it closes
	 */
	public NsOpenCloseMenuEvent(INsComponent source, boolean open) {
		super(source);
		this.open = open;
	}

	/**
	 * @return true when the menu opens, false when it closes
	 */
	public boolean isOpen() {
		return open;
	}
}
