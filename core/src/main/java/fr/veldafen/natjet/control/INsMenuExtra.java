package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsCaptionable;
import fr.veldafen.natjet.behavior.INsHierarchicalComponent;
import fr.veldafen.natjet.behavior.INsIconable;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

/**
 * Menu of the menu bar of a form (or sub-menu of such a menu); its children are menus and menu
 * items.
 */
@NsCopyright
public interface INsMenuExtra extends INsHierarchicalComponent, INsCaptionable, INsIconable
{
	/**
	 * Property keys of the menu.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		Caption, Checked
	}

	/** @return true when the menu shows a check mark. */
	boolean isChecked();

	/** @param selected true to show a check mark. */
	void setChecked(boolean selected);
}
