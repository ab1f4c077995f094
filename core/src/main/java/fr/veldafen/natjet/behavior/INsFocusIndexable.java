package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;

/**
 * Component taking part in the focus chain of its form: the focus goes from one component to the
 * next one in the order of their focus index.
 */
@NsCopyright
public interface INsFocusIndexable extends INsComponent
{
	/**
	 * @return position of the component in the focus chain of its form, -1 when outside.
	 */
	int getFocusIndex();

	/**
	 * Places the component in the focus chain of its form.
	 * @param index position in the chain, -1 to leave the chain.
	 */
	void setFocusIndex(int index);

	/**
	 * @return the component that gets the focus after this one, null when none.
	 */
	INsFocusIndexable getNextFocusIndexable();

	/**
	 * @return the next component really able to take the focus (visible and enabled), null when
	 *         none.
	 */
	INsFocusIndexable getTrueNextFocusIndexable();
}
