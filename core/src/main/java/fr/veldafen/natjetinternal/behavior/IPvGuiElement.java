package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;

/**
 * Element of the GUI that is not a component of a form (a node of a tree): its native element is
 * attached to the native element of its parent, or detached from it.
 */
@NsCopyright
public interface IPvGuiElement
{
	/** @return the native element of the GUI implementation. */
	Object getNativeComponent();

	/**
	 * Attaches the native element to the native element of the parent.
	 * @param indexChild position among the children of the parent.
	 */
	void attachNative(int indexChild);

	/** Detaches the native element from the native element of the parent. */
	void detachNative();
}
