package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsDateSelector;
import fr.veldafen.natjet.behavior.INsWriteable;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

import java.util.Date;

/**
 * Date picker: a date typed in a field or chosen in a drop-down calendar.
 */
@NsCopyright
public interface INsDatePicker extends INsDateSelector, INsWriteable
{
	/**
	 * Property keys of the date picker.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * Format is a SimpleDateFormat pattern, with null giving the default. Minimum and Maximum
		 * bound the dates, and null means no bound. ReadOnly protects the date against user input
		 * only.
		 */
		Format, Date, Minimum, Maximum, ReadOnly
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

	/** @return the caption of the label describing the date picker, null when none. */
	String getLabel();
}
