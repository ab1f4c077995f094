// Stand-in for the web component framework (renderer not rebuilt): Alignment, an immutable pair of
// horizontal and vertical alignment settings.
package fr.veldafen.natjet.echo.app;

import java.io.Serializable;

/**
 * Holds a horizontal and a vertical alignment code, rejecting TOP or BOTTOM as horizontal and any
 * vertical code other than DEFAULT, CENTER, TOP or BOTTOM; equality compares both codes.
 */
public class Alignment implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int DEFAULT = 0;
    /** Left in left-to-right text, right in right-to-left text. */
    public static final int LEADING = 1;
    public static final int TRAILING = 2;
    public static final int LEFT = 3;
    public static final int CENTER = 4;
    public static final int RIGHT = 5;
    public static final int TOP = 6;
    public static final int BOTTOM = 7;

    public static final Alignment ALIGN_LEFT = new Alignment(LEFT, DEFAULT);
    public static final Alignment ALIGN_CENTER = new Alignment(CENTER, DEFAULT);
    public static final Alignment ALIGN_RIGHT = new Alignment(RIGHT, DEFAULT);
    public static final Alignment ALIGN_TOP = new Alignment(DEFAULT, TOP);
    public static final Alignment ALIGN_BOTTOM = new Alignment(DEFAULT, BOTTOM);

    private final int horizontal;
    private final int vertical;

    public Alignment(int horizontal, int vertical) {
        if (horizontal == TOP || horizontal == BOTTOM) {
            throw new IllegalArgumentException("Invalid horizontal alignment: " + horizontal);
        }
        if (vertical != DEFAULT && vertical != CENTER && vertical != TOP && vertical != BOTTOM) {
            throw new IllegalArgumentException("Invalid vertical alignment: " + vertical);
        }
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    public int getHorizontal() {
        return horizontal;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Alignment && ((Alignment) o).horizontal == horizontal && ((Alignment) o).vertical == vertical;
    }

    @Override
    public int hashCode() {
        return horizontal * 8 + vertical;
    }

    @Override
    public String toString() {
        return "Alignment[" + horizontal + "," + vertical + "]";
    }
}
