package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsHierarchicalComponent;

/**
 * Implementation side of a component holding other components.
 */
@NsCopyright
public interface IPvHierarchicalComponent extends INsHierarchicalComponent, IPvComponent
{
	/** @return the implementation of the component. */
	@Override
	IPvHierarchicalComponent getBaseComponent();
}
