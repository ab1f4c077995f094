package fr.veldafen.natjet.window;

import fr.veldafen.copyright.NsCopyright;

/**
 * Layout with one container filling it, without any decoration.
 */
@NsCopyright
public class NsEmptyLayout extends NsCompositeLayout {

	private static final long serialVersionUID = 1L;

	public NsEmptyLayout() {
	}

	/** @return The container of the layout */
	public NsLayoutContainer getContent() {
		// The container of index 0; null if the implementation gave none.
		return getLayoutContainer();
	}
}
