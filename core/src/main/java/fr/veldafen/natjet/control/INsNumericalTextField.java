package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjet.behavior.INsTextable;
import fr.veldafen.natjet.behavior.INsWriteable;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

import java.math.BigDecimal;

/**
 * Numerical field: a number typed and shown with a format.
 */
@NsCopyright
public interface INsNumericalTextField extends INsComponent, INsTextable, INsWriteable, INsTextAlignable
{
	/**
	 * Property keys of the numerical field (the shared text keys are those of
	 * {@link INsTextField.properties}).
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * Minimum, Maximum and Value take any Number, as the setters do, and read back as
		 * BigDecimal; a null bound means no limit. For example, in an English locale, Format
		 * #,##0.00 shows 1234.5 as 1,234.50.
		 */
		Format, Minimum, Maximum, Value
	}

	/** @return the pattern of the number shown (DecimalFormat), null for the default one. */
	String getFormat();

	/** @param format pattern of the number shown. */
	void setFormat(String format);

	/** @return the number typed, null when the field is empty. */
	BigDecimal getValue();

	/** @param value number shown, null to empty the field. */
	void setValue(Number value);

	/** @return the number typed as a long. */
	long getLongValue();

	/** @return the smallest number allowed, null when none. */
	BigDecimal getMinimum();

	/** @param minimum smallest number allowed, null for none. */
	void setMinimum(Number minimum);

	/** @return the greatest number allowed, null when none. */
	BigDecimal getMaximum();

	/** @param maximum greatest number allowed, null for none. */
	void setMaximum(Number maximum);
}
