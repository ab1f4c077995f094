package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.application.NsAppInstance;
import fr.veldafen.natjet.behavior.INsTransparencySettable;

/**
 * Rules of the transparency of the images.
 */
@NsCopyright
public class PvTransparencySettable
{
	private PvTransparencySettable()
	{
	}

	/**
	 * @param transparency the element drawing images, may be null.
	 * @return true when its images are drawn with a transparent colour: a corner pixel or a fixed
	 *         colour, or the default mode while the application asks for transparent images.
	 */
	public static boolean isTransparent(INsTransparencySettable transparency)
	{
		// No element, no transparency.
		if (transparency == null)
			return false;
		INsTransparencySettable.TransparencyType type = transparency.getTransparencyMode();
		// A null mode is read as Default.
		if (type == null)
			type = INsTransparencySettable.TransparencyType.Default;
		switch (type)
		{
			case PixelCorner :
			case FixedColor :
				return true;
			case Default :
				// Default is decided at each call from the active application. With no active
				// application the images are opaque.
				NsAppInstance application = NsAppInstance.getActive();
				return application != null && application.getImagesTransparency();
			// Every other mode is opaque.
			default :
				return false;
		}
	}
}
