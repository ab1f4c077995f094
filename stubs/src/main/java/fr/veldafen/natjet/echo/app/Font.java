// Stand-in for the web component framework (renderer not rebuilt): Font, an immutable typeface,
// style flags, size and optional white-space mode.
package fr.veldafen.natjet.echo.app;

import java.io.Serializable;

import fr.veldafen.tools.text.WhiteSpaceType;

public class Font implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int PLAIN = 0;
    public static final int BOLD = 1;
    public static final int ITALIC = 2;
    public static final int UNDERLINE = 4;
    public static final int OVERLINE = 8;
    public static final int LINE_THROUGH = 16;
    /** Explicitly not bold (overrides an inherited bold). */
    public static final int NOT_BOLD = 32;
    /** Explicitly not italic. */
    public static final int NOT_ITALIC = 64;
    /** Explicitly not underlined. */
    public static final int NOT_UNDERLINE = 128;

    /** A typeface name with an optional alternate used when the first is missing. */
    public static class Typeface implements Serializable {

        private static final long serialVersionUID = 1L;

        private final String name;
        private final Typeface alternate;

        public Typeface(String name) {
            this(name, null);
        }

        public Typeface(String name, Typeface alternate) {
            if (name == null) {
                throw new IllegalArgumentException("Typeface name may not be null");
            }
            this.name = name;
            this.alternate = alternate;
        }

        public String getName() {
            return name;
        }

        public Typeface getAlternate() {
            return alternate;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Typeface)) {
                return false;
            }
            Typeface that = (Typeface) o;
            return name.equals(that.name) && (alternate == null ? that.alternate == null : alternate.equals(that.alternate));
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }

        @Override
        public String toString() {
            return alternate == null ? name : name + ", " + alternate;
        }
    }

    private final Typeface typeface;
    private final int style;
    private final Extent size;
    private final WhiteSpaceType whiteSpace;

    public Font(Typeface typeface, int style, Extent size) {
        this(typeface, style, size, null);
    }

    public Font(Typeface typeface, int style, Extent size, WhiteSpaceType whiteSpace) {
        this.typeface = typeface;
        this.style = style;
        this.size = size;
        this.whiteSpace = whiteSpace;
    }

    /** A font of the named typeface (null name: typeface inherited). */
    public Font(String typefaceName, int style, Extent size) {
        this(typefaceName == null ? null : new Typeface(typefaceName), style, size, null);
    }

    public Font(String typefaceName, int style, Extent size, WhiteSpaceType whiteSpace) {
        this(typefaceName == null ? null : new Typeface(typefaceName), style, size, whiteSpace);
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public int getStyle() {
        return style;
    }

    public Extent getSize() {
        return size;
    }

    public boolean isBold() {
        return (style & BOLD) != 0;
    }

    public boolean isItalic() {
        return (style & ITALIC) != 0;
    }

    public boolean isUnderline() {
        return (style & UNDERLINE) != 0;
    }

    public boolean isLineThrough() {
        return (style & LINE_THROUGH) != 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Font)) {
            return false;
        }
        Font that = (Font) o;
        return style == that.style && eq(typeface, that.typeface) && eq(size, that.size) && whiteSpace == that.whiteSpace;
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        return (typeface == null ? 0 : typeface.hashCode()) * 31 + style * 7 + (size == null ? 0 : size.hashCode());
    }

    @Override
    public String toString() {
        return "Font[" + typeface + ", style=" + style + ", size=" + size + (whiteSpace == null ? "" : ", " + whiteSpace) + "]";
    }
}
