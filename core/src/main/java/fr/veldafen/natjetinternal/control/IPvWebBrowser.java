package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsWebBrowser;
import fr.veldafen.natjetinternal.behavior.IPvComponent;

/**
 * Implementation side of the web browser.
 */
@NsCopyright
public interface IPvWebBrowser extends INsWebBrowser, IPvComponent
{
	/** @return the reference naming the browser frame in the page. */
	String getWebBrowserReference();
}
