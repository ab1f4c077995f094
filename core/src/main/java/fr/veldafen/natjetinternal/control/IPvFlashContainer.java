package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsFlashContainer;
import fr.veldafen.natjetinternal.behavior.IPvComponent;

/**
 * Implementation side of the Flash container.
 */
@NsCopyright
public interface IPvFlashContainer extends INsFlashContainer, IPvComponent
{
}
