package fr.veldafen.natjetinternal.window;

import fr.veldafen.copyright.NsCopyright;

/**
 * Implementation of the root layout: the window of the browser.
 */
@NsCopyright
public interface IPvRootLayout extends IPvCompositeLayout {

	/**
	 * The caption and icon are those of the browser window.
	 */
	String getCaption();

	void setCaption(String caption);

	String getIcon();

	void setIcon(String icon);
}
