package fr.veldafen.natjet.event;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;

/**
 * Event fired when the user scrolls a big table past the rows loaded: the listener loads the
 * previous page (Up) or the next one (Down).
 */
@NsCopyright
public class NsTableNextPageEvent extends NsEvent {

	/**
	 * Direction of the page asked.
	 */
	public static enum PageDirection {
		/** Previous page */
		Up,
		/** Next page */
		Down
	}

	/**
	 * Up asks for the page before the rows loaded, Down for the page after them.
	 */
	private final PageDirection direction;

	/**
	 * @param source Table that fires the event
	 * @param direction Direction of the page asked
	 */
	public NsTableNextPageEvent(INsComponent source, PageDirection direction) {
		super(source);
		this.direction = direction;
	}

	/**
	 * @return The direction of the page asked
	 */
	public PageDirection getDirection() {
		return direction;
	}
}
