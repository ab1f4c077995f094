package fr.veldafen.natjetinternal.databinder.propertyeditors;

import fr.veldafen.copyright.NsCopyright;

import java.math.BigDecimal;

/**
 * Property editor of BigDecimal properties: plain text of a number to BigDecimal and back; empty text gives null.
 */
@NsCopyright
public class BigDecimalPropertyEditor extends AbstractNumberPropertyEditor {

	@Override
	protected Number convert(BigDecimal value) {
		// Kept as read, scale included: "1.50" stays 1.50 and shows again as "1.50".
		return value;
	}

	@Override
	protected Number getEmptyValue() {
		return null;
	}
}
