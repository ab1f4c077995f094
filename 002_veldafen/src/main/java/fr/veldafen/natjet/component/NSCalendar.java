package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.able.ActionListenAble;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.BorderAble;
import fr.veldafen.natjet.echo.app.able.FocusAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.able.SizeAble;
import fr.veldafen.natjet.echo.app.event.ActionEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Month calendar where the user picks a day. Dates are kept as given (the peer stores them in
 * GMT0 form); a day chosen by the user must lie between the minimum and maximum dates, and the
 * action listeners are told of it.
 */
@NsCopyright
public class NSCalendar extends Component implements ActionListenAble, FocusAble, SizeAble, PositionAble, BorderAble, AriaAble
{
	private static final long serialVersionUID = 1L;

	public static final String PROPERTY_DATE = "date";
	public static final String PROPERTY_MINIMUM_DATE = "minimumDate";
	public static final String PROPERTY_MAXIMUM_DATE = "maximumDate";
	public static final String PROPERTY_READ_ONLY = "readOnly";

	/** Form of the dates sent by the browser (input "date"), read in GMT. */
	public static final String INPUT_DATE_PATTERN = "yyyy-MM-dd";

	public Date getDate()
	{
		return (Date) get(PROPERTY_DATE);
	}

	public void setDate(Date date)
	{
		set(PROPERTY_DATE, date);
	}

	public Date getMinimumDate()
	{
		return (Date) get(PROPERTY_MINIMUM_DATE);
	}

	public void setMinimumDate(Date date)
	{
		set(PROPERTY_MINIMUM_DATE, date);
	}

	public Date getMaximumDate()
	{
		return (Date) get(PROPERTY_MAXIMUM_DATE);
	}

	public void setMaximumDate(Date date)
	{
		set(PROPERTY_MAXIMUM_DATE, date);
	}

	/** True: the user cannot pick a day. */
	public boolean isReadOnly()
	{
		return Boolean.TRUE.equals(get(PROPERTY_READ_ONLY));
	}

	public void setReadOnly(boolean readOnly)
	{
		set(PROPERTY_READ_ONLY, readOnly);
	}

	/**
	 * True when the date lies between the minimum and maximum dates (a bound not set does not
	 * limit).
	 */
	private boolean isInRange(Date date)
	{
		if (date == null)
		{
			// A null date (clearing the calendar) is never refused by the bounds.
			return true;
		}
		// Both bounds are inclusive: a date equal to the minimum or the maximum is accepted.
		return (getMinimumDate() == null || !date.before(getMinimumDate()))
				&& (getMaximumDate() == null || !date.after(getMaximumDate()));
	}

	/**
	 * Input "date" (yyyy-MM-dd, empty for none): the user picked a day. A day out of range or not
	 * readable is refused, and any day while read-only; otherwise the date is set and the action listeners are told.
	 */
	@Override
	public boolean processInput(String inputName, Object inputValue)
	{
		if (PROPERTY_DATE.equals(inputName))
		{
			if (isReadOnly())
			{
				return false;
			}
			Date date = null;
			// A null input is treated as empty and clears the date.
			String text = inputValue == null ? "" : inputValue.toString().trim();
			if (text.length() != 0)
			{
				// A format is built for each input rather than shared, because SimpleDateFormat
				// keeps mutable state while parsing.
				SimpleDateFormat format = new SimpleDateFormat(INPUT_DATE_PATTERN);
				// The day is read as midnight GMT, matching the GMT0 form the peer keeps. The
				// default time zone would move the instant to another day.
				format.setTimeZone(TimeZone.getTimeZone("GMT"));
				// Strict parsing refuses a month 13 or a day 32 instead of rolling them into the
				// next month or year.
				format.setLenient(false);
				try
				{
					date = format.parse(text);
				}
				catch (ParseException e)
				{
					return false;
				}
			}
			// A refused day leaves the date unchanged and tells no listener.
			if (!isInRange(date))
			{
				return false;
			}
			setDate(date);
			// Listeners are also told when the date is cleared, with a null date.
			fireActionPerformed(new ActionEvent(this, null));
			return true;
		}
		return super.processInput(inputName, inputValue);
	}
}
