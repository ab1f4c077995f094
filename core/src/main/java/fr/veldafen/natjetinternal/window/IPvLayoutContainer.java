package fr.veldafen.natjetinternal.window;

import fr.veldafen.copyright.NsCopyright;

/**
 * Implementation of a container of a layout.
 */
@NsCopyright
public interface IPvLayoutContainer {

	/** @return Implementation of the layout of the container */
	IPvCompositeLayout getFactoryParentLayout();

	/**
	 * Names the container. Its layout is given by getFactoryParentLayout.
	 */
	void setName(String name);

	/**
	 * @param visible Visibility asked
	 * @param forceImmediately true to apply it now; false shows the container only when it holds a
	 *            form
	 */
	void setVisible(boolean visible, boolean forceImmediately);

	/** Hides the forms of the container */
	void hideChildren();
}
