package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;

import java.util.List;

/**
 * Sub-menu: an entry opening a list of elements. It is not an item: choosing it executes
 * nothing.
 */
@NsCopyright
public interface INsMenuModel extends INsMenuElementModel
{
	/** @return the caption. */
	String getCaption();

	/** @param caption the caption. */
	void setCaption(String caption);

	/** @return the path of the icon, null when none. */
	String getIcon();

	/** @param icon the path of the icon, null for none. */
	void setIcon(String icon);

	/** @return true when the sub-menu can be opened. */
	boolean isEnabled();

	/** @param enabled true when the sub-menu can be opened. */
	void setEnabled(boolean enabled);

	/** @return true when the entry shows a check mark. */
	boolean isChecked();

	/** @param checked true to show a check mark. */
	void setChecked(boolean checked);

	/**
	 * @return the elements of the menu, in order; the list is the content itself.
	 */
	List<INsMenuElementModel> getMenuContent();

	/**
	 * Replaces the elements of the menu.
	 * @param content the new elements, null for none.
	 */
	void setMenuContent(List<INsMenuElementModel> content);
}
