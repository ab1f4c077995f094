package fr.veldafen.natjetinternal.databinder.propertyeditors;

import fr.veldafen.copyright.NsCopyright;

import java.math.BigDecimal;

/**
 * Property editor of double properties: plain text of a number to Double and back; empty text gives Double.valueOf(0d).
 */
@NsCopyright
public class DoublePropertyEditor extends AbstractNumberPropertyEditor {

	@Override
	protected Number convert(BigDecimal value) {
		// Not exact: extra digits are rounded and values out of range become infinity, so this
		// never fails.
		return Double.valueOf(value.doubleValue());
	}

	@Override
	protected Number getEmptyValue() {
		return Double.valueOf(0d);
	}
}
