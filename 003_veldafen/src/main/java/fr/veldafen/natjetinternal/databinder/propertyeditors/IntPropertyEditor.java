package fr.veldafen.natjetinternal.databinder.propertyeditors;

import fr.veldafen.copyright.NsCopyright;

import java.math.BigDecimal;

/**
 * Property editor of int properties: plain text of a number to Integer and back; empty text gives Integer.valueOf(0).
 */
@NsCopyright
public class IntPropertyEditor extends AbstractNumberPropertyEditor {

	@Override
	protected Number convert(BigDecimal value) {
		// Exact: "2147483648" or "3.5" throw ArithmeticException, while "3.0" gives 3.
		return Integer.valueOf(value.intValueExact());
	}

	@Override
	protected Number getEmptyValue() {
		return Integer.valueOf(0);
	}
}
