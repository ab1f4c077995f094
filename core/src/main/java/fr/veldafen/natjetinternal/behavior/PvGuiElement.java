package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;

import java.io.Serializable;

/**
 * Base of the GUI elements that are not components of a form (tree nodes). The implementation
 * gives the native element and attaches it to, or detaches it from, the native parent.
 */
@NsCopyright
public abstract class PvGuiElement implements IPvGuiElement, Serializable
{
	private static final long serialVersionUID = 1L;

	public abstract Object getNativeComponent();

	public abstract void attachNative(int indexChild);

	public abstract void detachNative();

	@Override
	public String toString()
	{
		// toString calls the abstract getNativeComponent, so whatever the implementation returns,
		// even null, shows in the text.
		return getClass().getSimpleName() + "[" + getNativeComponent() + "]";
	}
}
