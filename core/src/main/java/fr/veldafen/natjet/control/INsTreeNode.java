package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsMultiRowable;

import java.util.List;

/**
 * Node of a tree view: a caption (the value of column 0), the values of the other columns, data
 * attached by the application, and the child nodes (the rows of the node).
 */
@NsCopyright
public interface INsTreeNode extends INsMultiRowable<INsTreeNode>
{
	/** @return the caption of the node, the value of its column 0. */
	String getCaption();

	/** @param text caption of the node. */
	void setCaption(String text);

	/** @return the caption of the node. */
	String getValue();

	/** @param value new caption of the node. */
	void setValue(String value);

	/** @return the value of a column of the node. */
	Object getValue(int column);

	/** Changes the value of a column of the node (column 0 is the caption). */
	void setValue(int column, Object data);

	/** @return the values of every column of the node. */
	Object[] getValues();

	/** @return the data attached by the application. */
	Object getData();

	/** @param data data attached by the application. */
	void setData(Object data);

	/**
	 * The rows of a node are its child nodes, in the order indexOf counts them. Column 0 is the
	 * caption, so getCaption, getValue() and getValue(0) read the same text, and setValue(0, x)
	 * renames the node. Depth is not the number of ancestors: the root and its children are both
	 * at level 0, and a grandchild of the root is at level 1. indexOf returns -1 and getParentNode
	 * returns null for the root and for a detached node. attach first detaches the node from its
	 * current parent. getRootNode is null for a subtree not linked to a root. parseTree and
	 * walkTree visit parents before children and return false as soon as the listener stops.
	 */
	@Override
	List<INsTreeNode> getRows();

	// ----------------------------------------------------------------------------------------
	// Place in the tree
	// ----------------------------------------------------------------------------------------

	/** @return the parent node, null for a root node or a detached node. */
	INsTreeNode getParentNode();

	/** @return the root of the tree holding this node, null when not linked to a root. */
	INsTreeNode getRootNode();

	/** @return the tree view showing this node, null when none. */
	INsTreeView getTreeView();

	/** @return true for the root node of a tree view. */
	boolean isRootNode();

	/** @return true when the node has no child. */
	boolean isTerminalNode();

	/** @return the index of the node in its parent's children, -1 without parent. */
	int indexOf();

	/** @return the depth of the node: 0 for the root and its children, 1 and more below. */
	int levelOf();

	/** @return true when this node is the parent or an ancestor of the given node. */
	boolean isAncestorOf(INsTreeNode descendant);

	/** @return true when this node is a child or a descendant of the given node. */
	boolean isDescendantOf(INsTreeNode ancestor);

	/** Adds this node to the children of a parent at the given index (detached first if needed). */
	void attach(int indexChild, INsTreeNode parent);

	/** Removes this node (with its children) from its parent. */
	void detach();

	/** @return the first node of this subtree carrying the given data, null when none. */
	INsTreeNode findTreeNode(Object data);

	// ----------------------------------------------------------------------------------------
	// Display
	// ----------------------------------------------------------------------------------------

	/** @return true when the children of the node are shown. */
	boolean isExpanded();

	/** Shows or hides the children of the node. */
	void setExpanded(boolean expand);

	/** Expands or collapses this node and all its descendants. */
	void expandAll(boolean expand);

	/** @return true when the node shows an expand handle even without children. */
	boolean isForceChild();

	/** @param forceChild true to show an expand handle even without children. */
	void setForceChild(boolean forceChild);

	/** @return the icon of the node when it has no child, null for the tree's one. */
	String getLeafIcon();

	/** @param image icon of the node when it has no child. */
	void setLeafIcon(String image);

	/** @return the icon of the node when expanded, null for the tree's one. */
	String getOpenedIcon();

	/** @param image icon of the node when expanded. */
	void setOpenedIcon(String image);

	/** @return the icon of the node when collapsed, null for the tree's one. */
	String getClosedIcon();

	/** @param image icon of the node when collapsed. */
	void setClosedIcon(String image);

	/** @return the edition state of the row of the node. */
	INsTableCellModel.EditRowState getEditRowState();

	/** @param state edition state of the row of the node. */
	void setEditRowState(INsTableCellModel.EditRowState state);

	// ----------------------------------------------------------------------------------------
	// Walks
	// ----------------------------------------------------------------------------------------

	/**
	 * Visits this node and its descendants, parents before children.
	 * @return false when the listener stopped the visit.
	 */
	boolean parseTree(INsTreeParserListener listener);

	/**
	 * Visits this node and its descendants, parents before children, with the place of each node.
	 * @return false when the listener stopped the visit.
	 */
	boolean walkTree(INsTreeWalkerListener listener);

	/**
	 * Visits this subtree as {@link #walkTree(INsTreeWalkerListener)}, with the given options.
	 * @return false when the listener stopped the visit.
	 */
	boolean walkTree(INsTreeWalkerListener listener, INsTreeWalkerListener.WalkTreeNodeDetails details);
}
