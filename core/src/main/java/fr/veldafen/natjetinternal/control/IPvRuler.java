package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsRuler;
import fr.veldafen.natjetinternal.behavior.IPvComponent;

/**
 * Implementation side of the ruler.
 */
@NsCopyright
public interface IPvRuler extends INsRuler, IPvComponent
{
}
