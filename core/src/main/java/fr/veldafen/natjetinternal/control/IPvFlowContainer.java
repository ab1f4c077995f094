package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsFlowContainer;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;

/**
 * Implementation side of the flow container.
 */
@NsCopyright
public interface IPvFlowContainer extends INsFlowContainer, IPvHierarchicalComponent
{
	/** @return the index at which the row being inserted goes. */
	int internalGetInsertionPosition();
}
