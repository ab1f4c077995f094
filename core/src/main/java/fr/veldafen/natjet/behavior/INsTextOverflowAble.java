package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;

/**
 * Component telling what happens to a text longer than its room.
 */
@NsCopyright
public interface INsTextOverflowAble
{
	/**
	 * Wrap: the text goes on the next line; Clip: the text is cut; String: the text is cut and
	 * ends with the overflow string (an ellipsis when empty).
	 */
	enum TextOverflowMode
	{
		/**
		 * String names a mode, not a type. When the overflow string is empty, an ellipsis ends the
		 * cut text, and a null mode means Wrap.
		 */
		Wrap, Clip, String
	}

	/**
	 * @return the overflow mode.
	 */
	TextOverflowMode getTextOverflow();

	/**
	 * @param mode the overflow mode, null for Wrap.
	 */
	void setTextOverflow(TextOverflowMode mode);

	/**
	 * @return the string ending a cut text in String mode.
	 */
	String getTextOverflowString();

	/**
	 * @param overflowString the string ending a cut text in String mode.
	 */
	void setTextOverflowString(String overflowString);
}
