package fr.veldafen.natjet.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;
import fr.veldafen.natjetinternal.window.IPvWindowPane;

/**
 * Pane shown as a window, moved, resized, raised, minimized or maximized by the user, modal or
 * not. Displayed in the container of an MDI layout or of the root.
 */
@NsCopyright
public class NsWindowPane extends NsPane {

	private static final long serialVersionUID = 1L;

	/** Property keys of the windows */
	public static enum properties implements PvPropertiesMapFactory.PropertyKey {
		Caption, Icon, Modal, Maximizable, Minimizable, Closeable, Resizeable, TitleVisible, CloseOnEscape, SizeState
	}

	/** Size states of a window */
	public static enum SizeStateType {
		Original, Restore, Maximized, Minimized
	}

	public NsWindowPane() {
	}

	@Override
	public IPvWindowPane getFactoryForm() {
		// The implementation must be an IPvWindowPane, or this cast throws ClassCastException.
		return (IPvWindowPane) super.getFactoryForm();
	}

	public String getCaption() {
		// Window properties live in the implementation. None is stored in this object.
		return getFactoryForm().getCaption();
	}

	public void setCaption(String caption) {
		getFactoryForm().setCaption(caption);
	}

	public String getIcon() {
		return getFactoryForm().getIcon();
	}

	public void setIcon(String icon) {
		getFactoryForm().setIcon(icon);
	}

	public boolean isModal() {
		return getFactoryForm().isModal();
	}

	public void setModal(boolean modal) {
		getFactoryForm().setModal(modal);
	}

	public boolean isMaximizable() {
		return getFactoryForm().isMaximizable();
	}

	public void setMaximizable(boolean maximizable) {
		getFactoryForm().setMaximizable(maximizable);
	}

	public boolean isMinimizable() {
		return getFactoryForm().isMinimizable();
	}

	public void setMinimizable(boolean minimizable) {
		getFactoryForm().setMinimizable(minimizable);
	}

	public boolean isCloseable() {
		return getFactoryForm().isCloseable();
	}

	public void setCloseable(boolean closeable) {
		getFactoryForm().setCloseable(closeable);
	}

	public boolean isResizeable() {
		return getFactoryForm().isResizeable();
	}

	public void setResizeable(boolean resizeable) {
		getFactoryForm().setResizeable(resizeable);
	}

	public boolean isTitleVisible() {
		return getFactoryForm().isTitleVisible();
	}

	public void setTitleVisible(boolean visible) {
		getFactoryForm().setTitleVisible(visible);
	}

	public boolean isCloseOnEscape() {
		return getFactoryForm().isCloseOnEscape();
	}

	public void setCloseOnEscape(boolean closeOnEscape) {
		getFactoryForm().setCloseOnEscape(closeOnEscape);
	}

	/** @param sizeState Size state to give the window */
	public void forceSizeState(SizeStateType sizeState) {
		// Applies the state through the implementation. isMaximized and isMinimized are read back
		// from it, not from the value given here.
		getFactoryForm().forceSizeState(sizeState);
	}

	public boolean isMaximized() {
		return getFactoryForm().isMaximized();
	}

	public boolean isMinimized() {
		return getFactoryForm().isMinimized();
	}

	/** Puts the window in front of the others */
	public void forceRaise() {
		// The implementation orders the windows in depth. isRaised and getZIndex then report that
		// order.
		getFactoryForm().forceRaise();
	}

	/** @return true when the window is in front of the others */
	public boolean isRaised() {
		return getFactoryForm().isRaised();
	}

	/** @return Order of the window in depth */
	public int getZIndex() {
		// Order in depth, as held by the implementation.
		return getFactoryForm().getZIndex();
	}
}
