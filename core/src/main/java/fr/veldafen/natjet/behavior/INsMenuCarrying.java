package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;

import java.util.List;

/**
 * Element carrying a menu (menu button, context menu of a form): the content of its root menu.
 */
@NsCopyright
public interface INsMenuCarrying
{
	/**
	 * @return a copy of the elements of the root menu.
	 */
	List<INsMenuElementModel> getMenuContent();

	/**
	 * Replaces the elements of the root menu, then refreshes the menu.
	 * @param menuContent the new elements.
	 */
	void setMenuContent(List<INsMenuElementModel> menuContent);

	/** Appends an element to the root menu. */
	void attachMenuElement(INsMenuElementModel element);

	/** Inserts an element in the root menu. */
	void attachMenuElement(int position, INsMenuElementModel element);

	/** Removes an element from the menu tree, keeping it for a later attach. */
	void detachMenuElement(INsMenuElementModel element);

	/** Removes an element from the menu tree for good. */
	void deleteMenuElement(INsMenuElementModel element);

	/** Removes every element of the root menu. */
	void deleteMenuContent();

	/** Shows the changes made to the menu elements. */
	void refreshMenu();

	/**
	 * @param id id of an element.
	 * @return the element of this id in the menu tree, null when none.
	 */
	INsMenuElementModel getMenuElement(String id);
}
