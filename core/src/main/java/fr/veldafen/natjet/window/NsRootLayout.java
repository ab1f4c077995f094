package fr.veldafen.natjet.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjetinternal.application.PvAppInstance;
import fr.veldafen.natjetinternal.window.IPvRootLayout;

/**
 * Root of the forms of an application instance: the whole window of the browser, with one
 * container where the main layout goes. Made with the application instance.
 */
@NsCopyright
public class NsRootLayout extends NsCompositeLayout {

	private static final long serialVersionUID = 1L;

	/**
	 * Made by the application instance ({@link #getRootWindow()}).
	 */
	public NsRootLayout() {
		// The name is set first, then getFactoryForm is called only to make the implementation, so
		// the root has one from its construction.
		setName("root");
		getFactoryForm();
	}

	/** @return The root layout of the active application instance */
	public static NsRootLayout getRootWindow() {
		return PvAppInstance.getActive().getRootLayout();
	}

	@Override
	public IPvRootLayout getFactoryForm() {
		return (IPvRootLayout) super.getFactoryForm();
	}

	/** @return The root is always displayed */
	@Override
	public boolean isLoaded() {
		// The root needs no display step: it counts as loaded until it is closed.
		return !isClosed();
	}

	/** @return Title of the window of the browser */
	public String getCaption() {
		return getFactoryForm().getCaption();
	}

	/** @param caption Title of the window of the browser */
	public void setCaption(String caption) {
		getFactoryForm().setCaption(caption);
	}

	public String getIcon() {
		return getFactoryForm().getIcon();
	}

	/** @param icon Icon of the window of the browser */
	public void setIcon(String icon) {
		getFactoryForm().setIcon(icon);
	}
}
