package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsTreeNode;
import fr.veldafen.natjetinternal.behavior.IPvGuiElement;

/**
 * Implementation side of a tree node; its model is kept by a {@link PvTreeNode}.
 */
@NsCopyright
public interface IPvTreeNode extends INsTreeNode, IPvGuiElement
{
	/** @return the model of the node. */
	PvTreeNode getTreeNode();

	/** Makes this node a root node. */
	void internalForceAsRootNode();

	/** Changes the value of a column in the model of the node only. */
	void internalSetValue(int column, Object data);
}
