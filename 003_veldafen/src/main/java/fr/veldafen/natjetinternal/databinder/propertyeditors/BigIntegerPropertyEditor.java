package fr.veldafen.natjetinternal.databinder.propertyeditors;

import fr.veldafen.copyright.NsCopyright;

import java.math.BigDecimal;

/**
 * Property editor of BigInteger properties: plain text of a number to BigInteger and back; empty text gives null.
 */
@NsCopyright
public class BigIntegerPropertyEditor extends AbstractNumberPropertyEditor {

	@Override
	protected Number convert(BigDecimal value) {
		// Exact: "2.5" throws ArithmeticException, while "2.0" and "2E1" give 2 and 20.
		return value.toBigIntegerExact();
	}

	@Override
	protected Number getEmptyValue() {
		return null;
	}
}
