package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsNumericalTextField;
import fr.veldafen.natjetinternal.behavior.IPvTextComponent;
import fr.veldafen.natjetinternal.application.PvConfigEntry;

/**
 * Implementation side of the numerical field.
 */
@NsCopyright
public interface IPvNumericalTextField extends INsNumericalTextField, IPvTextComponent
{
	/** @return the message of the automatic check that fails, null when the check passes. */
	PvConfigEntry.AutoCheck getTriggerAutoCheckMessage();
}
