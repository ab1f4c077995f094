package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsTreeNode;
import fr.veldafen.natjet.control.INsTreeView;
import fr.veldafen.natjet.control.INsTreeViewHeaderModel;
import fr.veldafen.natjetinternal.behavior.IPvHeaderTable;
import fr.veldafen.natjetinternal.behavior.PvBigTreeView;

/**
 * Implementation side of the tree view; its rows are kept in the order of a {@link PvTreeView}.
 */
@NsCopyright
public interface IPvTreeView extends INsTreeView, IPvHeaderTable<INsTreeNode, INsTreeViewHeaderModel>
{
	/**
	 * Narrows the created node so the implementation side can reach its model through getTreeNode.
	 */
	@Override
	IPvTreeNode createTreeNode();

	/**
	 * Narrows the big table to the tree kind.
	 */
	@Override
	PvBigTreeView getPvBigTable();

	/** @return true when the changes of the nodes go at once to the native tree. */
	boolean isGraphicLoading();

	/**
	 * Gives the row of a node being inserted, before it can be found by a walk of the tree.
	 * @param node the node, null to forget the row given.
	 */
	void saveIndexNode(INsTreeNode node, int index, boolean onlyOpened);
}
