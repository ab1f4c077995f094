package fr.veldafen.natjet.event;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.window.NsForm;

/**
 * Event fired when a control is executed (button pushed, Enter in a field, double click on a
 * row, menu item chosen...).
 */
@NsCopyright
public class NsExecutedEvent extends NsEvent {

	/**
	 * Null when the whole control or form is executed rather than one of its items.
	 */
	private final String id;

	/**
	 * @param source Control that fires the event
	 */
	public NsExecutedEvent(INsComponent source) {
		// Without an item identifier.
		this(source, null);
	}

	/**
	 * @param source Control that fires the event
	 * @param id Identifier of the item executed (menu item, item of a list)
	 */
	public NsExecutedEvent(INsComponent source, String id) {
		super(source);
		this.id = id;
	}

	/**
	 * @param source Form that fires the event (item of its context menu)
	 */
	public NsExecutedEvent(NsForm source) {
		// Without an item identifier; this form overload is the one picked, since source is typed
		// NsForm.
		this(source, null);
	}

	/**
	 * @param source Form that fires the event (item of its context menu)
	 * @param id Identifier of the item executed (menu item, item of a list)
	 */
	public NsExecutedEvent(NsForm source, String id) {
		super(source);
		this.id = id;
	}

	/**
	 * @return Identifier of the item executed (menu item, item of a list), null if none
	 */
	public String getId() {
		return id;
	}
}
