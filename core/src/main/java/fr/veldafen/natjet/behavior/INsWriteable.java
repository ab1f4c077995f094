package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;

/**
 * Element whose value can be protected against user input.
 */
@NsCopyright
public interface INsWriteable
{
	/**
	 * @return true when the user cannot change the value.
	 */
	boolean isReadOnly();

	/**
	 * Protects the value against user input, or releases it.
	 * @param readOnly true to protect the value.
	 */
	void setReadOnly(boolean readOnly);
}
