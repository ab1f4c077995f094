package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.application.NsGUIFactory;
import fr.veldafen.natjet.control.INsTreeNode;
import fr.veldafen.natjet.control.INsTreeView;
import fr.veldafen.natjet.event.INsFireableListener;
import fr.veldafen.natjet.event.NsExpandTreeEvent;
import fr.veldafen.natjetinternal.control.IPvTreeNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Big tree view: the nodes of the application ("user nodes") are kept under a user root that the
 * native tree does not show; the native tree shows copies of them ("graphic nodes") under its own
 * root, rebuilt on demand ({@link #postReloadGraphic()}). The children of a collapsed user node
 * are hidden in the native tree; a node expanded or collapsed by the user is so in the user nodes;
 * one expanded or collapsed by the application is so in a rebuilt native tree.
 * A graphic node leads to its user node ({@link #btUserNode}).
 */
@NsCopyright
public class PvBigTreeView extends PvBigTable
{
	private static final long serialVersionUID = 1L;

	private final INsTreeNode virtualRoot;
	private final INsTreeNode userRoot;

	/** User node of each graphic node, and graphic node of each user node. */
	private final Map<INsTreeNode, INsTreeNode> userByGraphic = new IdentityHashMap<INsTreeNode, INsTreeNode>();
	/**
	 * Identity maps compare nodes by reference, so two nodes with equal values stay distinct.
	 */
	private final Map<INsTreeNode, INsTreeNode> graphicByUser = new IdentityHashMap<INsTreeNode, INsTreeNode>();

	/** User nodes expanded. */
	private final Set<INsTreeNode> expanded = Collections.newSetFromMap(new IdentityHashMap<INsTreeNode, Boolean>());

	/** A node expanded or collapsed by the user: so is its user node. */
	private final UserExpansion userExpansion = new UserExpansion();

	private boolean graphicLoading = false;
	private int delayRefresh = 0;
	private boolean reloadPending = false;

	/**
	 * @param service the native side of the tree view.
	 * @param virtualRoot the root of the native tree.
	 * @param userRoot the root of the nodes of the application.
	 * @param itemByPage the number of rows of a page.
	 * @param maxPage the number of pages shown.
	 */
	public PvBigTreeView(IPvBigTreeViewService service, INsTreeNode virtualRoot, INsTreeNode userRoot, int itemByPage, int maxPage)
	{
		super(service, itemByPage, maxPage);
		this.virtualRoot = virtualRoot;
		this.userRoot = userRoot;
		// Pairing the roots makes btUserNode(virtualRoot) give userRoot, so insertions under the
		// native root go under the user root.
		userByGraphic.put(virtualRoot, userRoot);
		graphicByUser.put(userRoot, virtualRoot);
		// The user root starts expanded so its children are visible.
		expanded.add(userRoot);
		if (service.getTable() != null)
			service.getTable().addListener(NsExpandTreeEvent.class, userExpansion);
	}

	private class UserExpansion implements INsFireableListener<NsExpandTreeEvent>, Serializable
	{
		private static final long serialVersionUID = 1L;

		@Override
		public void triggerEvent(NsExpandTreeEvent event)
		{
			// Only expansions made in the GUI are handled here, by hiding or showing without a
			// rebuild. Application calls go through setExpanded.
			if (event.isFromGui() && !isDisposed())
				showChildren(expand(event.getNode(), event.isExpand()));
		}
	}

	@Override
	public IPvBigTreeViewService getService()
	{
		return (IPvBigTreeViewService) super.getService();
	}

	/** @return the root of the nodes of the application. */
	public INsTreeNode getRootNode()
	{
		return userRoot;
	}

	/** @return true while the native tree is being rebuilt: the nodes changed are graphic ones. */
	public boolean isGraphicLoading()
	{
		return graphicLoading;
	}

	/**
	 * @return the user node of a graphic node of a big tree view; the node itself when it is not a
	 *         graphic node of a big tree view.
	 */
	public static INsTreeNode btUserNode(INsTreeNode node)
	{
		PvBigTreeView bigTable = getBigTreeView(node);
		if (bigTable == null)
			return node;
		INsTreeNode user = bigTable.userByGraphic.get(node);
		// A node with no recorded user node, such as one added since the last rebuild, is returned
		// as is.
		return user == null ? node : user;
	}

	/**
	 * @return the big tree view of the tree view holding the node, null when none.
	 */
	private static PvBigTreeView getBigTreeView(INsTreeNode node)
	{
		if (node == null)
			return null;
		INsTreeNode root = node.getRootNode();
		// A node with no root is looked up through its own tree view.
		INsTreeView treeView = root == null ? node.getTreeView() : root.getTreeView();
		if (treeView == null || !(treeView.getBaseComponent() instanceof IPvHeaderTable))
			return null;
		PvBigTable bigTable = ((IPvHeaderTable<?, ?>) treeView.getBaseComponent()).getPvBigTable();
		return (bigTable instanceof PvBigTreeView) ? (PvBigTreeView) bigTable : null;
	}

	// ---------------------------------------------------------------------------------------------
	// Rows
	// ---------------------------------------------------------------------------------------------

	/** @return the user nodes in the order of the rows (children after their parent). */
	public List<INsTreeNode> getUserRows()
	{
		List<INsTreeNode> rows = new ArrayList<INsTreeNode>();
		addRows(userRoot, rows);
		return rows;
	}

	private static void addRows(INsTreeNode parent, List<INsTreeNode> rows)
	{
		// Depth-first order, each node before its children. Children of collapsed nodes are
		// included.
		for (INsTreeNode child : parent.getRows())
		{
			rows.add(child);
			addRows(child, rows);
		}
	}

	@Override
	public int getRowCount()
	{
		// Each call walks the whole user tree.
		return getUserRows().size();
	}

	@Override
	public int getShownCount()
	{
		// The whole tree is built into the native tree, so every user node counts as shown,
		// whatever the window size.
		return getRowCount();
	}

	@Override
	protected Object[] getGraphicRowValues(int userRow)
	{
		List<INsTreeNode> rows = getUserRows();
		return (userRow < 0 || userRow >= rows.size()) ? null : rows.get(userRow).getValues();
	}

	// ---------------------------------------------------------------------------------------------
	// Nodes of the application
	// ---------------------------------------------------------------------------------------------

	/**
	 * Inserts a node: under a graphic node while the native tree is rebuilt, otherwise under the
	 * user node of the parent (the native tree is rebuilt afterwards).
	 */
	public void insert(INsTreeNode parent, int index, INsTreeNode item)
	{
		// While rebuilding, the parent is a graphic node. Otherwise it is mapped to its user node,
		// so the node goes into the user tree and the native tree is not touched here.
		if (graphicLoading)
			item.attach(index, parent);
		else
			item.attach(index, btUserNode(parent));
	}

	/** Appends a node (see {@link #insert(INsTreeNode, int, INsTreeNode)}). */
	public void insertAtEnd(INsTreeNode parent, INsTreeNode item)
	{
		insert(parent, -1, item);
	}

	/**
	 * Expands or collapses a node: the native tree is rebuilt with the graphic node of its user
	 * node so.
	 */
	public void setExpanded(INsTreeNode node, boolean expand)
	{
		expand(node, expand);
		postReloadGraphic();
	}

	/** @return the user node of the node, recorded expanded or collapsed. */
	private INsTreeNode expand(INsTreeNode node, boolean expand)
	{
		// Either a graphic node or a user node may be given; the expansion is recorded on the user
		// node.
		INsTreeNode user = btUserNode(node);
		if (expand)
			expanded.add(user);
		else
			expanded.remove(user);
		return user;
	}

	/** @return true when the user node of the node is expanded. */
	public boolean isExpanded(INsTreeNode node)
	{
		return expanded.contains(btUserNode(node));
	}

	private void showChildren(INsTreeNode user)
	{
		// Children are visible only when every ancestor is expanded and the node itself is
		// expanded. The recursion also updates deeper nodes, so collapsing a node hides its
		// grandchildren too.
		boolean visible = isShownNode(user) && expanded.contains(user);
		for (INsTreeNode child : user.getRows())
		{
			INsTreeNode graphic = graphicByUser.get(child);
			if (graphic != null)
				getService().markAsHidden(graphic, !visible);
			showChildren(child);
		}
	}

	/** @return true when every ancestor of the user node is expanded. */
	private boolean isShownNode(INsTreeNode user)
	{
		// The user root counts as an ancestor, so collapsing it hides every node.
		for (INsTreeNode parent = user.getParentNode(); parent != null; parent = parent.getParentNode())
			if (!expanded.contains(parent))
				return false;
		return true;
	}

	/** @return true when the graphic node of the user node is selected in the native tree. */
	public boolean isSelected(INsTreeNode node)
	{
		INsTreeNode graphic = graphicByUser.get(btUserNode(node));
		if (graphic == null)
			return false;
		// The selection holds graphic nodes, compared by reference.
		INsTreeNode[] selection = getService().getSelectedList();
		if (selection == null)
			return false;
		for (INsTreeNode selected : selection)
			if (selected == graphic)
				return true;
		return false;
	}

	/** Changes the value of a column of a node, shown by its graphic node. */
	public void setValue(INsTreeNode node, int column, Object value)
	{
		INsTreeNode graphic = graphicByUser.get(btUserNode(node));
		// Nodes without a graphic copy are left as they are.
		if (graphic != null)
			getService().setValueAt(graphic, column, value);
	}

	// ---------------------------------------------------------------------------------------------
	// Rebuild of the native tree
	// ---------------------------------------------------------------------------------------------

	/**
	 * Delays the rebuilds asked while true (calls nest); the last release rebuilds once when a
	 * rebuild was asked meanwhile.
	 */
	public void btDelayRefresh(boolean delay)
	{
		if (delay)
			delayRefresh++;
		else if (delayRefresh > 0 && --delayRefresh == 0 && reloadPending)
			reloadGraphic();
	}

	/**
	 * Asks the native tree to be rebuilt: at once, or at the end of a delay.
	 */
	public void postReloadGraphic()
	{
		// Requests raised during a rebuild are ignored; the rebuild's own node changes would
		// otherwise start another.
		if (isDisposed() || graphicLoading)
			return;
		if (delayRefresh > 0)
			reloadPending = true;
		else
			reloadGraphic();
	}

	/**
	 * Rebuilds the native tree: every user node gets a graphic copy (values, data, icons) under the
	 * graphic copy of its parent; the children of collapsed nodes are hidden.
	 */
	@Override
	public void reloadGraphic()
	{
		// This rebuild answers any request that was waiting for the delay to end.
		reloadPending = false;
		graphicLoading = true;
		try
		{
			getService().deleteAllChildren(virtualRoot);
			// The old graphic nodes lose their link to user nodes, and the root pair is restored.
			userByGraphic.clear();
			graphicByUser.clear();
			userByGraphic.put(virtualRoot, userRoot);
			graphicByUser.put(userRoot, virtualRoot);
			copyChildren(userRoot, virtualRoot);
			showChildren(userRoot);
		}
		finally
		{
			// The flag is cleared even on failure; otherwise every later request would be ignored.
			graphicLoading = false;
		}
	}

	private void copyChildren(INsTreeNode user, INsTreeNode graphic)
	{
		// Expanded as its user node: the native tree opens it on its first child.
		((IPvTreeNode) graphic).getTreeNode().setExpanded(expanded.contains(user));
		for (INsTreeNode userChild : user.getRows())
		{
			INsTreeNode graphicChild = NsGUIFactory.getMyGuifactory().createTreeNode();
			graphicChild.setCaption(userChild.getCaption());
			userByGraphic.put(graphicChild, userChild);
			graphicByUser.put(userChild, graphicChild);
			getService().insertAtEnd(graphic, graphicChild);
			Object[] values = userChild.getValues();
			if (values != null)
				for (int column = 0; column < values.length; column++)
					getService().setValueAt(graphicChild, column, values[column]);
			graphicChild.setData(userChild.getData());
			graphicChild.setLeafIcon(userChild.getLeafIcon());
			graphicChild.setOpenedIcon(userChild.getOpenedIcon());
			graphicChild.setClosedIcon(userChild.getClosedIcon());
			graphicChild.setForceChild(userChild.isForceChild());
			copyChildren(userChild, graphicChild);
		}
	}

	@Override
	public void dispose()
	{
		// Checked before super.dispose() sets the flag, so the listener is removed only on the
		// first call.
		if (!isDisposed() && getService().getTable() != null)
			getService().getTable().removeListener(NsExpandTreeEvent.class, userExpansion);
		super.dispose();
		userByGraphic.clear();
		graphicByUser.clear();
		expanded.clear();
	}
}
