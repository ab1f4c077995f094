/*
 * Window peer that extends a pane with window settings: caption and icon, modality, and whether
 * the window may be maximized, minimized, closed or resized. It also covers title visibility,
 * closing on escape, size state and raising with a stacking index.
 */
package fr.veldafen.natjetinternal.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.window.NsWindowPane;

/**
 * Implementation of a window.
 */
@NsCopyright
public interface IPvWindowPane extends IPvPane {

	@Override
	NsWindowPane getDelegateForm();

	String getCaption();

	void setCaption(String caption);

	String getIcon();

	void setIcon(String icon);

	boolean isModal();

	void setModal(boolean modal);

	boolean isMaximizable();

	void setMaximizable(boolean maximizable);

	boolean isMinimizable();

	void setMinimizable(boolean minimizable);

	boolean isCloseable();

	void setCloseable(boolean closeable);

	boolean isResizeable();

	void setResizeable(boolean resizeable);

	boolean isTitleVisible();

	void setTitleVisible(boolean visible);

	boolean isCloseOnEscape();

	void setCloseOnEscape(boolean closeOnEscape);

	/**
	 * Takes an NsWindowPane.SizeStateType instead of separate maximize and minimize calls.
	 */
	void forceSizeState(NsWindowPane.SizeStateType sizeState);

	boolean isMaximized();

	boolean isMinimized();

	/**
	 * Paired with isRaised and getZIndex; the z-index has no setter here.
	 */
	void forceRaise();

	boolean isRaised();

	int getZIndex();

	/** Listens to the activation of the window (without listener of the form) */
	void addActivateWindowListener();

	/**
	 * Counterpart of addActivateWindowListener.
	 */
	void removeActivateWindowListener();
}
