package fr.veldafen.natjetinternal.databinder.propertyeditors;

import fr.veldafen.copyright.NsCopyright;

import java.math.BigDecimal;

/**
 * Property editor of short properties: plain text of a number to Short and back; empty text gives Short.valueOf((short) 0).
 */
@NsCopyright
public class ShortPropertyEditor extends AbstractNumberPropertyEditor {

	@Override
	protected Number convert(BigDecimal value) {
		// Exact: only whole numbers from -32768 to 32767; "1e2" gives 100.
		return Short.valueOf(value.shortValueExact());
	}

	@Override
	protected Number getEmptyValue() {
		return Short.valueOf((short) 0);
	}
}
