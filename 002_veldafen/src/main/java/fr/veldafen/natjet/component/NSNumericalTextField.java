package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.text.TextComponent;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParsePosition;

/**
 * Numerical text field: its text is a number shown with a decimal format, between an optional
 * minimum and maximum (kept as BigDecimal). A text typed by the user that is not a number, or is
 * out of bounds, is refused; an accepted one is shown again with the format.
 */
@NsCopyright
public class NSNumericalTextField extends TextComponent implements PositionAble, AriaAble
{
	private static final long serialVersionUID = 1L;

	public static final String PROPERTY_MIN_VALUE = "minValue";
	public static final String PROPERTY_MAX_VALUE = "maxValue";

	private DecimalFormat decimalFormat = new DecimalFormat();

	/** Format of the text; the number shown is written again with it. */
	public void setDecimalFormat(DecimalFormat format)
	{
		// The text is read with the old format before it is replaced, since that format wrote it;
		// it is then written again with the new one.
		BigDecimal value = getValue();
		// Cloned so later changes to the caller's format do not alter this field; null restores a
		// default DecimalFormat.
		decimalFormat = format == null ? new DecimalFormat() : (DecimalFormat) format.clone();
		if (value != null)
		{
			setValue(value);
		}
	}

	/** Minimum value (a BigDecimal), null for none. */
	public Number getMinValue()
	{
		return (BigDecimal) get(PROPERTY_MIN_VALUE);
	}

	public void setMinValue(Number minValue)
	{
		set(PROPERTY_MIN_VALUE, toBigDecimal(minValue));
	}

	/** Maximum value (a BigDecimal), null for none. */
	public Number getMaxValue()
	{
		return (BigDecimal) get(PROPERTY_MAX_VALUE);
	}

	public void setMaxValue(Number maxValue)
	{
		set(PROPERTY_MAX_VALUE, toBigDecimal(maxValue));
	}

	/** The number shown (null when the text is empty or not a number). */
	public BigDecimal getValue()
	{
		return parse(getText());
	}

	/** Shows a number with the format (null: empty text). */
	public void setValue(Number value)
	{
		BigDecimal number = toBigDecimal(value);
		setText(number == null ? "" : decimalFormat.format(number));
	}

	/**
	 * Input "text"/"enter": a text that is not a number or is out of bounds is refused; an accepted
	 * one is written again with the format.
	 */
	@Override
	public boolean processInput(String inputName, Object inputValue)
	{
		if (("text".equals(inputName) || "enter".equals(inputName)) && inputValue != null)
		{
			String text = filterUserText(inputValue.toString());
			// Text that is empty after filtering passes to super unchanged, so clearing the field
			// is accepted.
			if (text.length() != 0)
			{
				BigDecimal number = parse(text);
				if (number == null || !isInBounds(number))
				{
					return false;
				}
				// The stored text is the formatted number: with a default format in an English
				// locale, "1234.5678" becomes "1,234.568".
				return super.processInput(inputName, decimalFormat.format(number));
			}
		}
		return super.processInput(inputName, inputValue);
	}

	private boolean isInBounds(BigDecimal number)
	{
		BigDecimal min = (BigDecimal) getMinValue();
		BigDecimal max = (BigDecimal) getMaxValue();
		// Both bounds are inclusive; compareTo makes 1.0 and 1.00 equal, which equals() would not.
		return (min == null || number.compareTo(min) >= 0) && (max == null || number.compareTo(max) <= 0);
	}

	/** The whole text read as a number with the format, null if it is not one. */
	private BigDecimal parse(String text)
	{
		if (text == null || text.trim().length() == 0)
		{
			return null;
		}
		// Cloned so that setParseBigDecimal does not change the format used by format().
		DecimalFormat format = (DecimalFormat) decimalFormat.clone();
		format.setParseBigDecimal(true);
		String trimmed = text.trim();
		ParsePosition position = new ParsePosition(0);
		Number number = format.parse(trimmed, position);
		// The whole trimmed text must be read: "12abc" stops after "12" and gives null.
		if (number == null || position.getIndex() != trimmed.length())
		{
			return null;
		}
		return toBigDecimal(number);
	}

	private static BigDecimal toBigDecimal(Number number)
	{
		if (number == null || number instanceof BigDecimal)
		{
			return (BigDecimal) number;
		}
		// Going through toString keeps a Double 0.1 as 0.1 rather than its exact binary expansion.
		return new BigDecimal(number.toString());
	}
}
