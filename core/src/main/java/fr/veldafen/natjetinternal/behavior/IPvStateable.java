package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;

/**
 * Element whose state (the value the user sees and changes) can be saved and given back, to
 * restore a form as it was.
 */
@NsCopyright
public interface IPvStateable
{
	/**
	 * @return the state, null when the element has none to keep.
	 */
	Object getStateValue();

	/**
	 * Gives a state back; values of an unexpected type are ignored.
	 * @param stateValue a value returned by {@link #getStateValue()}.
	 */
	void setStateValue(Object stateValue);
}
