package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsRadioButton;
import fr.veldafen.natjetinternal.behavior.IPvSelectableButton;

/**
 * Implementation side of the radio button.
 */
@NsCopyright
public interface IPvRadioButton extends INsRadioButton, IPvSelectableButton
{
	/** Selects or unselects the button without recording it as the choice of the application. */
	void setIntegritySelected(boolean newValue);
}
