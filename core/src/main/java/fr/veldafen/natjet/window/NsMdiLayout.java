package fr.veldafen.natjet.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjetinternal.window.IPvMdiLayout;

/**
 * Layout whose one container holds windows ({@link NsWindowPane}) moved and raised freely.
 */
@NsCopyright
public class NsMdiLayout extends NsCompositeLayout {

	private static final long serialVersionUID = 1L;

	public NsMdiLayout() {
	}

	@Override
	public IPvMdiLayout getFactoryForm() {
		return (IPvMdiLayout) super.getFactoryForm();
	}

	/** @return The windows displayed in the layout */
	public java.util.List<NsForm> getWindows() {
		NsLayoutContainer container = getLayoutContainer();
		// With no container, a new empty list is returned, never null. Changes to it are not kept.
		return container == null ? new java.util.ArrayList<NsForm>() : container.getChildForms();
	}
}
