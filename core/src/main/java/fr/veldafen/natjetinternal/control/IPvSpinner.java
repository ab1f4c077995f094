package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsSpinner;
import fr.veldafen.natjetinternal.behavior.IPvTextComponent;
import fr.veldafen.natjetinternal.application.PvConfigEntry;

/**
 * Implementation side of the spinner.
 */
@NsCopyright
public interface IPvSpinner extends INsSpinner, IPvTextComponent
{
	/** @return the message of the automatic check that fails, null when the check passes. */
	PvConfigEntry.AutoCheck getTriggerAutoCheckMessage();

	/** @return the value shown by the native spinner. */
	Integer getNativeValue();

	/** @return the value, read from the native spinner. */
	@Override
	default Integer getValue()
	{
		// The native value is returned as it is, so a null from the native spinner reaches the
		// caller unchanged.
		return getNativeValue();
	}
}
