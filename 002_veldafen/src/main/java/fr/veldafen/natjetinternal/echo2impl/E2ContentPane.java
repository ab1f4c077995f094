package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.component.NSContentPane;
import fr.veldafen.natjet.echo.app.able.ResizeListenAble;
import fr.veldafen.natjet.window.NsContentPane;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjet.window.NsLayoutContainer;
import fr.veldafen.natjetinternal.echo2control.E2ExtendContentPane;
import fr.veldafen.natjetinternal.echo2control.E2MenuBar;
import fr.veldafen.natjetinternal.window.IPvMenuBar;
import fr.veldafen.natjetinternal.window.PvMenuContainer;

/**
 * Pane filling its layout container: a native content pane holding a menu bar above the controls
 * container.
 */
@NsCopyright
public class E2ContentPane extends E2Pane {

	/**
	 * Created in the constructor. showForm, closeForm and the menu methods rely on it not being
	 * null.
	 */
	private PvMenuContainer menuContainer = null;

	public E2ContentPane(NsContentPane delegate, NsLayoutContainer parentDelegate) {
		super(delegate, parentDelegate);

		// The native pane must exist before the controls container and the menu bar that are built
		// on it.
		setNativeForm(new E2ExtendContentPane(this, false));
		getNativeForm().getHtmlClass().add("debug-E2ContentPane");

		NSContentPane controlsContainer = new NSContentPane();
		setContainer(controlsContainer);

		getContainer().getHtmlClass().add("debug-E2ContentPane-ControlsContainer");

		// The menu bar is built on the native pane and the controls container, so both must be set
		// before this line.
		menuContainer = new PvMenuContainer(new E2MenuBar(getNativeForm(), getContainer()));

		// Without a parent delegate, the pane is attached to no container here.
		if (parentDelegate != null) {
			// The parent's factory container must be an E2LayoutContainer, or this cast throws.
			E2LayoutContainer parentContainer = (E2LayoutContainer) parentDelegate.getFactoryContainer();
			parentContainer.addContent(this);
		}
	}

	@Override
	public NsContentPane getDelegateForm() {
		return (NsContentPane) super.getDelegateForm();
	}

	@Override
	public E2ExtendContentPane getNativeForm() {
		return (E2ExtendContentPane) super.getNativeForm();
	}

	/**
	 * The controls container measures the client area, below the menu bar.
	 */
	@Override
	protected ResizeListenAble getResizeListenAble() {
		return getContainer();
	}

	@Override
	public void showForm(boolean visibility) {
		// The menu is shown or closed before the pane itself.
		menuContainer.showForm(visibility);
		super.showForm(visibility);
	}

	@Override
	public void closeForm(NsForm.NsCloseReason reason) {
		menuContainer.closeForm(reason);
		super.closeForm(reason);
	}

	/**
	 * A client size measured by the browser (not -1) wins over the one stored.
	 */
	@Override
	public int getClientWidth() {
		// -1 means the container has not been measured yet.
		if (getContainer() != null && getContainer().getClientWidth() != -1) {
			return getContainer().getClientWidth();
		}
		return super.getClientWidth();
	}

	@Override
	public int getClientHeight() {
		if (getContainer() != null && getContainer().getClientHeight() != -1) {
			return getContainer().getClientHeight();
		}
		return super.getClientHeight();
	}

	@Override
	protected void updateBackgroundImage() {
		// The image goes where the background colour goes: on the controls container.
		getContainer().setBackgroundImage(E2Tools.getBackgroundImage(getBackgroundable()));
	}

	public boolean isMenuEnabled() {
		return menuContainer.isMenuEnabled();
	}

	public void setMenuEnabled(boolean enable) {
		menuContainer.setMenuEnabled(enable);
	}

	public boolean isMenuVisible() {
		return menuContainer.isMenuVisible();
	}

	public void setMenuVisible(boolean visible) {
		menuContainer.setMenuVisible(visible);
	}

	public IPvMenuBar getMenuBar() {
		return menuContainer.getFactoryComponent();
	}
}
