package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsMenuButton;
import fr.veldafen.natjetinternal.behavior.IPvExecutableButton;
import fr.veldafen.natjetinternal.behavior.IPvMenuCarrying;

/**
 * Implementation side of the menu button.
 */
@NsCopyright
public interface IPvMenuButton extends INsMenuButton, IPvExecutableButton, IPvMenuCarrying
{
}
