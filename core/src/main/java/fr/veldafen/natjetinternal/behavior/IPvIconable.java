package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsIconable;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

/**
 * Component with an icon that the style sheet can give, with its size.
 */
@NsCopyright
public interface IPvIconable extends INsIconable
{
	/**
	 * Style sheet keys of the icon size.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * Style sheet keys matching setStyleIconWidth and setStyleIconHeight, where a value of 0
		 * keeps the own size of the icon.
		 */
		StyleIconWidth, StyleIconHeight
	}

	/** @param icon icon of the style, used while no icon is set. */
	void setStyleIcon(String icon);

	/** @param width width of the icon of the style, 0 for its own. */
	void setStyleIconWidth(int width);

	/** @param height height of the icon of the style, 0 for its own. */
	void setStyleIconHeight(int height);
}
