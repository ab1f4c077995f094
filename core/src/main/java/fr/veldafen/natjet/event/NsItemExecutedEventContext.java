package fr.veldafen.natjet.event;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsItemModel;

/**
 * Context info of an event fired by executing an item of a list of items.
 */
@NsCopyright
public class NsItemExecutedEventContext {

	private final INsItemModel item;

	/**
	 * @param item Item executed
	 */
	public NsItemExecutedEventContext(INsItemModel item) {
		this.item = item;
	}

	/**
	 * @return Item executed
	 */
	public INsItemModel getItem() {
		// The item object given to the constructor; the context stores it as is.
		return item;
	}

	@Override
	public String toString() {
		// Relies on the item's own toString; prints "null" inside the brackets when no item was
		// given.
		return "NsItemExecutedEventContext[" + item + "]";
	}
}
