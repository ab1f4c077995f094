package fr.veldafen.natjet.util;

import fr.veldafen.copyright.NsCopyright;

import java.io.Serializable;
import java.util.Locale;

/**
 * A font: a type face name, a style made of the {@link #BOLD}, {@link #ITALIC}, {@link #STRIKEOUT}
 * and {@link #UNDERLINE} bits ({@link #NORMAL} when none is set), and a size in points or pixels.
 * Immutable.
 * <p/>
 * Its text form, written by {@link #toString()} and read by {@link #decode(String)}, is
 * <code>name,style,size</code> where style is <code>normal</code> or words among
 * <code>bold italic strikeout underline</code> separated by spaces, and size is a number followed by
 * <code>pt</code> (points, the default) or <code>px</code> (pixels), e.g. <code>Arial,bold italic,10pt</code>.
 */
@NsCopyright
public final class NsFont implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Unit of a font size. */
	public enum NsFontUnit {
		/** Typographic point, 1/72 inch. */
		Point,
		/** Screen pixel, 1/96 inch. */
		Pixel
	}

	public static final int NORMAL = 0;
	public static final int BOLD = 1;
	public static final int ITALIC = 2;
	public static final int STRIKEOUT = 4;
	public static final int UNDERLINE = 8;

	/**
	 * Mask of the four known style bits: the constructor drops any other bit, so 16 | BOLD is kept
	 * as BOLD.
	 */
	private static final int ALL_STYLES = BOLD | ITALIC | STRIKEOUT | UNDERLINE;
	private static final String[] STYLE_NAMES = { "bold", "italic", "strikeout", "underline" };
	private static final int[] STYLE_BITS = { BOLD, ITALIC, STRIKEOUT, UNDERLINE };

	private final String name;
	private final int style;
	private final int size;
	private final NsFontUnit unit;

	/**
	 * A font sized in points.
	 * @param name type face name
	 * @param style bits among BOLD, ITALIC, STRIKEOUT, UNDERLINE
	 * @param size size in points
	 */
	public NsFont(String name, int style, int size) {
		this(name, style, size, NsFontUnit.Point);
	}

	/**
	 * @param name type face name
	 * @param style bits among BOLD, ITALIC, STRIKEOUT, UNDERLINE
	 * @param size size in the given unit
	 * @param unit the unit of size; null means points
	 */
	public NsFont(String name, int style, int size, NsFontUnit unit) {
		this.name = name;
		// Only the named bits survive, so toString() can always write the style in words that
		// decode() reads back.
		this.style = style & ALL_STYLES;
		this.size = size;
		this.unit = unit == null ? NsFontUnit.Point : unit;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return the style bits
	 */
	public int getStyle() {
		return style;
	}

	/**
	 * @return the size in the unit of {@link #getUnit()}
	 */
	public int getSize() {
		return size;
	}

	/**
	 * @param wanted the unit wanted
	 * @return the size converted to that unit
	 */
	public int getSize(NsFontUnit wanted) {
		if (wanted == null || wanted == unit) {
			return size;
		}
		// Each conversion rounds, so a round trip can drift: 2px gives 2pt (1.5 rounded up), which
		// gives 3px.
		return wanted == NsFontUnit.Pixel ? point2pixel(size) : pixel2point(size);
	}

	public NsFontUnit getUnit() {
		return unit;
	}

	public boolean isNormal() {
		return style == NORMAL;
	}

	public boolean isBold() {
		return (style & BOLD) != 0;
	}

	public boolean isItalic() {
		return (style & ITALIC) != 0;
	}

	public boolean isStrikeout() {
		return (style & STRIKEOUT) != 0;
	}

	public boolean isUnderline() {
		return (style & UNDERLINE) != 0;
	}

	/**
	 * Width of a text written with this font, measured with the font metrics of the server (or, if
	 * the font cannot be measured there, estimated at 0.55 of the size per character, 0.6 in bold).
	 * @param text the text
	 * @return the width in pixels, 0 for a null or empty text
	 */
	public int getStringWidth(String text) {
		if (text == null || text.isEmpty()) {
			return 0;
		}
		// The AWT font is sized in pixels because bounds measured with an identity render context
		// come out in the units of the font size.
		int pixels = getSize(NsFontUnit.Pixel);
		// If AWT cannot be used, the width is estimated instead: 10 characters at 16px, not bold,
		// give ceil(10 * 16 * 0.55) = 88.
		try {
			int awtStyle = (isBold() ? java.awt.Font.BOLD : 0) | (isItalic() ? java.awt.Font.ITALIC : 0);
			java.awt.Font awtFont = new java.awt.Font(name, awtStyle, pixels);
			java.awt.font.FontRenderContext context = new java.awt.font.FontRenderContext(null, true, true);
			// Rounded up so a fractional width is never under-counted.
			return (int) Math.ceil(awtFont.getStringBounds(text, context).getWidth());
		} catch (RuntimeException | LinkageError | InternalError e) {
			// no font support on this server (headless system without fonts)
			return (int) Math.ceil(text.length() * pixels * (isBold() ? 0.6 : 0.55));
		}
	}

	/**
	 * @param points a size in points
	 * @return the size in pixels at 96 pixels per inch (4/3 of the points, rounded)
	 */
	public static int point2pixel(int points) {
		// 12pt gives 16px; 10pt gives 13.33, rounded to 13px.
		return Math.round(points * 4f / 3f);
	}

	/**
	 * @param pixels a size in pixels
	 * @return the size in points at 96 pixels per inch (3/4 of the pixels, rounded)
	 */
	public static int pixel2point(int pixels) {
		return Math.round(pixels * 3f / 4f);
	}

	/**
	 * Reads a font from its text form (see the class comment). The style and size may be left out:
	 * <code>Arial</code> is a normal 10 point Arial.
	 * @param text the text
	 * @return the font, or null if the text is null, empty or not a font
	 */
	public static NsFont decode(String text) {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		// split() drops trailing empty parts, so "Arial,," is a normal 10pt Arial. A name
		// containing a comma cannot be read, since it makes more than three parts.
		String[] parts = text.split(",");
		if (parts.length > 3) {
			return null;
		}
		String fontName = parts[0].trim();
		if (fontName.isEmpty()) {
			return null;
		}
		int fontStyle = NORMAL;
		if (parts.length > 1) {
			// Words may be separated by spaces, '|' or '+', and case is ignored under the root
			// locale, so "Bold+ITALIC" is accepted. "plain" is accepted as a synonym for "normal".
			for (String word : parts[1].trim().toLowerCase(Locale.ROOT).split("[\\s|+]+")) {
				if (word.isEmpty() || word.equals("normal") || word.equals("plain")) {
					continue;
				}
				int bit = styleBit(word);
				// An unknown word rejects the whole text instead of being skipped.
				if (bit == 0) {
					return null;
				}
				fontStyle |= bit;
			}
		}
		int fontSize = 10;
		NsFontUnit fontUnit = NsFontUnit.Point;
		if (parts.length > 2) {
			String s = parts[2].trim().toLowerCase(Locale.ROOT);
			// The unit suffix is matched on the lowercased text, so "12PX" and "12 px" work.
			// Without a suffix the size is in points.
			if (s.endsWith("px")) {
				fontUnit = NsFontUnit.Pixel;
				s = s.substring(0, s.length() - 2).trim();
			} else if (s.endsWith("pt")) {
				s = s.substring(0, s.length() - 2).trim();
			}
			try {
				fontSize = Integer.parseInt(s);
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return new NsFont(fontName, fontStyle, fontSize, fontUnit);
	}

	private static int styleBit(String word) {
		for (int i = 0; i < STYLE_NAMES.length; i++) {
			if (STYLE_NAMES[i].equals(word)) {
				return STYLE_BITS[i];
			}
		}
		return 0;
	}

	/**
	 * @return the text form read back by {@link #decode(String)}
	 */
	@Override
	public String toString() {
		// A null name is written as an empty name, which decode() rejects, so such a font does not
		// read back.
		StringBuilder sb = new StringBuilder(name == null ? "" : name).append(',');
		if (isNormal()) {
			sb.append("normal");
		} else {
			String sep = "";
			for (int i = 0; i < STYLE_BITS.length; i++) {
				if ((style & STYLE_BITS[i]) != 0) {
					sb.append(sep).append(STYLE_NAMES[i]);
					sep = " ";
				}
			}
		}
		return sb.append(',').append(size).append(unit == NsFontUnit.Pixel ? "px" : "pt").toString();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof NsFont)) {
			return false;
		}
		NsFont f = (NsFont) o;
		// The unit takes part in equality: 12pt and 16px are different fonts even though they
		// convert to each other.
		return style == f.style && size == f.size && unit == f.unit
				&& (name == null ? f.name == null : name.equals(f.name));
	}

	@Override
	public int hashCode() {
		// Hashes the same fields that equals() compares.
		return ((name == null ? 0 : name.hashCode()) * 31 + style) * 31 + size * 2 + unit.ordinal();
	}
}
