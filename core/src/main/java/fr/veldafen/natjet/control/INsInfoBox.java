package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsCaptionable;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsTextable;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

/**
 * Information box: a title (the caption) over a text that the user expands or collapses.
 */
@NsCopyright
public interface INsInfoBox extends INsComponent, INsCaptionable, INsTextable
{
	/**
	 * Property keys of the information box.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * Text holds the text read by getValue and written by setValue. Expanded false hides that
		 * text and leaves only the caption shown.
		 */
		Caption, Text, Expanded
	}

	/** @return true when the text is shown. */
	boolean isExpanded();

	/** @param open true to show the text. */
	void setExpanded(boolean open);

	/** @return the text of the box. */
	String getValue();

	/** @param text text of the box. */
	void setValue(String text);
}
