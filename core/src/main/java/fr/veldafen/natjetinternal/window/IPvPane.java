package fr.veldafen.natjetinternal.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjet.util.NsFont;
import fr.veldafen.natjet.window.NsPane;

/**
 * Implementation of a pane ({@link NsPane}): it holds the native controls.
 */
@NsCopyright
public interface IPvPane extends IPvForm, IPvMenuContainer {

	/**
	 * Narrows the return type to NsPane; a pane may also carry a menu bar.
	 */
	@Override
	NsPane getDelegateForm();

	NsColor getForeground();

	void setForeground(NsColor color);

	NsFont getFont();

	void setFont(NsFont font);

	/** Listens to the short cut of help of the pane */
	void addHelpListener();

	/**
	 * Stops listening to the help short cut that addHelpListener started.
	 */
	void removeHelpListener();
}
