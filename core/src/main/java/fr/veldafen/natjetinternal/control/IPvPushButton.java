package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsPushButton;
import fr.veldafen.natjetinternal.behavior.IPvExecutableButton;

/**
 * Implementation side of the push button.
 */
@NsCopyright
public interface IPvPushButton extends INsPushButton, IPvExecutableButton
{
}
