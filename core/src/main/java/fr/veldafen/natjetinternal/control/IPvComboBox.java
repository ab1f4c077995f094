package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjetinternal.behavior.IPvLabelAssociatable;
import fr.veldafen.natjetinternal.behavior.IPvMultiRowable;
import fr.veldafen.natjet.control.INsComboBox;
import fr.veldafen.natjetinternal.behavior.IPvAssociatable;
import fr.veldafen.natjetinternal.behavior.IPvTextAlignable;
import fr.veldafen.natjetinternal.application.PvConfigEntry;

/**
 * Implementation side of the combo box: the options are kept by its associatable store.
 */
@NsCopyright
public interface IPvComboBox extends INsComboBox, IPvAssociatable, IPvTextAlignable, IPvMultiRowable<Object>, IPvLabelAssociatable
{
	/** @return the message of the automatic check that fails, null when the check passes. */
	PvConfigEntry.AutoCheck getTriggerAutoCheckMessage();
}
