package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsHeading;
import fr.veldafen.natjetinternal.behavior.IPvComponent;
import fr.veldafen.natjetinternal.behavior.IPvTextAlignable;

/**
 * Implementation side of the heading.
 */
@NsCopyright
public interface IPvHeading extends INsHeading, IPvComponent, IPvTextAlignable
{
}
