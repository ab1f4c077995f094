// Stand-in for the web component framework (renderer not rebuilt): ShadowList, the shadows of a box (as CSS
// box-shadow).
package fr.veldafen.natjet.echo.app.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fr.veldafen.natjet.echo.app.Color;
import fr.veldafen.natjet.echo.app.Extent;

/**
 * The shadows of a box, in order.
 */
public class ShadowList implements Serializable {

    private static final long serialVersionUID = 1L;

    /** One shadow: its offsets, spread radius, color, and whether it is inside the box (the blur is not kept). */
    public static class Shadow implements Serializable {

        private static final long serialVersionUID = 1L;

        private final boolean inset;
        private final Extent horizontalOffset;
        private final Extent verticalOffset;
        private final Extent spreadRadius;
        private final Color color;

        public Shadow(boolean inset, Extent horizontalOffset, Extent verticalOffset, Extent spreadRadius, Color color) {
            this.inset = inset;
            this.horizontalOffset = horizontalOffset;
            this.verticalOffset = verticalOffset;
            this.spreadRadius = spreadRadius;
            this.color = color;
        }

        /** True for a shadow inside the box. */
        public boolean isInset() {
            return inset;
        }

        public Extent getHorizontalOffset() {
            return horizontalOffset;
        }

        public Extent getVerticalOffset() {
            return verticalOffset;
        }

        /** How far the shadow spreads beyond the box (null: 0). */
        public Extent getSpreadRadius() {
            return spreadRadius;
        }

        public Color getColor() {
            return color;
        }
    }

    private final List<Shadow> shadows = new ArrayList<Shadow>();

    public ShadowList(Shadow... shadows) {
        Collections.addAll(this.shadows, shadows);
    }

    public void add(Shadow shadow) {
        shadows.add(shadow);
    }

    public List<Shadow> getShadows() {
        return Collections.unmodifiableList(shadows);
    }
}
