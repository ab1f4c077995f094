package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsContainer;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;

/**
 * Implementation side of the container.
 */
@NsCopyright
public interface IPvContainer extends INsContainer, IPvHierarchicalComponent
{
}
