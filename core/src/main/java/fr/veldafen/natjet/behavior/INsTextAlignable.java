package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

/**
 * Component whose text can be aligned.
 */
@NsCopyright
public interface INsTextAlignable
{
	/**
	 * Property keys.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * Alignment is matched by name in the property map; a rename changes the expected key.
		 */
		Alignment
	}

	/**
	 * Horizontal alignment of a text; Default takes the alignment of the style.
	 */
	enum TextAlignment
	{
		/**
		 * Default defers to the value given by setStyleAlignment; Left, Center and Right override
		 * the style sheet.
		 */
		Default, Left, Center, Right
	}

	/**
	 * @return the alignment asked for the text.
	 */
	TextAlignment getAlignment();

	/**
	 * @param alignment alignment of the text.
	 */
	void setAlignment(TextAlignment alignment);

	/**
	 * Alignment given by the style sheet, used while no alignment is asked.
	 * @param alignment alignment of the style.
	 */
	void setStyleAlignment(TextAlignment alignment);
}
