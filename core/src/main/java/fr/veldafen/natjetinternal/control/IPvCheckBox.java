package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsCheckBox;
import fr.veldafen.natjetinternal.behavior.IPvSelectableButton;

/**
 * Implementation side of the check box.
 */
@NsCopyright
public interface IPvCheckBox extends INsCheckBox, IPvSelectableButton
{
}
