// Stand-in for the web component framework (renderer not rebuilt): StringUtils, string helpers.
package fr.veldafen.natjet.echo.utils;

public final class StringUtils {

    private StringUtils() {
    }

    /** The string with its first character in upper case ("vertical" gives "Vertical"); null stays null. */
    public static String upperCaseFirst(String s) {
        if (s == null || s.isEmpty()) {
            return s;
        }
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
