package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.text.TextComponent;

/**
 * Spinner: an integer field with buttons that add or take away a step. The value stays between an
 * optional minimum and maximum (Integers); in circular mode a step past one bound goes to the
 * other. A text typed by the user that is not an integer in bounds is refused.
 */
@NsCopyright
public class NSSpinner extends TextComponent implements PositionAble, AriaAble
{
	private static final long serialVersionUID = 1L;

	public static final String PROPERTY_MIN_VALUE = "minValue";
	public static final String PROPERTY_MAX_VALUE = "maxValue";
	public static final String PROPERTY_STEP = "step";
	public static final String PROPERTY_CIRCULAR = "circular";

	/** Input: the user pressed the "up" button. */
	public static final String INPUT_INCREMENT = "increment";
	/** Input: the user pressed the "down" button. */
	public static final String INPUT_DECREMENT = "decrement";

	/**
	 * A new spinner steps by 1 and does not wrap.
	 */
	public NSSpinner()
	{
		set(PROPERTY_STEP, 1);
		set(PROPERTY_CIRCULAR, Boolean.FALSE);
	}

	/** Minimum value (an Integer), null for none. */
	public Number getMinValue()
	{
		return (Integer) get(PROPERTY_MIN_VALUE);
	}

	/**
	 * Stored as an Integer through intValue, so 2.9 becomes 2.
	 */
	public void setMinValue(Number minValue)
	{
		set(PROPERTY_MIN_VALUE, minValue == null ? null : Integer.valueOf(minValue.intValue()));
	}

	/** Maximum value (an Integer), null for none. */
	public Number getMaxValue()
	{
		return (Integer) get(PROPERTY_MAX_VALUE);
	}

	public void setMaxValue(Number maxValue)
	{
		set(PROPERTY_MAX_VALUE, maxValue == null ? null : Integer.valueOf(maxValue.intValue()));
	}

	/** The value shown (an Integer; null when the text is empty or not an integer). */
	public Number getValue()
	{
		return parse(getText());
	}

	/** Shows a value (null: empty text). */
	public void setValue(Number value)
	{
		// intValue truncates: 3.7 is shown as "3".
		setText(value == null ? "" : String.valueOf(value.intValue()));
	}

	public int getStep()
	{
		return (Integer) get(PROPERTY_STEP);
	}

	/**
	 * A step below 1 is stored as 1 (0 or -5 give 1); the direction comes only from the input
	 * name.
	 */
	public void setStep(int step)
	{
		set(PROPERTY_STEP, step < 1 ? 1 : step);
	}

	/** True: a step past one bound goes to the other one. */
	public boolean isCircular()
	{
		return Boolean.TRUE.equals(get(PROPERTY_CIRCULAR));
	}

	public void setCircular(boolean circular)
	{
		set(PROPERTY_CIRCULAR, circular);
	}

	/**
	 * Input "increment"/"decrement": the value moves by one step (from the minimum, or 0, when
	 * empty), then is handled as a text typed by the user. Input "text"/"enter": a text that is not
	 * an integer in bounds is refused.
	 */
	@Override
	public boolean processInput(String inputName, Object inputValue)
	{
		if (INPUT_INCREMENT.equals(inputName) || INPUT_DECREMENT.equals(inputName))
		{
			if (isReadOnly())
			{
				return false;
			}
			// The stepped value is already kept in bounds, so it goes to super as text input
			// without the bounds check below.
			return super.processInput("text", String.valueOf(stepValue(INPUT_INCREMENT.equals(inputName))));
		}
		if (("text".equals(inputName) || "enter".equals(inputName)) && inputValue != null)
		{
			String text = filterUserText(inputValue.toString());
			if (text.length() != 0)
			{
				Integer value = parse(text);
				if (value == null || !isInBounds(value))
				{
					return false;
				}
				// The stored text is the parsed integer written again: " 007" or "+7" becomes "7".
				return super.processInput(inputName, value.toString());
			}
		}
		return super.processInput(inputName, inputValue);
	}

	/** The value one step up or down, kept in bounds (or wrapped in circular mode). */
	private int stepValue(boolean up)
	{
		Integer min = (Integer) getMinValue();
		Integer max = (Integer) getMaxValue();
		Integer current = parse(getText());
		// A long, so current plus step cannot overflow: 2147483647 + 1 stays 2147483648 until the
		// final clamp.
		long value;
		if (current == null)
		{
			// From empty text the first press gives the minimum (or 0) itself, without stepping.
			value = min != null ? min : 0;
		}
		else
		{
			value = (long) current + (up ? getStep() : -getStep());
		}
		if (max != null && value > max)
		{
			// Circular with min 0 and max 10: 10 plus one step gives 0. Without a minimum it stays
			// at the maximum.
			value = isCircular() && min != null ? min : max;
		}
		else if (min != null && value < min)
		{
			value = isCircular() && max != null ? max : min;
		}
		// With no bound on that side the result is clamped to the int range: MAX_VALUE + 1 gives
		// MAX_VALUE.
		return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, value));
	}

	private boolean isInBounds(int value)
	{
		Integer min = (Integer) getMinValue();
		Integer max = (Integer) getMaxValue();
		// Both bounds are inclusive; a missing bound does not limit.
		return (min == null || value >= min) && (max == null || value <= max);
	}

	private static Integer parse(String text)
	{
		if (text == null || text.trim().length() == 0)
		{
			return null;
		}
		try
		{
			// Integer.valueOf accepts an optional sign and decimal digits only; "1.5" or
			// "99999999999" gives null.
			return Integer.valueOf(text.trim());
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}
}
