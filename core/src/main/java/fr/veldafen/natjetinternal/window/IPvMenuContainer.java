package fr.veldafen.natjetinternal.window;

import fr.veldafen.copyright.NsCopyright;

/**
 * Implementation of a form with a menu bar.
 */
@NsCopyright
public interface IPvMenuContainer {

	/** @return The menu bar, null when the form has none */
	IPvMenuBar getMenuBar();

	/**
	 * getMenuBar is null for a form without menu bar.
	 */
	boolean isMenuVisible();

	void setMenuVisible(boolean visible);

	boolean isMenuEnabled();

	void setMenuEnabled(boolean enable);
}
