package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjetinternal.behavior.IPvMultiRowable;
import fr.veldafen.natjet.control.INsTextArea;
import fr.veldafen.natjetinternal.behavior.IPvTextComponent;
import fr.veldafen.natjetinternal.application.PvConfigEntry;

/**
 * Implementation side of the text area.
 */
@NsCopyright
public interface IPvTextArea extends INsTextArea, IPvTextComponent, IPvMultiRowable<String>
{
	/** @return the message of the automatic check that fails, null when the check passes. */
	PvConfigEntry.AutoCheck getTriggerAutoCheckMessage();
}
