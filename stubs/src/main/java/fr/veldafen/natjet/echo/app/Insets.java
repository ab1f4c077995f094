// Stand-in for the web component framework (renderer not rebuilt): Insets, immutable margins or
// paddings of the four sides.
package fr.veldafen.natjet.echo.app;

import java.io.Serializable;

public class Insets implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Extent top;
    private final Extent right;
    private final Extent bottom;
    private final Extent left;

    /** The same inset on all sides. */
    public Insets(Extent all) {
        this(all, all, all, all);
    }

    public Insets(int allPx) {
        this(new Extent(allPx));
    }

    public Insets(Extent horizontal, Extent vertical) {
        this(vertical, horizontal, vertical, horizontal);
    }

    public Insets(int leftPx, int topPx, int rightPx, int bottomPx) {
        this(new Extent(topPx), new Extent(rightPx), new Extent(bottomPx), new Extent(leftPx));
    }

    /** Insets given in CSS order: top, right, bottom, left. */
    public Insets(Extent top, Extent right, Extent bottom, Extent left) {
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
    }

    public Extent getTop() {
        return top;
    }

    public Extent getRight() {
        return right;
    }

    public Extent getBottom() {
        return bottom;
    }

    public Extent getLeft() {
        return left;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Insets)) {
            return false;
        }
        Insets that = (Insets) o;
        return eq(top, that.top) && eq(right, that.right) && eq(bottom, that.bottom) && eq(left, that.left);
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        return (top == null ? 0 : top.hashCode()) * 31 + (left == null ? 0 : left.hashCode());
    }

    @Override
    public String toString() {
        return top + " " + right + " " + bottom + " " + left;
    }
}
