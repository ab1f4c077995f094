package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsHierarchicalComponent;

/**
 * Container: a plain area holding other controls.
 */
@NsCopyright
public interface INsContainer extends INsHierarchicalComponent
{
}
