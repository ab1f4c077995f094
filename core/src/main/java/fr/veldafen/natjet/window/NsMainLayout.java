package fr.veldafen.natjet.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;
import fr.veldafen.natjetinternal.window.IPvMainLayout;

/**
 * Main layout of an application: a page with a menu bar and a client area (its container),
 * aligned in the window of the browser. An application subclasses it with a public constructor
 * without argument; the getters of its containers (a method "get&lt;Name&gt;()" returning an
 * {@link NsLayoutContainer}) name the places of the forms in the views of the workflow.
 */
@NsCopyright
public class NsMainLayout extends NsCompositeLayout implements INsAlignable, INsComponentContainer {

	private static final long serialVersionUID = 1L;

	/** Property keys of the main layouts */
	public static enum properties implements PvPropertiesMapFactory.PropertyKey {
		Caption, Icon, MenuVisible, MenuEnabled
	}

	public NsMainLayout() {
	}

	@Override
	public IPvMainLayout getFactoryForm() {
		// The inherited implementation must be an IPvMainLayout, or this cast throws
		// ClassCastException.
		return (IPvMainLayout) super.getFactoryForm();
	}

	public String getCaption() {
		// Every property is read from and written to the implementation. Nothing is stored in this
		// object.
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

	public AlignmentValues getAlignment() {
		return getFactoryForm().getAlignment();
	}

	public void setAlignment(AlignmentValues alignment) {
		getFactoryForm().setAlignment(alignment);
	}

	public AlignmentValues getHorizontalAlignment() {
		return getFactoryForm().getHorizontalAlignment();
	}

	public void setHorizontalAlignment(AlignmentValues alignment) {
		getFactoryForm().setHorizontalAlignment(alignment);
	}

	public AlignmentValues getVerticalAlignment() {
		return getFactoryForm().getVerticalAlignment();
	}

	public void setVerticalAlignment(AlignmentValues alignment) {
		getFactoryForm().setVerticalAlignment(alignment);
	}
}
