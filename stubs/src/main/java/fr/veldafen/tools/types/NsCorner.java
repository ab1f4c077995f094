// Stand-in for the maker's tools library: a corner of an image or a box.
package fr.veldafen.tools.types;

/**
 * A corner of an image or a box. Default is the corner taken when none is chosen: the top left
 * one.
 */
public enum NsCorner {
	TopLeft(true, true), TopRight(false, true), BottomLeft(true, false), BottomRight(false, false), Default(true, true);

	private final boolean left;
	private final boolean top;

	private NsCorner(boolean left, boolean top) {
		this.left = left;
		this.top = top;
	}

	/**
	 * @return true for a corner on the left side
	 */
	public boolean isLeft() {
		return left;
	}

	/**
	 * @return true for a corner on the top side
	 */
	public boolean isTop() {
		return top;
	}
}
