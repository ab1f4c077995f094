package fr.veldafen.natjet.event;

import fr.veldafen.copyright.NsCopyright;

/**
 * Context info of an event fired on a row of a list or a table.
 */
@NsCopyright
public class NsIndexEventContext {

	private final int index;

	/**
	 * @param index Index of the row (in the rows of the user, not as displayed)
	 */
	public NsIndexEventContext(int index) {
		this.index = index;
	}

	/**
	 * @return Index of the row (in the rows of the user, not as displayed)
	 */
	public int getIndex() {
		// Index into the user's rows, so it stays valid when the display is sorted or filtered.
		return index;
	}

	@Override
	public String toString() {
		// For logs: index 3 prints NsIndexEventContext[3].
		return "NsIndexEventContext[" + index + "]";
	}
}
