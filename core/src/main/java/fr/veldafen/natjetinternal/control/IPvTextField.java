package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsTextField;
import fr.veldafen.natjetinternal.behavior.IPvTextComponent;
import fr.veldafen.natjetinternal.behavior.IPvTextRegex;
import fr.veldafen.natjetinternal.application.PvConfigEntry;

/**
 * Implementation side of the text field.
 */
@NsCopyright
public interface IPvTextField extends INsTextField, IPvTextComponent, IPvTextRegex
{
	/** @return the message of the automatic check that fails, null when the check passes. */
	PvConfigEntry.AutoCheck getTriggerAutoCheckMessage();
}
