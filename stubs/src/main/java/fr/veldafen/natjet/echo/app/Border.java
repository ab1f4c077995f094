// Stand-in for the web component framework (renderer not rebuilt): Border, an immutable border made
// of one side description or of four (top, right, bottom, left).
package fr.veldafen.natjet.echo.app;

import java.io.Serializable;
import java.util.Arrays;

public class Border implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int STYLE_NONE = 0;
    public static final int STYLE_SOLID = 1;
    public static final int STYLE_INSET = 2;
    public static final int STYLE_OUTSET = 3;
    public static final int STYLE_GROOVE = 4;
    public static final int STYLE_RIDGE = 5;
    public static final int STYLE_DOUBLE = 6;
    public static final int STYLE_DOTTED = 7;
    public static final int STYLE_DASHED = 8;

    public static final int SIDE_TOP = 0;
    public static final int SIDE_RIGHT = 1;
    public static final int SIDE_BOTTOM = 2;
    public static final int SIDE_LEFT = 3;

    /** One side of a border: size, colour and style. */
    public static class Side implements Serializable {

        private static final long serialVersionUID = 1L;

        private final Extent size;
        private final Color color;
        private final int style;

        public Side(int sizePx, Color color, int style) {
            this(new Extent(sizePx), color, style);
        }

        public Side(Extent size, Color color, int style) {
            this.size = size;
            this.color = color;
            this.style = style;
        }

        public Extent getSize() {
            return size;
        }

        public Color getColor() {
            return color;
        }

        public int getStyle() {
            return style;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Side)) {
                return false;
            }
            Side that = (Side) o;
            return style == that.style && (size == null ? that.size == null : size.equals(that.size))
                    && (color == null ? that.color == null : color.equals(that.color));
        }

        @Override
        public int hashCode() {
            return (size == null ? 0 : size.hashCode()) * 31 + style;
        }

        @Override
        public String toString() {
            return size + " " + style + " " + color;
        }
    }

    private final Side[] sides;

    public Border(int sizePx, Color color, int style) {
        this(new Extent(sizePx), color, style);
    }

    public Border(Extent size, Color color, int style) {
        this.sides = new Side[] { new Side(size, color, style) };
    }

    /** A border of one, two (vertical, horizontal), three (top, horizontal, bottom) or four sides. */
    public Border(Side[] sides) {
        if (sides == null || sides.length < 1 || sides.length > 4) {
            throw new IllegalArgumentException("A border has from 1 to 4 sides");
        }
        this.sides = sides.clone();
    }

    /** True when the sides differ (more than one side given). */
    public boolean isMultisided() {
        return sides.length > 1;
    }

    /** The sides as given: top, right, bottom, left for a four-sided border. */
    public Side[] getSides() {
        return sides.clone();
    }

    public Extent getSize() {
        return sides[0].getSize();
    }

    public Color getColor() {
        return sides[0].getColor();
    }

    public int getStyle() {
        return sides[0].getStyle();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Border && Arrays.equals(sides, ((Border) o).sides);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(sides);
    }

    @Override
    public String toString() {
        return "Border" + Arrays.toString(sides);
    }
}
