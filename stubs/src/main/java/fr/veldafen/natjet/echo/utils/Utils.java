// Stand-in for the web component framework (renderer not rebuilt): Utils, rendering settings shared
// by the components.
package fr.veldafen.natjet.echo.utils;

public final class Utils {

    /** CSS line height used by the renderer, as a factor of the font size. */
    private static double lineHeight = 1.2;

    private Utils() {
    }

    /** Height of a line of text as a factor of the font size (a 12 px font at 1.5 takes 18 px). */
    public static double getLineHeight() {
        return lineHeight;
    }
}
