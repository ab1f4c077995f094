/*
 * Composite layout peer whose delegate form is a border layout.
 */
package fr.veldafen.natjetinternal.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.window.NsBorderLayout;

/**
 * Implementation of a border layout.
 */
@NsCopyright
public interface IPvBorderLayout extends IPvCompositeLayout {

	/**
	 * Narrows the NsForm return type of IPvForm, so no cast is needed.
	 */
	@Override
	NsBorderLayout getDelegateForm();
}
