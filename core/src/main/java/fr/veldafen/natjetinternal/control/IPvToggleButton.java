package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsToggleButton;
import fr.veldafen.natjetinternal.behavior.IPvExecutableButton;

/**
 * Implementation side of the toggle button.
 */
@NsCopyright
public interface IPvToggleButton extends INsToggleButton, IPvExecutableButton
{
}
