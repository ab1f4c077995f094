package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsLink;
import fr.veldafen.natjetinternal.behavior.IPvComponent;
import fr.veldafen.natjetinternal.behavior.IPvTextAlignable;

/**
 * Implementation side of the link.
 */
@NsCopyright
public interface IPvLink extends INsLink, IPvComponent, IPvTextAlignable
{
}
