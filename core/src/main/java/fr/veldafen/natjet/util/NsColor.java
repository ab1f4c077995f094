package fr.veldafen.natjet.util;

import fr.veldafen.copyright.NsCopyright;

import java.io.Serializable;

/**
 * A colour: red, green and blue components and an opacity, each from 0 to 255 (opacity 255 is
 * opaque, 0 fully transparent). Immutable.
 * <p/>
 * Its text form, written by {@link #toString()} and read by {@link #decode(String)}, is
 * <code>#RRGGBB</code> for an opaque colour, <code>#RRGGBBAA</code> otherwise (AA is the opacity),
 * and <code>transparent</code> for {@link #TRANSPARENT}.
 */
@NsCopyright
public final class NsColor implements Serializable {

	/**
	 * Kept fixed so serialized colours stay readable after recompilation.
	 */
	private static final long serialVersionUID = 1L;

	/** Text form of {@link #TRANSPARENT}. */
	private static final String TRANSPARENT_TEXT = "transparent";

	/** No colour: the background of the parent shows through. Compared by identity by the peers. */
	public static final NsColor TRANSPARENT = new NsColor(0, 0, 0, 0);
	/**
	 * Opaque constants; unlike TRANSPARENT, they are compared with equals, as readResolve keeps
	 * only TRANSPARENT unique.
	 */
	public static final NsColor BLACK = new NsColor(0, 0, 0);
	public static final NsColor WHITE = new NsColor(255, 255, 255);
	public static final NsColor GRAY = new NsColor(128, 128, 128);
	public static final NsColor LIGHT_GRAY = new NsColor(192, 192, 192);
	public static final NsColor RED = new NsColor(255, 0, 0);
	public static final NsColor GREEN = new NsColor(0, 255, 0);
	public static final NsColor BLUE = new NsColor(0, 0, 255);

	private final int red;
	private final int green;
	private final int blue;
	/**
	 * 255 means opaque. Every constructor checks all four values, so 0..255 always holds.
	 */
	private final int opacity;

	/**
	 * An opaque colour.
	 * @param red red component, 0 to 255
	 * @param green green component, 0 to 255
	 * @param blue blue component, 0 to 255
	 */
	public NsColor(int red, int green, int blue) {
		// Opacity 255, so toString writes the six-digit form.
		this(red, green, blue, 255);
	}

	/**
	 * A colour with an opacity.
	 * @param red red component, 0 to 255
	 * @param green green component, 0 to 255
	 * @param blue blue component, 0 to 255
	 * @param opacity 255 for opaque, 0 for fully transparent
	 * @throws IllegalArgumentException if a value is outside 0..255
	 */
	public NsColor(int red, int green, int blue, int opacity) {
		this.red = check(red, "red");
		this.green = check(green, "green");
		this.blue = check(blue, "blue");
		this.opacity = check(opacity, "opacity");
	}

	/**
	 * An opaque colour from its packed 0xRRGGBB value.
	 * @param rgb the packed value; bits above the 24 lower ones are ignored
	 */
	public NsColor(int rgb) {
		// Masks each byte, so 0x12345678 gives red 0x34, green 0x56, blue 0x78; a negative value
		// never fails the range check.
		this((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF);
	}

	/**
	 * Returns the value so the constructor can check and assign in one step; the name tells which
	 * component failed.
	 */
	private static int check(int value, String name) {
		if (value < 0 || value > 255) {
			throw new IllegalArgumentException("NsColor " + name + " out of range 0..255: " + value);
		}
		return value;
	}

	public int getRed() {
		return red;
	}

	public int getGreen() {
		return green;
	}

	public int getBlue() {
		return blue;
	}

	/**
	 * @return the opacity, 255 for opaque, 0 for fully transparent
	 */
	public int getOpacity() {
		return opacity;
	}

	/**
	 * @return true when the opacity is 255
	 */
	public boolean isOpaque() {
		// Only 255 counts; 254 is written with an opacity suffix.
		return opacity == 255;
	}

	/**
	 * @return the packed 0xRRGGBB value, without the opacity
	 */
	public int getRGB() {
		// Opacity left out: (255, 128, 0) gives 0xFF8000 at any opacity.
		return (red << 16) | (green << 8) | blue;
	}

	/**
	 * Reads a colour from its text form: <code>#RRGGBB</code>, <code>#RRGGBBAA</code>,
	 * <code>#RGB</code>, the same with a <code>0x</code> prefix, <code>r,g,b</code> or
	 * <code>r,g,b,opacity</code> in decimal, or <code>transparent</code>. Spaces around are ignored.
	 * @param text the text
	 * @return the colour, or null if the text is null, empty or not a colour
	 */
	public static NsColor decode(String text) {
		// Null, empty and unreadable text all give null; decode never throws.
		if (text == null) {
			return null;
		}
		String s = text.trim();
		if (s.isEmpty()) {
			return null;
		}
		// Case ignored, so "Transparent" also works; returns the shared instance, which peers
		// compare by identity.
		if (s.equalsIgnoreCase(TRANSPARENT_TEXT)) {
			return TRANSPARENT;
		}
		try {
			if (s.indexOf(',') >= 0) {
				String[] parts = s.split(",");
				// Only three or four parts are accepted; "1,2" and "1,2,3,4,5" give null.
				if (parts.length != 3 && parts.length != 4) {
					return null;
				}
				int[] v = new int[4];
				// Default opacity, kept when only r,g,b is given.
				v[3] = 255;
				for (int i = 0; i < parts.length; i++) {
					// Each part is trimmed, so "255, 128, 0" reads as (255, 128, 0). Values are
					// decimal, not hex.
					v[i] = Integer.parseInt(parts[i].trim());
				}
				return new NsColor(v[0], v[1], v[2], v[3]);
			}
			String hex;
			if (s.startsWith("#")) {
				hex = s.substring(1);
			} else if (s.startsWith("0x") || s.startsWith("0X")) {
				hex = s.substring(2);
			} else {
				// A bare hex string without # or 0x is not read: "FF8000" gives null.
				return null;
			}
			switch (hex.length()) {
			// Example: "#F80" gives (255, 136, 0), since 15 * 17 = 255 and 8 * 17 = 136.
			case 3:
				// #RGB: each digit doubled, as in CSS
				return new NsColor(Integer.parseInt(hex.substring(0, 1), 16) * 17,
						Integer.parseInt(hex.substring(1, 2), 16) * 17,
						Integer.parseInt(hex.substring(2, 3), 16) * 17);
			case 6:
				return new NsColor(Integer.parseInt(hex, 16));
			// The last two digits are the opacity: "#FF000080" is red at opacity 128.
			case 8:
				return new NsColor(Integer.parseInt(hex.substring(0, 2), 16),
						Integer.parseInt(hex.substring(2, 4), 16),
						Integer.parseInt(hex.substring(4, 6), 16),
						Integer.parseInt(hex.substring(6, 8), 16));
			// Other lengths, such as five or seven digits, give null.
			default:
				return null;
			}
		} catch (IllegalArgumentException e) {
			// NumberFormatException or a component out of range: not a colour
			return null;
		}
	}

	/**
	 * @return the text form read back by {@link #decode(String)}
	 */
	@Override
	public String toString() {
		// Identity test: another colour made with (0, 0, 0, 0) is written "#00000000", and decode
		// returns it as a new instance, not TRANSPARENT.
		if (this == TRANSPARENT) {
			return TRANSPARENT_TEXT;
		}
		// Uppercase hex, two digits per component: (255, 128, 0) gives "#FF8000".
		String rgb = String.format("#%02X%02X%02X", red, green, blue);
		// Opacity added only when not opaque: (255, 128, 0, 128) gives "#FF800080".
		return isOpaque() ? rgb : rgb + String.format("%02X", opacity);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof NsColor)) {
			return false;
		}
		NsColor c = (NsColor) o;
		// Opacity counts: "#FF0000" and "#FF0000FE" are different colours.
		return red == c.red && green == c.green && blue == c.blue && opacity == c.opacity;
	}

	@Override
	public int hashCode() {
		// Opacity fills the top byte, so the four components map to distinct hashes. An opacity of
		// 128 or more gives a negative value, which is fine.
		return (opacity << 24) | getRGB();
	}

	/**
	 * Keeps {@link #TRANSPARENT} a single instance across serialization (peers compare it by identity).
	 */
	private Object readResolve() {
		// Any deserialized colour equal to TRANSPARENT is replaced by the shared instance, so
		// identity checks still hold after deserialization.
		return equals(TRANSPARENT) ? TRANSPARENT : this;
	}
}
