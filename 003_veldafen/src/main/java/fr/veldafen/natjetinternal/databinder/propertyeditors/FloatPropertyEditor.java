package fr.veldafen.natjetinternal.databinder.propertyeditors;

import fr.veldafen.copyright.NsCopyright;

import java.math.BigDecimal;

/**
 * Property editor of float properties: plain text of a number to Float and back; empty text gives Float.valueOf(0f).
 */
@NsCopyright
public class FloatPropertyEditor extends AbstractNumberPropertyEditor {

	@Override
	protected Number convert(BigDecimal value) {
		// Not exact: digits beyond float precision are rounded and values out of range become
		// infinity.
		return Float.valueOf(value.floatValue());
	}

	@Override
	protected Number getEmptyValue() {
		return Float.valueOf(0f);
	}
}
