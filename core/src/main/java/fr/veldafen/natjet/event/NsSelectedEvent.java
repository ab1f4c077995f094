package fr.veldafen.natjet.event;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.window.NsForm;

/**
 * Event fired when the selection of a control changes (row of a list, tab, item, date...).
 */
@NsCopyright
public class NsSelectedEvent extends NsEvent {

	/**
	 * Null when the selection has no identifier, as with the constructors without one.
	 */
	private final String id;

	/**
	 * @param source Control that fires the event
	 */
	public NsSelectedEvent(INsComponent source) {
		this(source, null);
	}

	/**
	 * @param source Control that fires the event
	 * @param id Identifier of the item selected (tab, item of a list)
	 */
	public NsSelectedEvent(INsComponent source, String id) {
		super(source);
		this.id = id;
	}

	/**
	 * @param source Form that fires the event (item of its context menu)
	 */
	public NsSelectedEvent(NsForm source) {
		// Resolves to the NsForm constructor below, not the INsComponent one, because the static
		// type of source is NsForm.
		this(source, null);
	}

	/**
	 * @param source Form that fires the event (item of its context menu)
	 * @param id Identifier of the item selected (tab, item of a list)
	 */
	public NsSelectedEvent(NsForm source, String id) {
		super(source);
		this.id = id;
	}

	/**
	 * @return Identifier of the item selected (tab, item of a list), null if none
	 */
	public String getId() {
		return id;
	}
}
