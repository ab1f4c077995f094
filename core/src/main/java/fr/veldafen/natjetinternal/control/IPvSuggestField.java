package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsSuggestField;
import fr.veldafen.natjetinternal.behavior.IPvTextComponent;
import fr.veldafen.natjetinternal.application.PvConfigEntry;

/**
 * Implementation side of the suggest field.
 */
@NsCopyright
public interface IPvSuggestField extends INsSuggestField, IPvTextComponent
{
	/** @return the message of the automatic check that fails, null when the check passes. */
	PvConfigEntry.AutoCheck getTriggerAutoCheckMessage();
}
