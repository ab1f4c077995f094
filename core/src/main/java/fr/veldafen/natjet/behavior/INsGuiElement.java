package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;

/**
 * Element of the user interface that can be bound to a data object: a component or a data object
 * itself. Its state can be enabled, visible and read-only.
 */
@NsCopyright
public interface INsGuiElement
{
	/**
	 * @return true when the element is enabled.
	 */
	boolean isEnabled();

	/**
	 * Enables or disables the element.
	 * @param newvalue new state.
	 */
	void setEnabled(boolean newvalue);

	/**
	 * @return true when the element is visible.
	 */
	boolean isVisible();

	/**
	 * Shows or hides the element.
	 * @param newvalue new state.
	 */
	void setVisible(boolean newvalue);
}
