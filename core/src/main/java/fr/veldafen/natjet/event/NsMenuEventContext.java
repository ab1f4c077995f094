package fr.veldafen.natjet.event;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsMenuItemModel;

/**
 * Context info of an event fired by choosing an item of a menu.
 */
@NsCopyright
public class NsMenuEventContext {

	private final INsMenuItemModel menuItem;

	/**
	 * @param menuItem Menu item chosen
	 */
	public NsMenuEventContext(INsMenuItemModel menuItem) {
		this.menuItem = menuItem;
	}

	/**
	 * @return Menu item chosen
	 */
	public INsMenuItemModel getMenuItem() {
		// The menu item object given to the constructor; the context stores it as is.
		return menuItem;
	}

	@Override
	public String toString() {
		// Relies on the menu item's own toString; prints "null" inside the brackets when no item
		// was given.
		return "NsMenuEventContext[" + menuItem + "]";
	}
}
