/*
 * MDI-layout peer: a composite layout whose delegate form is typed as NsMdiLayout.
 */
package fr.veldafen.natjetinternal.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.window.NsMdiLayout;

/**
 * Implementation of an MDI layout.
 */
@NsCopyright
public interface IPvMdiLayout extends IPvCompositeLayout {

	/**
	 * Covariant narrowing of the IPvForm return type.
	 */
	@Override
	NsMdiLayout getDelegateForm();
}
