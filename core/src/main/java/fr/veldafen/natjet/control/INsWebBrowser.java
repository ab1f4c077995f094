package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

/**
 * Web browser: shows a page and keeps the history of the pages shown.
 */
@NsCopyright
public interface INsWebBrowser extends INsComponent
{
	/**
	 * Property keys of the web browser.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * The only property key, the address of the page; the history, the loading and the script
		 * have no key of their own.
		 */
		Uri
	}

	/** @return the address of the page shown. */
	String getUri();

	/** Shows a new page (added to the history). */
	void setUri(String uri);

	/**
	 * Shows a new page (added to the history).
	 * @param keepUri true to give the address as it is, false to serve it through the application.
	 */
	void setUri(String uri, boolean keepUri);

	/** Shows the previous page of the history. */
	void back();

	/** Shows the next page of the history. */
	void forward();

	/** Shows the current page again. */
	void refresh();

	/** Stops the loading of the page. */
	void stop();

	/** @return the script last run in the page. */
	String getJavascript();

	/** Runs a script in the page. */
	void performJavascript(String jsString);
}
