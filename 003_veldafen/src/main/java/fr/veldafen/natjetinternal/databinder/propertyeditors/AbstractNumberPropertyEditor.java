package fr.veldafen.natjetinternal.databinder.propertyeditors;

import fr.veldafen.copyright.NsCopyright;

import java.beans.PropertyEditorSupport;
import java.math.BigDecimal;

/**
 * Base of the number property editors registered by JavaBeanDataModel: converts the plain text of a
 * number (digits, optional sign, '.' decimal separator, exponent; spaces around ignored) to the
 * number type of the property and back. Empty text gives {@link #getEmptyValue()}: null for the
 * object types, zero for the primitive ones, which cannot hold null. A null value is shown as "".
 */
@NsCopyright
public abstract class AbstractNumberPropertyEditor extends PropertyEditorSupport {

	/**
	 * @param value the text read as a BigDecimal
	 * @return the value converted to the type of the property
	 * @throws ArithmeticException if it does not fit that type
	 */
	protected abstract Number convert(BigDecimal value);

	/**
	 * @return the value given by an empty text
	 */
	protected abstract Number getEmptyValue();

	/**
	 * @throws IllegalArgumentException if the text is not a number of the property type
	 */
	@Override
	public void setAsText(String text) throws IllegalArgumentException {
		// Null and blank text both give the empty value, so "   " behaves as "".
		if (text == null || text.trim().isEmpty()) {
			setValue(getEmptyValue());
			return;
		}
		// Trimmed because the BigDecimal constructor refuses surrounding spaces.
		String s = text.trim();
		try {
			setValue(convert(new BigDecimal(s)));
		} catch (NumberFormatException e) {
			// For example "12,5", since only '.' is a decimal separator.
			throw new IllegalArgumentException("<" + s + "> is not a number", e);
		} catch (ArithmeticException e) {
			// Thrown by the exact conversions, e.g. "300" in BytePropertyEditor gives "<300> does
			// not fit in Byte".
			throw new IllegalArgumentException("<" + s + "> does not fit in " + getClass().getSimpleName()
					.replace("PropertyEditor", ""), e);
		}
	}

	/**
	 * @return the text of the number, "" for null
	 */
	@Override
	public String getAsText() {
		Object value = getValue();
		if (value == null) {
			return "";
		}
		if (value instanceof BigDecimal) {
			// Avoids exponent notation: a value read from "1E+3" shows as "1000".
			return ((BigDecimal) value).toPlainString();
		}
		return value.toString();
	}

	@Override
	public String getJavaInitializationString() {
		Object value = getValue();
		return value == null ? "null" : value.toString();
	}
}
