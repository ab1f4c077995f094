package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsCaptionable;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;
import fr.veldafen.tools.text.HeadingLevel;

/**
 * Heading: a caption shown as a title of the given level.
 */
@NsCopyright
public interface INsHeading extends INsComponent, INsCaptionable, INsTextAlignable
{
	/**
	 * Property keys of the heading.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * The HeadingLevel key is named like the imported type of its value. In expressions inside
		 * this enum, the simple name HeadingLevel means the constant, not the type.
		 */
		Caption, HeadingLevel, LineWrap
	}

	/** @return the level of the title. */
	HeadingLevel getHeadingLevel();

	/** @param level level of the title. */
	void setHeadingLevel(HeadingLevel level);

	/** @return true when the caption wraps on several lines. */
	boolean isLineWrap();

	/** @param lineWrap true to wrap the caption on several lines. */
	void setLineWrap(boolean lineWrap);
}
