package fr.veldafen.natjetinternal.databinder.propertyeditors;

import fr.veldafen.copyright.NsCopyright;

import java.math.BigDecimal;

/**
 * Property editor of byte properties: plain text of a number to Byte and back; empty text gives Byte.valueOf((byte) 0).
 */
@NsCopyright
public class BytePropertyEditor extends AbstractNumberPropertyEditor {

	@Override
	protected Number convert(BigDecimal value) {
		// Exact: "127" fits, but "128" or "1.5" throw ArithmeticException, reported as not fitting
		// in Byte.
		return Byte.valueOf(value.byteValueExact());
	}

	@Override
	protected Number getEmptyValue() {
		return Byte.valueOf((byte) 0);
	}
}
