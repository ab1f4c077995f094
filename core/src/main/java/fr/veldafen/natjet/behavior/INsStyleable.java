package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;

/**
 * Element drawn with a named style of the style sheet.
 */
@NsCopyright
public interface INsStyleable
{
	/**
	 * Names of the styles every style sheet defines.
	 */
	enum StyleNames
	{
		/**
		 * Every style sheet defines Default, so this name can be set on any element.
		 */
		Default
	}

	/**
	 * @return the name of the style.
	 */
	String getStyleName();

	/**
	 * @param styleName the name of the style.
	 */
	void setStyleName(String styleName);
}
