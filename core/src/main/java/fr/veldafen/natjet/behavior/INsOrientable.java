package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;

/**
 * Component drawn horizontally or vertically.
 */
@NsCopyright
public interface INsOrientable
{
	/**
	 * Orientation.
	 */
	enum OrientationType
	{
		/**
		 * Only two constants exist, so a component is always drawn in exactly one of these
		 * directions.
		 */
		Horizontal, Vertical
	}

	/**
	 * @return the orientation.
	 */
	OrientationType getOrientation();

	/**
	 * @param type the orientation.
	 */
	void setOrientation(OrientationType type);
}
