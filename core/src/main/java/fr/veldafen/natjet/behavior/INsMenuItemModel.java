package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;

/**
 * Item of a menu: executed when chosen.
 */
@NsCopyright
public interface INsMenuItemModel extends INsMenuElementModel
{
	/** @return the caption. */
	String getCaption();

	/** @param caption the caption. */
	void setCaption(String caption);

	/** @return the path of the icon, null when none. */
	String getIcon();

	/** @param icon the path of the icon, null for none. */
	void setIcon(String icon);

	/** @return true when the item can be chosen. */
	boolean isEnabled();

	/** @param enabled true when the item can be chosen. */
	void setEnabled(boolean enabled);

	/** @return true when the item shows a check mark. */
	boolean isChecked();

	/** @param checked true to show a check mark. */
	void setChecked(boolean checked);

	/**
	 * @return the end of the shortcut of the item, appended to the shortcut prefix of the menu
	 *         ("S" with the prefix "Ctrl+" gives "Ctrl+S"), null when none.
	 */
	String getShortCutSuffix();

	/** @param suffix the end of the shortcut of the item, null for none. */
	void setShortCutSuffix(String suffix);
}
