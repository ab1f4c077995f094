package fr.veldafen.natjetinternal.util;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.exception.ENsInternalError;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjet.util.NsFont;

import java.math.BigDecimal;
import java.util.Map;

/**
 * <p><b>This is an internal class that you shouldn't use in your application.</b></p>
 * Property maps: a component, form or data object is loaded from a <code>Map&lt;String, Object&gt;</code>
 * keyed by the {@link PropertyKey#name() name} of a property key constant (e.g.
 * <code>INsComponent.properties.Width</code> is stored under "Width"). The typed readers accept
 * either the typed value or its String form.
 */
@NsCopyright
public class PvPropertiesMapFactory {

	/**
	 * A property key: implemented by the nested <code>properties</code> enums of the interfaces.
	 */
	public interface PropertyKey {
		/**
		 * @return the key under which the property is stored in a property map
		 */
		String name();
	}

	/**
	 * A property value given by a constant: implemented by the enums stored in property maps;
	 * its String form is its name.
	 */
	public interface PropertyValue {
		/**
		 * @return the String form of the value
		 */
		String name();
	}

	/**
	 * @param properties a property map, may be null
	 * @param key the property key
	 * @return true if the map holds the property (even with a null value)
	 */
	public static boolean propertyExist(Map<String, ?> properties, PropertyKey key) {
		// containsKey is used, so a key mapped to null counts as present. Callers can tell
		// "absent" from "set to null".
		return properties != null && key != null && properties.containsKey(key.name());
	}

	/**
	 * @param properties a property map, may be null
	 * @param key the property key
	 * @return the value as stored, or null if absent
	 */
	public static Object getObjectProperty(Map<String, ?> properties, PropertyKey key) {
		if (properties == null || key == null) {
			return null;
		}
		return properties.get(key.name());
	}

	/**
	 * @return the value as text (the name of an enum constant, the String form of other values),
	 * or null if absent or null
	 */
	public static String getTextProperty(Map<String, ?> properties, PropertyKey key) {
		Object value = getObjectProperty(properties, key);
		if (value == null) {
			return null;
		}
		if (value instanceof Enum) {
			// Enums give name(), not toString(), which an enum may override.
			return ((Enum<?>) value).name();
		}
		return value.toString();
	}

	/**
	 * @return the value as a boolean: a Boolean, or the text "true"/"false" (any case, also "1"/"0");
	 * false if absent or null
	 * @throws ENsInternalError if the value is not a boolean
	 */
	public static boolean getBooleanProperty(Map<String, ?> properties, PropertyKey key) {
		Object value = getObjectProperty(properties, key);
		if (value == null) {
			return false;
		}
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		String s = value.toString().trim();
		// Only "true"/"false" in any case and "1"/"0" are accepted; text such as "yes" throws.
		if (s.equalsIgnoreCase("true") || s.equals("1")) {
			return true;
		}
		// Empty or blank text reads as false rather than as an error.
		if (s.equalsIgnoreCase("false") || s.equals("0") || s.isEmpty()) {
			return false;
		}
		throw invalid(key, value, "a boolean");
	}

	/**
	 * @return the value as an int: a Number, or its text; 0 if absent or null
	 * @throws ENsInternalError if the value is not an integer
	 */
	public static int getIntProperty(Map<String, ?> properties, PropertyKey key) {
		Integer value = getIntegerProperty(properties, key);
		// Absent, null and empty text all give 0, indistinguishable from a stored 0.
		return value == null ? 0 : value;
	}

	/**
	 * @return the value as an Integer: a Number, or its text; null if absent, null or empty text
	 * @throws ENsInternalError if the value is not an integer
	 */
	public static Integer getIntegerProperty(Map<String, ?> properties, PropertyKey key) {
		BigDecimal value = getNumberProperty(properties, key);
		if (value == null) {
			return null;
		}
		try {
			// Accepts a zero fraction ("2.0" gives 2). Throws on a real fraction ("2.5") or
			// outside the int range ("3000000000").
			return value.intValueExact();
		} catch (ArithmeticException e) {
			throw invalid(key, value, "an integer");
		}
	}

	/**
	 * @return the value as a BigDecimal: a Number, or its text (a '.' for decimal separator); null if
	 * absent, null or empty text
	 * @throws ENsInternalError if the value is not a number
	 */
	public static BigDecimal getNumberProperty(Map<String, ?> properties, PropertyKey key) {
		Object value = getObjectProperty(properties, key);
		if (value == null) {
			return null;
		}
		if (value instanceof BigDecimal) {
			return (BigDecimal) value;
		}
		// Numbers go through their text, so 0.1f gives 0.1 and not its binary expansion
		String s = value.toString().trim();
		if (s.isEmpty()) {
			return null;
		}
		try {
			// BigDecimal text accepts an exponent ("1E3" is 1000) but not a comma separator ("1,5"
			// throws).
			return new BigDecimal(s);
		} catch (NumberFormatException e) {
			throw invalid(key, value, "a number");
		}
	}

	/**
	 * @param enumClass the enum type of the value
	 * @return the value as a constant of the enum: the constant itself, or its name (exact, then
	 * ignoring case); null if absent, null or empty text
	 * @throws ENsInternalError if the value names no constant of the enum
	 */
	public static <E extends Enum<E>> E getEnumProperty(Map<String, ?> properties, PropertyKey key, Class<E> enumClass) {
		Object value = getObjectProperty(properties, key);
		if (value == null) {
			return null;
		}
		if (enumClass.isInstance(value)) {
			return enumClass.cast(value);
		}
		// An enum of another type is matched by its constant name.
		String s = value instanceof Enum ? ((Enum<?>) value).name() : value.toString().trim();
		if (s.isEmpty()) {
			return null;
		}
		// The exact pass runs first, so when two constants differ only by case, the exact one
		// wins.
		for (E constant : enumClass.getEnumConstants()) {
			if (constant.name().equals(s)) {
				return constant;
			}
		}
		for (E constant : enumClass.getEnumConstants()) {
			if (constant.name().equalsIgnoreCase(s)) {
				return constant;
			}
		}
		throw invalid(key, value, "a value of " + enumClass.getSimpleName());
	}

	/**
	 * @return the value as a colour: an NsColor, or its text (see {@link NsColor#decode(String)});
	 * null if absent, null or empty text
	 * @throws ENsInternalError if the value is not a colour
	 */
	public static NsColor getColorProperty(Map<String, ?> properties, PropertyKey key) {
		Object value = getObjectProperty(properties, key);
		// Casting null is allowed, so the absent case returns null here.
		if (value == null || value instanceof NsColor) {
			return (NsColor) value;
		}
		String s = value.toString().trim();
		if (s.isEmpty()) {
			return null;
		}
		NsColor color = NsColor.decode(s);
		if (color == null) {
			throw invalid(key, value, "a colour");
		}
		return color;
	}

	/**
	 * @return the value as a font: an NsFont, or its text (see {@link NsFont#decode(String)}); null
	 * if absent, null or empty text
	 * @throws ENsInternalError if the value is not a font
	 */
	public static NsFont getFontProperty(Map<String, ?> properties, PropertyKey key) {
		Object value = getObjectProperty(properties, key);
		if (value == null || value instanceof NsFont) {
			return (NsFont) value;
		}
		String s = value.toString().trim();
		if (s.isEmpty()) {
			return null;
		}
		NsFont font = NsFont.decode(s);
		if (font == null) {
			throw invalid(key, value, "a font");
		}
		return font;
	}

	private static ENsInternalError invalid(PropertyKey key, Object value, String expected) {
		// Gives the key name and the raw value, e.g. "Property Width: value <abc> is not a
		// number."
		return new ENsInternalError("Property " + key.name() + ": value <" + value + "> is not " + expected + ".");
	}
}
