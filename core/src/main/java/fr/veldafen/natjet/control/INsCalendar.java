package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsDateSelector;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

import java.util.Date;

/**
 * Calendar: a date chosen in a month view.
 */
@NsCopyright
public interface INsCalendar extends INsDateSelector
{
	/**
	 * Property keys of the calendar.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * Format is a SimpleDateFormat pattern, and null gives the default one. Minimum and
		 * Maximum are the bounds that the deprecated getMinimumDate and getMaximumDate accessors
		 * refer to; a null bound means no limit.
		 */
		Format, Date, Minimum, Maximum
	}

	/** @return the pattern of the text of the date (SimpleDateFormat). */
	String getFormat();

	/** @param format pattern of the text of the date, null for the default one. */
	void setFormat(String format);

	/** @return the first date allowed, null when none. */
	Date getMinimum();

	/** @param minimum first date allowed, null for none. */
	void setMinimum(Date minimum);

	/** @return the last date allowed, null when none. */
	Date getMaximum();

	/** @param maximum last date allowed, null for none. */
	void setMaximum(Date maximum);

	/** @deprecated use {@link #getMinimum()} */
	@Deprecated
	Date getMinimumDate();

	/** @deprecated use {@link #setMinimum(Date)} */
	@Deprecated
	void setMinimumDate(Date minDate);

	/** @deprecated use {@link #getMaximum()} */
	@Deprecated
	Date getMaximumDate();

	/** @deprecated use {@link #setMaximum(Date)} */
	@Deprecated
	void setMaximumDate(Date maxDate);

	/** @return the caption of the label describing the calendar, null when none. */
	String getLabel();
}
