// Stand-in for the web component framework (renderer not rebuilt): BorderRadius, the rounding of the four
// corners of a box (as CSS border-radius: a horizontal and a vertical radius per corner).
package fr.veldafen.natjet.echo.app.type;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

import fr.veldafen.natjet.echo.app.Extent;

/**
 * The radii of the four corners of a box: for each corner a horizontal and a vertical radius.
 */
public class BorderRadius implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The corners of a box. */
    public enum corners {
        topLeft, topRight, bottomRight, bottomLeft
    }

    private final Map<corners, Extent[]> radii = new EnumMap<corners, Extent[]>(corners.class);

    /** No corner rounded. */
    public BorderRadius() {
    }

    /** Every corner rounded by the same radius. */
    public BorderRadius(Extent radius) {
        for (corners corner : corners.values()) {
            setBorderRadius(corner, radius, radius);
        }
    }

    /** Each corner rounded by its own radius. */
    public BorderRadius(Extent topLeft, Extent topRight, Extent bottomRight, Extent bottomLeft) {
        setBorderRadius(corners.topLeft, topLeft, topLeft);
        setBorderRadius(corners.topRight, topRight, topRight);
        setBorderRadius(corners.bottomRight, bottomRight, bottomRight);
        setBorderRadius(corners.bottomLeft, bottomLeft, bottomLeft);
    }

    /** Sets the horizontal and vertical radius of a corner (null: not rounded). */
    public void setBorderRadius(corners corner, Extent horizontal, Extent vertical) {
        if (horizontal == null && vertical == null) {
            radii.remove(corner);
        } else {
            radii.put(corner, new Extent[] { horizontal, vertical });
        }
    }

    /** The horizontal and vertical radius of a corner, or null when it is not rounded. */
    public Extent[] getBorderRadius(corners corner) {
        Extent[] radius = radii.get(corner);
        return radius == null ? null : radius.clone();
    }
}
