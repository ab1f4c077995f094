package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsCaptionable;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

/**
 * Hypertext link: a caption opening an address.
 */
@NsCopyright
public interface INsLink extends INsComponent, INsCaptionable, INsTextAlignable
{
	/**
	 * Property keys of the link.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * Url holds the address and Caption the text shown. OutwardMode true opens Url in another
		 * window.
		 */
		Caption, Url, OutwardMode
	}

	/** @return the address opened. */
	String getUrl();

	/** @param url address opened. */
	void setUrl(String url);

	/** @return true when the address opens in another window. */
	boolean isOutwardMode();

	/** @param outwardMode true to open the address in another window. */
	void setOutwardMode(boolean outwardMode);
}
