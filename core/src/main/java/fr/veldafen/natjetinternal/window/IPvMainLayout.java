/*
 * Main-layout peer that combines a composite layout, a menu container and alignment, and adds a
 * caption and an icon.
 */
package fr.veldafen.natjetinternal.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.window.INsAlignable;
import fr.veldafen.natjet.window.NsMainLayout;

/**
 * Implementation of a main layout.
 */
@NsCopyright
public interface IPvMainLayout extends IPvCompositeLayout, IPvMenuContainer, INsAlignable {

	/**
	 * Returns the NsMainLayout itself rather than a plain NsForm.
	 */
	@Override
	NsMainLayout getDelegateForm();

	String getCaption();

	void setCaption(String caption);

	String getIcon();

	void setIcon(String icon);
}
