package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;

/**
 * Component carrying a caption (button, group box, check box, ...).
 */
@NsCopyright
public interface INsCaptionable
{
	/**
	 * @return the caption.
	 */
	String getCaption();

	/**
	 * Changes the caption.
	 * @param newvalue new caption.
	 */
	void setCaption(String newvalue);
}
