// Stand-in for the web component framework (renderer not rebuilt): Color, an immutable RGB colour
// with an alpha (opacity) between 0 and 1.
package fr.veldafen.natjet.echo.app;

import java.io.Serializable;

/**
 * Stores the colour as a 0xRRGGBB int, masking each channel and the packed value to 24 bits, plus
 * a float alpha; equality compares both, and toString appends /alpha unless alpha is exactly 1.
 */
public class Color implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final Color BLACK = new Color(0x000000);
    public static final Color BLUE = new Color(0x0000ff);
    public static final Color GREEN = new Color(0x00ff00);
    public static final Color CYAN = new Color(0x00ffff);
    public static final Color RED = new Color(0xff0000);
    public static final Color MAGENTA = new Color(0xff00ff);
    public static final Color YELLOW = new Color(0xffff00);
    public static final Color WHITE = new Color(0xffffff);
    public static final Color LIGHTGRAY = new Color(0xc0c0c0);
    public static final Color DARKGRAY = new Color(0x7f7f7f);
    public static final Color ORANGE = new Color(0xffc800);
    public static final Color PINK = new Color(0xffafaf);

    private final int rgb;
    private final float alpha;

    /** An opaque colour from a 0xRRGGBB value. */
    public Color(int rgb) {
        this(rgb, 1.0f);
    }

    public Color(int red, int green, int blue) {
        this(red, green, blue, 1.0f);
    }

    public Color(int red, int green, int blue, float alpha) {
        this(((red & 0xff) << 16) | ((green & 0xff) << 8) | (blue & 0xff), alpha);
    }

    private Color(int rgb, float alpha) {
        this.rgb = rgb & 0xffffff;
        this.alpha = alpha;
    }

    public int getRed() {
        return (rgb >> 16) & 0xff;
    }

    public int getGreen() {
        return (rgb >> 8) & 0xff;
    }

    public int getBlue() {
        return rgb & 0xff;
    }

    /** Opacity from 0 (transparent) to 1 (opaque). */
    public float getAlpha() {
        return alpha;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Color)) {
            return false;
        }
        Color that = (Color) o;
        return rgb == that.rgb && Float.compare(alpha, that.alpha) == 0;
    }

    @Override
    public int hashCode() {
        return rgb * 31 + Float.floatToIntBits(alpha);
    }

    /** "#rrggbb", followed by the alpha when the colour is not opaque. */
    @Override
    public String toString() {
        String s = String.format("#%06x", rgb);
        return alpha == 1.0f ? s : s + "/" + alpha;
    }
}
