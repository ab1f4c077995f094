package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsTableCellModel;
import fr.veldafen.natjet.control.INsTreeNode;
import fr.veldafen.natjet.control.INsTreeView;
import fr.veldafen.natjet.exception.ENsDataControlException;
import fr.veldafen.natjetinternal.util.PvTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Model of a tree node: caption, values of the columns (column 0 holds the caption), data, parent
 * and children, expanded state. A root node knows its tree view; the other nodes reach it through
 * their root. Attaching a node to a node of a tree shows it (and its descendants) in the tree.
 */
@NsCopyright
public class PvTreeNode implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Orders nodes as the rows of a tree: a parent before its children, the children in order.
	 */
	public static class TreeNodeComparator implements Comparator<INsTreeNode>, Serializable
	{
		private static final long serialVersionUID = 1L;

		public int compare(INsTreeNode node1, INsTreeNode node2)
		{
			// The same reference, including two nulls, is equal. A null node sorts first.
			if (node1 == node2)
				return 0;
			if (node1 == null)
				return -1;
			if (node2 == null)
				return 1;
			List<Integer> path1 = getPath(node1);
			List<Integer> path2 = getPath(node2);
			// The first index that differs decides: [0, 2] comes before [0, 3].
			for (int index = 0; index < path1.size() && index < path2.size(); index++)
				if (!path1.get(index).equals(path2.get(index)))
					return path1.get(index) < path2.get(index) ? -1 : 1;
			// One path is a prefix of the other, so the shorter one is the ancestor and comes
			// first: [0] before [0, 1].
			if (path1.size() != path2.size())
				return path1.size() < path2.size() ? -1 : 1;
			// Same place in two trees
			return Integer.compare(System.identityHashCode(node1), System.identityHashCode(node2));
		}

		/**
		 * @return the indexes of the node and of its ancestors in their parents, from the top.
		 */
		private static List<Integer> getPath(INsTreeNode node)
		{
			List<Integer> path = new ArrayList<Integer>();
			// The top node has no parent, so it adds no index and its path is empty.
			for (INsTreeNode current = node; current.getParentNode() != null; current = current.getParentNode())
				path.add(0, current.indexOf());
			return path;
		}
	}

	/**
	 * The public node. Changes that must reach the native row go through it, not through these
	 * fields.
	 */
	private final IPvTreeNode owner;
	private final IPvTreeView treeView;
	private boolean rootNode;
	private String caption = null;
	private Object data = null;
	private final List<Object> columns = new ArrayList<Object>();
	private INsTreeNode parent = null;
	private final List<INsTreeNode> children = new ArrayList<INsTreeNode>();
	private boolean expanded = false;
	private INsTableCellModel.EditRowState editRowState = INsTableCellModel.EditRowState.UpToDate;

	/**
	 * @param owner the node.
	 * @param treeView the tree view of which the node is a root, null for another node.
	 */
	public PvTreeNode(IPvTreeNode owner, IPvTreeView treeView)
	{
		this.owner = owner;
		this.treeView = treeView;
		// Only a node built with a tree view starts as a root; internalForceAsRootNode can make
		// any node one later.
		this.rootNode = treeView != null;
		// Column 0 is reserved for the caption; setColumnCount keeps at least this one.
		columns.add(null);
	}

	// ---------------------------------------------------------------------------------------------
	// Values
	// ---------------------------------------------------------------------------------------------

	/**
	 * @return the values of the columns (the list itself: the native node shares it).
	 */
	public List<Object> getColumns()
	{
		return columns;
	}

	/**
	 * Keeps as many values as there are columns (at least the caption).
	 */
	public void setColumnCount(int count)
	{
		// A count of 0 or less still keeps the caption column.
		count = Math.max(count, 1);
		while (columns.size() > count)
			columns.remove(columns.size() - 1);
		while (columns.size() < count)
			columns.add(null);
	}

	/** @return the value of a column, null out of the columns. */
	public Object getValue(int column)
	{
		return column >= 0 && column < columns.size() ? columns.get(column) : null;
	}

	/** Changes the value of a column, adding columns when needed. */
	public void setValue(int column, Object value)
	{
		if (column < 0)
			return;
		// For example, setValue(3, x) on a node with one column grows it to four, and columns 1
		// and 2 hold null.
		while (columns.size() <= column)
			columns.add(null);
		columns.set(column, value);
	}

	public String getCaption()
	{
		return caption;
	}

	public void setCaption(String caption)
	{
		this.caption = caption;
	}

	/** @return the caption. */
	public String getValue()
	{
		return caption;
	}

	/** Changes the caption through the node, so that its first column and its row follow. */
	public void setValue(String value)
	{
		// Goes through the owner rather than the field, so column 0 and the shown row follow.
		owner.setCaption(value);
	}

	public Object getData()
	{
		return data;
	}

	public void setData(Object data)
	{
		this.data = data;
	}

	public INsTableCellModel.EditRowState getEditRowState()
	{
		return editRowState;
	}

	public void setEditRowState(INsTableCellModel.EditRowState state)
	{
		// A null state is stored as UpToDate, so this getter never returns null.
		editRowState = state == null ? INsTableCellModel.EditRowState.UpToDate : state;
	}

	// ---------------------------------------------------------------------------------------------
	// Tree
	// ---------------------------------------------------------------------------------------------

	public INsTreeNode getParent()
	{
		return parent;
	}

	/** @return the children, in order (a view following the changes). */
	public List<INsTreeNode> getRows()
	{
		// Read-only: the children change only through attach and detach.
		return Collections.unmodifiableList(children);
	}

	public int getRowCount()
	{
		return children.size();
	}

	/** @return the child of the given index, null out of range. */
	public INsTreeNode getRow(int index)
	{
		return index >= 0 && index < children.size() ? children.get(index) : null;
	}

	public boolean isExpanded()
	{
		return expanded;
	}

	/** Records the expanded state (the node shows it). */
	public void setExpanded(boolean expanded)
	{
		this.expanded = expanded;
	}

	public boolean isRootNode()
	{
		return rootNode;
	}

	/** Makes the node a root node. */
	public void internalForceAsRootNode()
	{
		rootNode = true;
	}

	public boolean isTerminalNode()
	{
		return children.isEmpty();
	}

	/** @return the tree view of the root of the node, null when none. */
	public INsTreeView getTreeView()
	{
		if (treeView != null)
			return treeView;
		// A non-root node reaches the view through its parents; a node outside any tree gives
		// null.
		return parent == null ? null : parent.getTreeView();
	}

	/** @return the first node of the subtree (this node first) carrying the data, null when none. */
	public INsTreeNode findTreeNode(Object data)
	{
		// This node is tested before its children, depth first, so the match returned is the first
		// one in tree order.
		if (PvTools.equals(this.data, data))
			return owner;
		for (INsTreeNode child : children)
		{
			INsTreeNode found = child.findTreeNode(data);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Expands (parents first) or collapses (children first) the node and its descendants. */
	public void expandAll(boolean expand)
	{
		if (expand)
			owner.setExpanded(true);
		// Iterates a copy, so changes to the children during the loop do not break it.
		for (INsTreeNode child : new ArrayList<INsTreeNode>(children))
			child.expandAll(expand);
		if (!expand)
			owner.setExpanded(false);
	}

	// ---------------------------------------------------------------------------------------------
	// Place in the tree
	// ---------------------------------------------------------------------------------------------

	/**
	 * Adds a node to the children of a parent (detached first from its former parent) and shows it
	 * with its descendants when the parent is in a tree view.
	 * @param indexChild index among the children, out of bounds for the end.
	 * @throws ENsDataControlException when the parent is the node or one of its descendants.
	 */
	public static void attach(IPvTreeNode node, int indexChild, IPvTreeNode parent)
	{
		// A null parent only detaches the node.
		if (parent == null)
		{
			detach(node);
			return;
		}
		// Refuses a move that would make a cycle.
		if (parent == node || isAncestorOf(node, parent))
			throw new ENsDataControlException("A tree node cannot be attached to itself or to one of its descendants", node);
		// Detaching first means the index counts the siblings without the node. For example,
		// moving A to index 2 in [A, B, C] gives [B, C, A].
		if (node.getTreeNode().parent != null)
			detach(node);
		List<INsTreeNode> siblings = parent.getTreeNode().children;
		// A negative or too large index appends; -1 is the usual way to append.
		int index = (indexChild < 0 || indexChild > siblings.size()) ? siblings.size() : indexChild;
		siblings.add(index, node);
		// The parent link is set before the native attach, because a non-root node finds its tree
		// view through its parent.
		node.getTreeNode().parent = parent;
		if (parent.getTreeView() != null)
			attachNative(node, index);
	}

	/**
	 * Shows a node and then its descendants in the tree view.
	 */
	private static void attachNative(IPvTreeNode node, int index)
	{
		// The node is shown before its children, and each child is shown at its own index among
		// its siblings.
		node.attachNative(index);
		List<INsTreeNode> children = node.getTreeNode().children;
		for (int child = 0; child < children.size(); child++)
			attachNative((IPvTreeNode) children.get(child), child);
	}

	/**
	 * Removes a node (with its descendants) from its parent; it leaves the tree view, children
	 * first.
	 */
	public static void detach(IPvTreeNode node)
	{
		INsTreeNode parent = node.getTreeNode().parent;
		if (parent == null)
			return;
		// The native rows are removed while the parent link still exists, since a non-root node
		// loses its tree view once the link is cleared.
		if (node.getTreeView() != null)
			detachNative(node);
		((IPvTreeNode) parent).getTreeNode().children.remove(node);
		node.getTreeNode().parent = null;
	}

	/**
	 * Removes the descendants of a node, and then the node, from the tree view.
	 */
	private static void detachNative(IPvTreeNode node)
	{
		List<INsTreeNode> children = node.getTreeNode().children;
		// Children go from the last to the first, and each child leaves before its parent.
		for (int child = children.size() - 1; child >= 0; child--)
			detachNative((IPvTreeNode) children.get(child));
		node.detachNative();
	}

	/** Inserts an item among the children of a parent (index -1: at the end). */
	public static void insert(IPvTreeNode parent, int indexChild, INsTreeNode item)
	{
		attach((IPvTreeNode) item, indexChild, parent);
	}

	/** @return the index of the node among the children of its parent, -1 without parent. */
	public static int indexOf(INsTreeNode node)
	{
		INsTreeNode parent = node.getParentNode();
		// -1 for a root or a detached node.
		return parent == null ? -1 : parent.getRows().indexOf(node);
	}

	/** @return 0 for a root node and its children, 1 below them, and so on. */
	public static int getLevelOf(INsTreeNode node)
	{
		int depth = 0;
		for (INsTreeNode parent = node.getParentNode(); parent != null; parent = parent.getParentNode())
			depth++;
		// Levels from depth: the root is 0, its children are 0 (1 - 1), and its grandchildren are
		// 1.
		return Math.max(depth - 1, 0);
	}

	/** @return true when the first node is the parent or an ancestor of the second. */
	public static boolean isAncestorOf(INsTreeNode ancestor, INsTreeNode descendant)
	{
		if (ancestor == null || descendant == null)
			return false;
		// The walk starts at the parent, so a node is never its own ancestor.
		for (INsTreeNode parent = descendant.getParentNode(); parent != null; parent = parent.getParentNode())
			if (parent == ancestor)
				return true;
		return false;
	}

	/** @return the top of the tree of the node when it is a root node, null otherwise. */
	public static INsTreeNode getRootNode(INsTreeNode node)
	{
		INsTreeNode top = node;
		while (top.getParentNode() != null)
			top = top.getParentNode();
		// The top of a detached subtree is not a root node, so a node outside a tree gives null.
		return top.isRootNode() ? top : null;
	}
}
