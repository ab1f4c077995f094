package fr.veldafen.natjet.util;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.exception.ENsRuntimeException;
import fr.veldafen.natjetinternal.util.PvResource;
import fr.veldafen.natjetinternal.util.PvTools;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helpers for applications and the framework: project classes by name, numbers and their text,
 * dates between the working time zone and GMT, errors raised through reflective calls.
 */
@NsCopyright
public class NsTools {

	private static final Log logger = LogFactory.getLog(NsTools.class);

	/**
	 * A fixed zone with no daylight saving, used as the storage zone of wall-clock dates.
	 */
	private static final TimeZone GMT = TimeZone.getTimeZone("GMT");

	/**
	 * Time zone in which the application's dates are read and shown; null means the JVM default.
	 */
	private static volatile TimeZone workingTimeZone = null;

	/**
	 * Loads a class of the project (a form, a layout...) by its qualified name through the resource
	 * class loader, and checks it is a subclass of the given type.
	 * @param className the qualified class name
	 * @param superClass the type the class must extend or implement
	 * @return the class, or null if the name is empty, unknown or not a subclass of superClass
	 */
	public static <T> Class<? extends T> getProjectClass(String className, Class<T> superClass) {
		if (className == null || className.trim().isEmpty()) {
			return null;
		}
		String name = className.trim();
		Class<?> clss;
		try {
			// Static initializers run here. A failing one raises a LinkageError
			// (ExceptionInInitializerError), which is caught like a missing class.
			clss = Class.forName(name, true, PvResource.getResourceClassLoader());
		} catch (ClassNotFoundException | LinkageError e) {
			logger.error("Project class " + name + " not found", e);
			return null;
		}
		// A null superClass skips the type check.
		if (superClass != null && !superClass.isAssignableFrom(clss)) {
			logger.error("Project class " + name + " is not a " + superClass.getName());
			return null;
		}
		// The isAssignableFrom check above makes this cast hold.
		@SuppressWarnings("unchecked")
		Class<? extends T> result = (Class<? extends T>) clss;
		return result;
	}

	/**
	 * Lets an error that must halt processing pass through a reflective call unwrapped: if the cause
	 * of the invocation exception (through nested invocation exceptions) is an {@link Error} or an
	 * {@link ENsRuntimeException} already raised by the framework, it is thrown again as is.
	 * Otherwise nothing happens and the caller reports the invocation exception itself.
	 * @param e the exception thrown by Method.invoke or Constructor.newInstance
	 */
	public static void filterHaltErrorCause(InvocationTargetException e) {
		Throwable cause = e == null ? null : e.getCause();
		// Unwraps nested invocation exceptions, stopping at one whose cause is null.
		while (cause instanceof InvocationTargetException && cause.getCause() != null) {
			cause = cause.getCause();
		}
		// Errors such as OutOfMemoryError are rethrown as they are, so they are not reported as an
		// ordinary invocation failure.
		if (cause instanceof Error) {
			throw (Error) cause;
		}
		if (cause instanceof ENsRuntimeException) {
			throw (ENsRuntimeException) cause;
		}
	}

	/**
	 * Formats a number with a decimal format pattern (see {@link DecimalFormat}).
	 * @param format the pattern; null or empty for the default format
	 * @param number the number
	 * @return the text, "" for a null number
	 */
	public static String getTextFromNumber(String format, Number number) {
		if (number == null) {
			return "";
		}
		return PvTools.getNumberFormat(format).format(number);
	}

	/**
	 * Reads a number written with a decimal format pattern (see {@link DecimalFormat}). The whole
	 * text, spaces around excepted, must be a number.
	 * @param format the pattern; null or empty for the default format
	 * @param text the text
	 * @return the number, or null if the text is empty or not a number in that format
	 */
	public static BigDecimal getNumberFromText(String format, String text) {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		String s = text.trim();
		DecimalFormat decimalFormat = PvTools.getNumberFormat(format);
		// Parsing to BigDecimal keeps "0.1" exact instead of going through double.
		decimalFormat.setParseBigDecimal(true);
		ParsePosition position = new ParsePosition(0);
		Number number = decimalFormat.parse(s, position);
		// The position check rejects trailing text: "12abc" parses as 12 but stops at index 2, not
		// 5.
		if (number == null || position.getIndex() != s.length()) {
			return null;
		}
		if (number instanceof BigDecimal) {
			return (BigDecimal) number;
		}
		// Infinity or NaN are returned as Double and have no BigDecimal form
		return null;
	}

	/**
	 * @return the time zone in which the application's dates are read and shown (the JVM default
	 * unless set by {@link #setWorkingTimeZone(TimeZone)})
	 */
	public static TimeZone getWorkingTimeZone() {
		// The volatile field is read once so that the null test and the return see the same value.
		TimeZone tz = workingTimeZone;
		return tz != null ? tz : TimeZone.getDefault();
	}

	/**
	 * @param timeZone the time zone in which the application's dates are read and shown; null for
	 * the JVM default
	 */
	public static void setWorkingTimeZone(TimeZone timeZone) {
		workingTimeZone = timeZone;
	}

	/**
	 * Converts a date stored as a GMT wall-clock time (a day stored at 0:00 GMT) into the same
	 * wall-clock time in the working time zone (the same day at 0:00 there).
	 * @param date the GMT date
	 * @return the working time zone date, null for null
	 */
	public static Date getWTZ0DateFromGMT0Date(Date date) {
		// With a working zone of GMT+2, 0:00 GMT of a day becomes the instant 22:00 GMT of the day
		// before, which is 0:00 of that day in GMT+2.
		return moveWallClock(date, GMT, getWorkingTimeZone());
	}

	/**
	 * Converts a date in the working time zone (a day at 0:00 there) into the same wall-clock time
	 * in GMT (the same day at 0:00 GMT), the form the calendar component stores.
	 * @param date the working time zone date
	 * @return the GMT date, null for null
	 */
	public static Date getGMT0DateFromWTZ0Date(Date date) {
		return moveWallClock(date, getWorkingTimeZone(), GMT);
	}

	/**
	 * Keeps the year, month, day, hours, minutes, seconds and milliseconds of the date as read in
	 * one time zone, and gives the instant they denote in the other.
	 */
	private static Date moveWallClock(Date date, TimeZone from, TimeZone to) {
		if (date == null) {
			return null;
		}
		Calendar source = Calendar.getInstance(from);
		source.setTime(date);
		Calendar target = Calendar.getInstance(to);
		// clear() stops fields not copied below from being taken from the current time.
		target.clear();
		// YEAR counts within the era, so the era is copied for dates before year 1.
		target.set(Calendar.ERA, source.get(Calendar.ERA));
		target.set(source.get(Calendar.YEAR), source.get(Calendar.MONTH), source.get(Calendar.DAY_OF_MONTH),
				source.get(Calendar.HOUR_OF_DAY), source.get(Calendar.MINUTE), source.get(Calendar.SECOND));
		// A Calendar is lenient by default, so a wall-clock time skipped by a daylight-saving
		// change in the target zone is shifted forward rather than rejected.
		target.set(Calendar.MILLISECOND, source.get(Calendar.MILLISECOND));
		return target.getTime();
	}
}
