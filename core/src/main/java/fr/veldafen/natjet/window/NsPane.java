package fr.veldafen.natjet.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjet.util.NsFont;
import fr.veldafen.natjetinternal.application.IPvGUIFactory;
import fr.veldafen.natjetinternal.window.IPvForm;
import fr.veldafen.natjetinternal.window.IPvPane;

/**
 * Form holding controls, with a menu bar.
 */
@NsCopyright
public abstract class NsPane extends NsForm implements INsComponentContainer {

	private static final long serialVersionUID = 1L;

	/** Property keys of the panes */
	public static enum properties implements PvPropertiesMapFactory.PropertyKey {
		Foreground, Font, MenuVisible, MenuEnabled
	}

	protected NsPane() {
	}

	@Override
	protected IPvForm createFactoryForm(IPvGUIFactory factory, NsLayoutContainer parent) {
		// The factory picks the implementation. Its contract allows null for a kind of pane it
		// does not know.
		return factory.createPane(this, parent);
	}

	@Override
	public IPvPane getFactoryForm() {
		// The implementation must be an IPvPane, or this cast throws ClassCastException.
		return (IPvPane) super.getFactoryForm();
	}

	/** @return Colour of the texts of the controls */
	public NsColor getForeground() {
		// Pane properties live in the implementation. None is stored in this object.
		return getFactoryForm().getForeground();
	}

	public void setForeground(NsColor color) {
		getFactoryForm().setForeground(color);
	}

	/** @return Font of the controls */
	public NsFont getFont() {
		return getFactoryForm().getFont();
	}

	public void setFont(NsFont font) {
		getFactoryForm().setFont(font);
	}

	/** @return true when the menu bar is shown */
	public boolean isMenuVisible() {
		return getFactoryForm().isMenuVisible();
	}

	public void setMenuVisible(boolean visible) {
		getFactoryForm().setMenuVisible(visible);
	}

	/** @return true when the menu bar is enabled */
	public boolean isMenuEnabled() {
		return getFactoryForm().isMenuEnabled();
	}

	public void setMenuEnabled(boolean enable) {
		getFactoryForm().setMenuEnabled(enable);
	}
}
