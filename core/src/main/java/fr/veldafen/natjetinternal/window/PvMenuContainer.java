package fr.veldafen.natjetinternal.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.window.NsForm;

import java.io.Serializable;

/**
 * Menu bar of a form: the form hands the calls on its menu to it.
 */
@NsCopyright
public class PvMenuContainer implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Final: every call below is forwarded here, so a null menu bar makes each of them throw
	 * NullPointerException.
	 */
	private final IPvMenuBar menuBar;

	/**
	 * @param menuBar Implementation of the menu bar
	 */
	public PvMenuContainer(IPvMenuBar menuBar) {
		this.menuBar = menuBar;
	}

	/** @return Implementation of the menu bar */
	public IPvMenuBar getFactoryComponent() {
		// The very instance given to the constructor.
		return menuBar;
	}

	public boolean isMenuVisible() {
		return menuBar.isMenuVisible();
	}

	public void setMenuVisible(boolean visible) {
		menuBar.setMenuVisible(visible);
	}

	public boolean isMenuEnabled() {
		return menuBar.isMenuEnabled();
	}

	public void setMenuEnabled(boolean enable) {
		menuBar.setMenuEnabled(enable);
	}

	/** The menu bar closes with its form */
	public void closeForm(NsForm.NsCloseReason reason) {
		menuBar.closeForm(reason);
	}

	/** The menu bar is shown and hidden with its form */
	public void showForm(boolean visibility) {
		menuBar.showForm(visibility);
	}
}
