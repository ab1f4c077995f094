// Stand-in for the web component framework (renderer not rebuilt): StyleSheetLoader, which reads a style
// sheet from the class path. The stand-in reads a plain text format (the framework's own format is not
// rebuilt), described below.
package fr.veldafen.natjet.echo.app.serial;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import fr.veldafen.natjet.echo.app.Alignment;
import fr.veldafen.natjet.echo.app.Border;
import fr.veldafen.natjet.echo.app.Color;
import fr.veldafen.natjet.echo.app.Extent;
import fr.veldafen.natjet.echo.app.FillImage;
import fr.veldafen.natjet.echo.app.Font;
import fr.veldafen.natjet.echo.app.Insets;
import fr.veldafen.natjet.echo.app.MutableStyle;
import fr.veldafen.natjet.echo.app.MutableStyleSheet;
import fr.veldafen.natjet.echo.app.ResourceImageReference;
import fr.veldafen.natjet.echo.app.StyleSheet;
import fr.veldafen.natjet.echo.app.type.BorderRadius;
import fr.veldafen.natjet.echo.app.type.ShadowList;

/**
 * Reads a style sheet (a UTF-8 text resource) into a {@link MutableStyleSheet}. The format, one statement a
 * line:
 * <pre>
 * # a comment (blank lines are ignored too)
 * [ComponentClass]                 opens the default style of a component class
 * [ComponentClass StyleName]       opens a named style of a component class
 * property = type value            sets a property of the open style
 * </pre>
 * A class is named in full, or by its simple name in fr.veldafen.natjet.echo.app (and its button, text, list
 * packages) or fr.veldafen.natjet.component. The types and their values:
 * <pre>
 * string  any text (to the end of the line)       int      12           boolean  true
 * color   #rrggbb or #rgb                          extent   10px, 50%, 12pt, 1em (a bare number is pixels)
 * font    typeface[,alternate...] size [bold] [italic] [underline] [overline] [line-through]
 *         (a typeface with spaces in double quotes: "Times New Roman",serif 12pt bold)
 * insets  1, 2 or 4 extents (CSS order: all / vertical horizontal / top right bottom left)
 * border  size style color   or four sides separated by '|' (top | right | bottom | left);
 *         style: none solid inset outset groove ridge double dotted dashed
 * alignment horizontal [vertical]   (left center right leading trailing default / top center bottom default)
 * image   class path of an image                   fillimage  class path [no-repeat|repeat|repeat-x|repeat-y]
 * radius  1 or 4 extents (top-left top-right bottom-right bottom-left)
 * shadow  [inset] h-offset v-offset [blur [spread]] color, more shadows after commas
 * </pre>
 * A line that cannot be read is skipped and reported by {@link #getLoadErrors()}.
 */
public final class StyleSheetLoader {

    private static final String[] CLASS_PACKAGES = {
        "fr.veldafen.natjet.echo.app.", "fr.veldafen.natjet.echo.app.button.", "fr.veldafen.natjet.echo.app.text.",
        "fr.veldafen.natjet.echo.app.list.", "fr.veldafen.natjet.component."
    };

    private static final Map<String, Integer> UNITS = new HashMap<String, Integer>();
    private static final Map<String, Integer> BORDER_STYLES = new HashMap<String, Integer>();
    private static final Map<String, Integer> ALIGNMENTS = new HashMap<String, Integer>();
    static {
        UNITS.put("px", Extent.PX);
        UNITS.put("%", Extent.PERCENT);
        UNITS.put("pt", Extent.PT);
        UNITS.put("cm", Extent.CM);
        UNITS.put("mm", Extent.MM);
        UNITS.put("in", Extent.IN);
        UNITS.put("em", Extent.EM);
        UNITS.put("ex", Extent.EX);
        UNITS.put("pc", Extent.PC);
        String[] styles = { "none", "solid", "inset", "outset", "groove", "ridge", "double", "dotted", "dashed" };
        int[] values = { Border.STYLE_NONE, Border.STYLE_SOLID, Border.STYLE_INSET, Border.STYLE_OUTSET,
            Border.STYLE_GROOVE, Border.STYLE_RIDGE, Border.STYLE_DOUBLE, Border.STYLE_DOTTED, Border.STYLE_DASHED };
        for (int i = 0; i < styles.length; i++) {
            BORDER_STYLES.put(styles[i], values[i]);
        }
        ALIGNMENTS.put("default", Alignment.DEFAULT);
        ALIGNMENTS.put("leading", Alignment.LEADING);
        ALIGNMENTS.put("trailing", Alignment.TRAILING);
        ALIGNMENTS.put("left", Alignment.LEFT);
        ALIGNMENTS.put("center", Alignment.CENTER);
        ALIGNMENTS.put("right", Alignment.RIGHT);
        ALIGNMENTS.put("top", Alignment.TOP);
        ALIGNMENTS.put("bottom", Alignment.BOTTOM);
    }

    /** The errors of the last load made on this thread. */
    private static final ThreadLocal<List<SerialError>> LOAD_ERRORS = new ThreadLocal<List<SerialError>>();

    private StyleSheetLoader() {
    }

    /**
     * Reads a style sheet from the class path.
     * @param resourceName the resource's class path name (a leading '/' is ignored)
     * @param classLoader the loader of the resource and of the classes it names
     * @throws SerialException if the resource cannot be found or read
     */
    public static StyleSheet load(String resourceName, ClassLoader classLoader) throws SerialException {
        List<SerialError> errors = new ArrayList<SerialError>();
        LOAD_ERRORS.set(errors);
        String name = resourceName.startsWith("/") ? resourceName.substring(1) : resourceName;
        InputStream in = classLoader.getResourceAsStream(name);
        if (in == null) {
            throw new SerialException("Style sheet not found: " + resourceName);
        }
        try {
            return read(resourceName, new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)), classLoader, errors);
        } catch (IOException e) {
            throw new SerialException("Unable to read style sheet " + resourceName, e);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                errors.add(new SerialError(resourceName, 0, "close failed: " + e.getMessage()));
            }
        }
    }

    /** The lines skipped by the last load made on this thread (empty when it had none). */
    public static List<SerialError> getLoadErrors() {
        List<SerialError> errors = LOAD_ERRORS.get();
        return errors == null ? Collections.<SerialError>emptyList() : Collections.unmodifiableList(errors);
    }

    private static MutableStyleSheet read(String resource, BufferedReader reader, ClassLoader classLoader,
            List<SerialError> errors) throws IOException {
        MutableStyleSheet styleSheet = new MutableStyleSheet();
        MutableStyle style = null;
        String line;
        int lineNumber = 0;
        while ((line = reader.readLine()) != null) {
            lineNumber++;
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            try {
                if (line.startsWith("[")) {
                    if (!line.endsWith("]")) {
                        throw new IllegalArgumentException("a style header ends with ']'");
                    }
                    String[] header = line.substring(1, line.length() - 1).trim().split("\\s+", 2);
                    style = null;
                    Class<?> componentClass = findClass(header[0], classLoader);
                    style = new MutableStyle();
                    styleSheet.addStyle(componentClass, header.length > 1 ? header[1].trim() : null, style);
                } else {
                    int equal = line.indexOf('=');
                    if (equal <= 0) {
                        throw new IllegalArgumentException("expected 'property = type value'");
                    }
                    if (style == null) {
                        throw new IllegalArgumentException("property outside of a style");
                    }
                    String property = line.substring(0, equal).trim();
                    String definition = line.substring(equal + 1).trim();
                    String[] typeAndValue = definition.split("\\s+", 2);
                    style.set(property, parseValue(typeAndValue[0], typeAndValue.length > 1 ? typeAndValue[1].trim() : ""));
                }
            } catch (RuntimeException e) {
                errors.add(new SerialError(resource, lineNumber, e.getMessage() + " in: " + line));
            }
        }
        return styleSheet;
    }

    private static Class<?> findClass(String name, ClassLoader classLoader) {
        List<String> candidates = new ArrayList<String>();
        candidates.add(name);
        if (name.indexOf('.') < 0) {
            for (String p : CLASS_PACKAGES) {
                candidates.add(p + name);
            }
        }
        for (String candidate : candidates) {
            try {
                return Class.forName(candidate, false, classLoader);
            } catch (ClassNotFoundException e) {
                // next candidate
            }
        }
        throw new IllegalArgumentException("unknown component class " + name);
    }

    /** Reads a typed value (see the class comment). */
    static Object parseValue(String type, String value) {
        String[] tokens = tokens(value);
        switch (type.toLowerCase(Locale.ROOT)) {
            case "string":
                return value;
            case "int":
                return Integer.valueOf(value);
            case "boolean":
                return Boolean.valueOf(value);
            case "color":
                return color(value);
            case "extent":
                return extent(value);
            case "font":
                return font(tokens);
            case "insets":
                return insets(tokens);
            case "border":
                return border(value);
            case "alignment":
                return new Alignment(alignment(tokens, 0), alignment(tokens, 1));
            case "image":
                return new ResourceImageReference(value);
            case "fillimage":
                return fillImage(tokens);
            case "radius":
                return radius(tokens);
            case "shadow":
                return shadows(value);
            default:
                throw new IllegalArgumentException("unknown type " + type);
        }
    }

    /** Splits on blanks, keeping double-quoted parts (quotes removed) together. */
    private static String[] tokens(String value) {
        List<String> tokens = new ArrayList<String>();
        StringBuilder token = new StringBuilder();
        boolean quoted = false;
        for (char c : value.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
            } else if (Character.isWhitespace(c) && !quoted) {
                if (token.length() > 0) {
                    tokens.add(token.toString());
                    token.setLength(0);
                }
            } else {
                token.append(c);
            }
        }
        if (token.length() > 0) {
            tokens.add(token.toString());
        }
        return tokens.toArray(new String[tokens.size()]);
    }

    private static Color color(String value) {
        String hex = value.trim();
        if (!hex.startsWith("#") || (hex.length() != 7 && hex.length() != 4)) {
            throw new IllegalArgumentException("bad color " + value);
        }
        if (hex.length() == 4) {
            hex = "#" + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2) + hex.charAt(3) + hex.charAt(3);
        }
        return new Color(Integer.parseInt(hex.substring(1), 16));
    }

    private static Extent extent(String value) {
        String v = value.trim().toLowerCase(Locale.ROOT);
        int end = 0;
        while (end < v.length() && (Character.isDigit(v.charAt(end)) || (end == 0 && v.charAt(0) == '-'))) {
            end++;
        }
        if (end == 0 || (end == 1 && v.charAt(0) == '-')) {
            throw new IllegalArgumentException("bad extent " + value);
        }
        String unit = v.substring(end).trim();
        Integer units = unit.isEmpty() ? Integer.valueOf(Extent.PX) : UNITS.get(unit);
        if (units == null) {
            throw new IllegalArgumentException("bad extent unit " + value);
        }
        return new Extent(Integer.parseInt(v.substring(0, end)), units);
    }

    private static Font font(String[] tokens) {
        if (tokens.length < 2) {
            throw new IllegalArgumentException("a font is 'typeface size [styles]'");
        }
        String[] names = tokens[0].split(",");
        Font.Typeface typeface = null;
        for (int i = names.length - 1; i >= 0; i--) {
            typeface = typeface == null ? new Font.Typeface(names[i].trim()) : new Font.Typeface(names[i].trim(), typeface);
        }
        int style = Font.PLAIN;
        for (int i = 2; i < tokens.length; i++) {
            String s = tokens[i].toLowerCase(Locale.ROOT);
            if (s.equals("bold")) {
                style |= Font.BOLD;
            } else if (s.equals("italic")) {
                style |= Font.ITALIC;
            } else if (s.equals("underline")) {
                style |= Font.UNDERLINE;
            } else if (s.equals("overline")) {
                style |= Font.OVERLINE;
            } else if (s.equals("line-through")) {
                style |= Font.LINE_THROUGH;
            } else if (!s.equals("plain")) {
                throw new IllegalArgumentException("bad font style " + tokens[i]);
            }
        }
        return new Font(typeface, style, extent(tokens[1]));
    }

    private static Insets insets(String[] tokens) {
        switch (tokens.length) {
            case 1:
                return new Insets(extent(tokens[0]));
            case 2:
                return new Insets(extent(tokens[1]), extent(tokens[0]));
            case 4:
                return new Insets(extent(tokens[0]), extent(tokens[1]), extent(tokens[2]), extent(tokens[3]));
            default:
                throw new IllegalArgumentException("insets are 1, 2 or 4 extents");
        }
    }

    private static Border border(String value) {
        String[] sides = value.split("\\|");
        if (sides.length == 1) {
            String[] t = tokens(value);
            return new Border(extent(t[0]), color(t[2]), borderStyle(t));
        }
        if (sides.length != 4) {
            throw new IllegalArgumentException("a border has 1 or 4 sides");
        }
        Border.Side[] result = new Border.Side[4];
        for (int i = 0; i < 4; i++) {
            String[] t = tokens(sides[i]);
            result[i] = new Border.Side(extent(t[0]), color(t[2]), borderStyle(t));
        }
        return new Border(result);
    }

    private static int borderStyle(String[] tokens) {
        if (tokens.length != 3) {
            throw new IllegalArgumentException("a border side is 'size style color'");
        }
        Integer style = BORDER_STYLES.get(tokens[1].toLowerCase(Locale.ROOT));
        if (style == null) {
            throw new IllegalArgumentException("bad border style " + tokens[1]);
        }
        return style;
    }

    private static int alignment(String[] tokens, int index) {
        if (index >= tokens.length) {
            return Alignment.DEFAULT;
        }
        Integer alignment = ALIGNMENTS.get(tokens[index].toLowerCase(Locale.ROOT));
        if (alignment == null) {
            throw new IllegalArgumentException("bad alignment " + tokens[index]);
        }
        return alignment;
    }

    private static FillImage fillImage(String[] tokens) {
        if (tokens.length == 0) {
            throw new IllegalArgumentException("a fill image names an image");
        }
        ResourceImageReference image = new ResourceImageReference(tokens[0]);
        if (tokens.length == 1) {
            return new FillImage(image);
        }
        String repeat = tokens[1].toLowerCase(Locale.ROOT);
        int mode = repeat.equals("no-repeat") ? FillImage.NO_REPEAT : repeat.equals("repeat-x") ? FillImage.REPEAT_HORIZONTAL
                : repeat.equals("repeat-y") ? FillImage.REPEAT_VERTICAL : repeat.equals("repeat") ? FillImage.REPEAT : -1;
        if (mode < 0) {
            throw new IllegalArgumentException("bad repeat " + tokens[1]);
        }
        return new FillImage(image, new Extent(0), new Extent(0), mode);
    }

    private static BorderRadius radius(String[] tokens) {
        if (tokens.length == 1) {
            return new BorderRadius(extent(tokens[0]));
        }
        if (tokens.length == 4) {
            return new BorderRadius(extent(tokens[0]), extent(tokens[1]), extent(tokens[2]), extent(tokens[3]));
        }
        throw new IllegalArgumentException("a radius is 1 or 4 extents");
    }

    private static ShadowList shadows(String value) {
        ShadowList list = new ShadowList();
        for (String part : value.split(",")) {
            String[] t = tokens(part);
            int i = 0;
            boolean inset = t.length > 0 && t[0].equalsIgnoreCase("inset");
            if (inset) {
                i++;
            }
            int extents = t.length - i - 1;
            if (extents < 2 || extents > 4) {
                throw new IllegalArgumentException("a shadow is '[inset] h v [blur [spread]] color'");
            }
            Extent h = extent(t[i]);
            Extent v = extent(t[i + 1]);
            Extent spread = extents > 3 ? extent(t[i + 3]) : new Extent(0);
            list.add(new ShadowList.Shadow(inset, h, v, spread, color(t[t.length - 1])));
        }
        return list;
    }
}
