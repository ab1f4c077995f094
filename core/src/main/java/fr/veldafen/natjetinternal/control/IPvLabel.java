package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsLabel;
import fr.veldafen.natjetinternal.behavior.IPvComponent;
import fr.veldafen.natjetinternal.behavior.IPvIconable;
import fr.veldafen.natjetinternal.behavior.IPvTextAlignable;

/**
 * Implementation side of the label.
 */
@NsCopyright
public interface IPvLabel extends INsLabel, IPvComponent, IPvTextAlignable, IPvIconable
{
}
