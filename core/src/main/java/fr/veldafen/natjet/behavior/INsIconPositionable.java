package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;

/**
 * Component showing an icon beside its text.
 */
@NsCopyright
public interface INsIconPositionable extends INsIconable
{
	/**
	 * Position of the icon relative to the text.
	 */
	enum IconPosition
	{
		/**
		 * A null position is not a value of this enum. INsItemModel uses null to take the position
		 * of the list.
		 */
		Left, Right, Top, Bottom
	}

	/**
	 * @return position of the icon relative to the text.
	 */
	IconPosition getIconPosition();

	/**
	 * @param position position of the icon relative to the text.
	 */
	void setIconPosition(IconPosition position);
}
