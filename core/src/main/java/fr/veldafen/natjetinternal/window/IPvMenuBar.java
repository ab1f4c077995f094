package fr.veldafen.natjetinternal.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsMenuExtra;
import fr.veldafen.natjet.control.INsMenuItemExtra;
import fr.veldafen.natjet.window.NsForm;

/**
 * Implementation of the menu bar of a form.
 */
@NsCopyright
public interface IPvMenuBar {

	void closeForm(NsForm.NsCloseReason reason);

	void showForm(boolean visibility);

	void addMenu(INsMenuExtra menu);

	void addMenuItem(INsMenuItemExtra item);

	/**
	 * While the bar is hidden, getHeight gives 0 and getMenuHeight keeps the height it has when
	 * shown.
	 */
	void setMenuVisible(boolean visibility);

	boolean isMenuVisible();

	void setMenuEnabled(boolean enable);

	boolean isMenuEnabled();

	void setMenuBarStyleName(String styleName);

	String getMenuBarStyleName();

	/** @return Height of the bar when shown */
	int getMenuHeight();

	/** @return Height taken by the bar (0 when hidden) */
	int getHeight();

	void debugSize();
}
