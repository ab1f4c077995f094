package fr.veldafen.natjetinternal.util;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsPropertiesLoadable;
import fr.veldafen.natjet.exception.ENsInternalError;
import fr.veldafen.natjet.exception.ENsRuntimeException;
import fr.veldafen.natjet.util.NsTools;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p><b>This is an internal class that you shouldn't use in your application.</b></p>
 * Small helpers of the framework: strings, comparisons, date and number formats, reflection.
 */
@NsCopyright
public class PvTools {

	private static final Log logger = LogFactory.getLog(PvTools.class);

	/** Number pattern used when none is given: no grouping, up to ten decimals. */
	private static final String DEFAULT_NUMBER_FORMAT = "0.##########";

	/**
	 * @return true if the string is null, empty or only spaces
	 */
	public static boolean isEmptyString(String s) {
		// Blank text counts as empty: "  " gives true.
		return s == null || s.trim().isEmpty();
	}

	/**
	 * @return true if both are null or a.equals(b)
	 */
	public static boolean equals(Object a, Object b) {
		// Null-safe: (null, null) gives true and (null, "x") gives false. Otherwise a.equals
		// decides, so the order of the arguments matters.
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * Writes a debugging message to the framework log (debug level).
	 */
	public static void debugMessage(String message) {
		if (logger.isDebugEnabled()) {
			logger.debug(message);
		}
	}

	/**
	 * @param defaultValue returned when the value is null, empty or not an integer
	 * @param value a Number (its integer part is kept) or the text of a number
	 * @return the value as an Integer
	 */
	public static Integer getIntegerFromObject(Integer defaultValue, Object value) {
		if (value == null) {
			return defaultValue;
		}
		if (value instanceof Number) {
			// Floating values are truncated toward zero (2.9 gives 2, -2.9 gives -2). Integral
			// values outside the int range keep only their low 32 bits.
			return ((Number) value).intValue();
		}
		String s = value.toString().trim();
		if (s.isEmpty()) {
			return defaultValue;
		}
		try {
			// BigDecimal also reads decimals and exponents: "12.7" gives 12 and "1E3" gives 1000.
			// Text like "abc" gives the default.
			return new BigDecimal(s).intValue();
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * A strict date format in the working time zone ({@link NsTools#getWorkingTimeZone()}).
	 * @param format a {@link SimpleDateFormat} pattern; null or empty (or invalid) for the short date
	 * format of the default locale
	 * @return a new date format
	 */
	public static SimpleDateFormat getDateFormat(String format) {
		SimpleDateFormat dateFormat = null;
		if (!isEmptyString(format)) {
			try {
				dateFormat = new SimpleDateFormat(format);
			} catch (IllegalArgumentException e) {
				logger.warn("Invalid date format <" + format + ">, the default one is used: " + e.getMessage());
			}
		}
		if (dateFormat == null) {
			DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
			// The fixed "dd/MM/yyyy" pattern is used only when the locale's short format is not a
			// SimpleDateFormat.
			dateFormat = df instanceof SimpleDateFormat ? (SimpleDateFormat) df : new SimpleDateFormat("dd/MM/yyyy");
		}
		// Strict parsing: a day 31 in February is rejected instead of rolling over into March.
		dateFormat.setLenient(false);
		// Every format gets the working time zone rather than the default zone of the JVM, so text
		// and Date match the framework's zone.
		dateFormat.setTimeZone(NsTools.getWorkingTimeZone());
		return dateFormat;
	}

	/**
	 * @param dateFormat the format; null for {@link #getDateFormat(String) the default one}
	 * @param date the date
	 * @return the formatted date, "" for a null date
	 */
	public static String getTextFromDate(SimpleDateFormat dateFormat, Date date) {
		if (date == null) {
			return "";
		}
		// A new default format is made on each call. SimpleDateFormat is not thread-safe, so a
		// format passed in must not be shared between threads.
		return (dateFormat == null ? getDateFormat(null) : dateFormat).format(date);
	}

	/**
	 * @param dateFormat the format; null for {@link #getDateFormat(String) the default one}
	 * @param text a date written in that format (spaces around ignored)
	 * @return the date, or null if the text is empty or is not a date in that format
	 */
	public static Date getDateFromText(SimpleDateFormat dateFormat, String text) {
		if (isEmptyString(text)) {
			return null;
		}
		String s = text.trim();
		// The ParsePosition form returns null instead of throwing, and records how far the text
		// was read.
		ParsePosition position = new ParsePosition(0);
		Date date = (dateFormat == null ? getDateFormat(null) : dateFormat).parse(s, position);
		// Trailing characters make the whole text invalid: with "dd/MM/yyyy", "01/02/2003x" stops
		// at the x and is refused.
		if (date == null || position.getIndex() != s.length()) {
			return null;
		}
		return date;
	}

	/**
	 * @param format a {@link DecimalFormat} pattern; null or empty (or invalid) for "0.##########"
	 * @return a new decimal format with the symbols of the default locale
	 */
	public static DecimalFormat getNumberFormat(String format) {
		if (!isEmptyString(format)) {
			try {
				return new DecimalFormat(format);
			} catch (IllegalArgumentException e) {
				logger.warn("Invalid number format <" + format + ">, the default one is used: " + e.getMessage());
			}
		}
		// Default pattern, no grouping and at most ten decimals: 1234.5 prints "1234.5", one third
		// prints "0.3333333333".
		return new DecimalFormat(DEFAULT_NUMBER_FORMAT);
	}

	/**
	 * Creates a data object of the given class with its no-argument constructor and loads the
	 * property map into it (when it is {@link INsPropertiesLoadable}).
	 * @param props the property map, may be null
	 * @param clss the data object class
	 * @return the new data object
	 * @throws ENsInternalError if the class cannot be instantiated
	 */
	public static Object createDataObject(Map<String, Object> props, Class<?> clss) {
		Object dataObject = null;
		try {
			// Any declared no-argument constructor qualifies, non-public ones included, because it
			// is made accessible.
			Constructor<?> constructor = getConstructorFromSubClassParameters(clss, new Class<?>[0]);
			if (constructor == null) {
				ENsRuntimeException.throwENsError(new ENsInternalError("No constructor without parameter in " + clss.getName() + "."));
				return null;
			}
			dataObject = constructor.newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			ENsRuntimeException.throwENsError(new ENsInternalError("Unable to create " + clss.getName() + ".", e));
		} catch (InvocationTargetException e) {
			NsTools.filterHaltErrorCause(e);
			ENsRuntimeException.throwENsError(new ENsInternalError("Building " + clss.getName() + " thrown an error.", e));
		}
		// The map is loaded only into INsPropertiesLoadable objects; any other object does not get
		// the map.
		if (props != null && dataObject instanceof INsPropertiesLoadable) {
			((INsPropertiesLoadable) dataObject).setLoadProperties(props);
		}
		return dataObject;
	}

	/**
	 * Finds a method of the class or of its superclasses whose parameters accept the given types
	 * (each declared parameter type is the given type or a superclass of it). Public methods are
	 * searched first; a non-public one is made accessible.
	 * @param clss the class searched
	 * @param methodName the method name
	 * @param parameterTypes the types of the arguments that will be passed (null accepts any object)
	 * @return the method, or null if none
	 */
	public static Method getMethodFromSuperClassParameters(Class<?> clss, String methodName, Class<?>[] parameterTypes) {
		if (clss == null || methodName == null) {
			return null;
		}
		// A null array means no parameters.
		Class<?>[] params = parameterTypes == null ? new Class<?>[0] : parameterTypes;
		// Public methods first, inherited and from interfaces included. The first compatible one
		// in the JVM's listing order wins, and that order is not specified.
		for (Method method : clss.getMethods()) {
			if (method.getName().equals(methodName) && accepts(method.getParameterTypes(), params)) {
				return method;
			}
		}
		// Then the declared methods of each class up the chain, so a non-public method in a
		// subclass is found before one in a superclass.
		for (Class<?> c = clss; c != null; c = c.getSuperclass()) {
			for (Method method : c.getDeclaredMethods()) {
				if (method.getName().equals(methodName) && accepts(method.getParameterTypes(), params)) {
					return makeAccessible(method);
				}
			}
		}
		return null;
	}

	/**
	 * Finds a constructor of the class whose parameters accept the given types (each declared
	 * parameter type is the given type or a superclass of it). An exact match is preferred, then a
	 * public constructor; a non-public one is made accessible.
	 * @param clss the class
	 * @param parameterTypes the types of the arguments that will be passed (null accepts any object)
	 * @return the constructor, or null if none
	 */
	@SuppressWarnings("unchecked")
	public static <T> Constructor<T> getConstructorFromSubClassParameters(Class<T> clss, Class<?>[] parameterTypes) {
		if (clss == null) {
			return null;
		}
		Class<?>[] params = parameterTypes == null ? new Class<?>[0] : parameterTypes;
		Constructor<T> found = null;
		for (Constructor<?> constructor : clss.getDeclaredConstructors()) {
			Class<?>[] declared = constructor.getParameterTypes();
			if (!accepts(declared, params)) {
				continue;
			}
			// An exact match ends the search. Otherwise a public compatible constructor replaces a
			// non-public one found earlier.
			if (java.util.Arrays.equals(declared, params)) {
				found = (Constructor<T>) constructor;
				break;
			}
			if (found == null || (!Modifier.isPublic(found.getModifiers()) && Modifier.isPublic(constructor.getModifiers()))) {
				found = (Constructor<T>) constructor;
			}
		}
		return found == null ? null : makeAccessible(found);
	}

	/**
	 * @return true if arguments of the given types can be passed to parameters of the declared types
	 */
	private static boolean accepts(Class<?>[] declared, Class<?>[] given) {
		if (declared.length != given.length) {
			return false;
		}
		for (int i = 0; i < declared.length; i++) {
			// A null type stands for a null argument: it fits any reference parameter, never a
			// primitive.
			if (given[i] == null) {
				if (declared[i].isPrimitive()) {
					return false;
				}
			} else if (declared[i].isPrimitive()) {
				// A primitive parameter takes its own type or its wrapper, with no widening: int
				// does not fit a long parameter.
				if (declared[i] != given[i] && wrapper(declared[i]) != given[i]) {
					return false;
				}
			} else if (!declared[i].isAssignableFrom(given[i].isPrimitive() ? wrapper(given[i]) : given[i])) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Any other class, void included, is returned unchanged.
	 */
	private static Class<?> wrapper(Class<?> primitive) {
		if (primitive == int.class) return Integer.class;
		if (primitive == boolean.class) return Boolean.class;
		if (primitive == long.class) return Long.class;
		if (primitive == double.class) return Double.class;
		if (primitive == float.class) return Float.class;
		if (primitive == short.class) return Short.class;
		if (primitive == byte.class) return Byte.class;
		if (primitive == char.class) return Character.class;
		return primitive;
	}

	private static <A extends AccessibleObject> A makeAccessible(A member) {
		try {
			member.setAccessible(true);
		} catch (RuntimeException e) {
			// Left as is: the call reports IllegalAccessException if it is not allowed
			debugMessage("Cannot make " + member + " accessible: " + e.getMessage());
		}
		return member;
	}
}
