package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.tools.types.NsCorner;

/**
 * Component whose images can be drawn with a transparent colour.
 */
@NsCopyright
public interface INsTransparencySettable
{
	/**
	 * None: images as they are; Default: the transparency of the application
	 * ({@code NsAppInstance.getImagesTransparency()}); PixelCorner: the colour of a corner pixel is
	 * transparent; FixedColor: the given colour is transparent.
	 */
	enum TransparencyType
	{
		/**
		 * A null mode is read as Default, which follows the application setting rather than
		 * leaving images unchanged like None. The corner is only read in PixelCorner mode, and the
		 * colour only in FixedColor mode.
		 */
		None, Default, PixelCorner, FixedColor
	}

	/**
	 * @return the transparency mode.
	 */
	TransparencyType getTransparencyMode();

	/**
	 * @param type the transparency mode, null for Default.
	 */
	void setTransparencyMode(TransparencyType type);

	/**
	 * @return the corner giving the transparent colour in PixelCorner mode.
	 */
	NsCorner getTransparencyPixelCorner();

	/**
	 * @param corner the corner giving the transparent colour in PixelCorner mode.
	 */
	void setTransparencyPixelCorner(NsCorner corner);

	/**
	 * @return the transparent colour in FixedColor mode.
	 */
	NsColor getTransparencyFixedColor();

	/**
	 * @param color the transparent colour in FixedColor mode.
	 */
	void setTransparencyFixedColor(NsColor color);
}
