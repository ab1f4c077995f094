package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsTreeNode;

/**
 * Native side of a big tree view: the nodes shown, their selection and their values.
 */
@NsCopyright
public interface IPvBigTreeViewService extends IPvBigTableService
{
	/** @return the selected node shown, null when none. */
	INsTreeNode getSelected();

	/** @return the selected nodes shown, null when none. */
	INsTreeNode[] getSelectedList();

	/** Selects or unselects nodes shown. */
	void setSelected(INsTreeNode[] nodes, boolean select);

	/** Removes the nodes shown under a node, depth first. */
	void deleteAllChildren(INsTreeNode node);

	/** Appends a node shown under a node shown. */
	void insertAtEnd(INsTreeNode parent, INsTreeNode child);

	/** Hides or shows a node in the native tree. */
	void markAsHidden(INsTreeNode node, boolean hidden);

	/** Changes the value of a column of a node shown. */
	void setValueAt(INsTreeNode node, int col, Object data);
}
