/*
 * Split-layout peer that adds nothing but a delegate form typed as NsSplitLayout.
 */
package fr.veldafen.natjetinternal.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.window.NsSplitLayout;

/**
 * Implementation of a split layout.
 */
@NsCopyright
public interface IPvSplitLayout extends IPvCompositeLayout {

	/**
	 * Narrowed from NsForm.
	 */
	@Override
	NsSplitLayout getDelegateForm();
}
