package fr.veldafen.natjetinternal.databinder.propertyeditors;

import fr.veldafen.copyright.NsCopyright;

import java.math.BigDecimal;

/**
 * Property editor of long properties: plain text of a number to Long and back; empty text gives Long.valueOf(0L).
 */
@NsCopyright
public class LongPropertyEditor extends AbstractNumberPropertyEditor {

	@Override
	protected Number convert(BigDecimal value) {
		// Exact: a value beyond the long range, or with a nonzero fraction, throws
		// ArithmeticException.
		return Long.valueOf(value.longValueExact());
	}

	@Override
	protected Number getEmptyValue() {
		return Long.valueOf(0L);
	}
}
