package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsTableCellModel;
import fr.veldafen.natjet.control.INsTreeNode;
import fr.veldafen.natjet.control.INsTreeParserListener;
import fr.veldafen.natjet.control.INsTreeView;
import fr.veldafen.natjet.control.INsTreeViewHeaderModel;
import fr.veldafen.natjet.control.INsTreeWalkerListener;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Rows of a tree view: the nodes in the order of the tree (a parent before its children), the
 * root node being row 0. "Opened" rows only count the nodes shown: the children of collapsed
 * nodes are skipped, and so is a hidden root.
 */
@NsCopyright
public class PvTreeView implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Compares tree nodes by the value of a column, with the comparator given for the column (the
	 * natural order of the values when none).
	 */
	public static class TreeCellComparator implements Comparator<Object>, Serializable
	{
		private static final long serialVersionUID = 1L;

		private final int column;
		private final Comparator<Object> comparator;

		/**
		 * @param column column whose values are compared.
		 * @param comparator comparator of the values, null for their natural order.
		 */
		@SuppressWarnings("unchecked")
		public TreeCellComparator(int column, Comparator<?> comparator)
		{
			this.column = column;
			this.comparator = (Comparator<Object>) comparator;
		}

		/** @return the column whose values are compared. */
		public int getColumn()
		{
			return column;
		}

		/** @return the comparator of the values, null for their natural order. */
		public Comparator<Object> getComparator()
		{
			return comparator;
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		public int compare(Object o1, Object o2)
		{
			// Accepts either nodes or raw column values.
			Object value1 = o1 instanceof INsTreeNode ? ((INsTreeNode) o1).getValue(column) : o1;
			Object value2 = o2 instanceof INsTreeNode ? ((INsTreeNode) o2).getValue(column) : o2;
			if (value1 == value2)
				return 0;
			// Null values sort first, and two nulls are equal.
			if (value1 == null)
				return -1;
			if (value2 == null)
				return 1;
			if (comparator != null)
				return comparator.compare(value1, value2);
			// The natural order is used only when the second value is an instance of the first
			// value's class; other pairs fall back to their strings.
			if (value1 instanceof Comparable && value1.getClass().isInstance(value2))
				return ((Comparable) value1).compareTo(value2);
			// The strings compare by character, so Integer 10 against the String "9" sorts "10"
			// first.
			return value1.toString().compareTo(value2.toString());
		}
	}

	private final IPvTreeView owner;
	private INsTreeNode savedNode = null;
	private int savedIndex = -1;
	private boolean savedOnlyOpened = false;

	/**
	 * @param owner the tree view.
	 */
	public PvTreeView(IPvTreeView owner)
	{
		this.owner = owner;
	}

	// ---------------------------------------------------------------------------------------------
	// Properties
	// ---------------------------------------------------------------------------------------------

	/**
	 * Root shown, default icons.
	 */
	public static void setDefaultProperties(IPvTreeView ctrl)
	{
		PvWidget.setDefaultProperties(ctrl);
		ctrl.setRootVisible(true);
		ctrl.setDefaultIcons(true);
	}

	/**
	 * Applies the properties present in the map (with those of the editable tables and of the
	 * tables with headers). A DataModel class gives the tree a new data model, which reads the
	 * whole map.
	 */
	public static void setLoadProperties(IPvTreeView ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
		// Header table and editable table keys first, then the tree keys.
		PvListView.setHeaderTableProperties(ctrl, loadProperties);
		if (propertyExist(loadProperties, INsTreeView.properties.Resizeable))
			ctrl.setResizeable(getBooleanProperty(loadProperties, INsTreeView.properties.Resizeable));
		if (propertyExist(loadProperties, INsTreeView.properties.NodeLinkVisible))
			ctrl.setNodeLinkVisible(getBooleanProperty(loadProperties, INsTreeView.properties.NodeLinkVisible));
		if (propertyExist(loadProperties, INsTreeView.properties.HandlesVisible))
			ctrl.setHandlesVisible(getBooleanProperty(loadProperties, INsTreeView.properties.HandlesVisible));
		if (propertyExist(loadProperties, INsTreeView.properties.DefaultIcons))
			ctrl.setDefaultIcons(getBooleanProperty(loadProperties, INsTreeView.properties.DefaultIcons));
		if (propertyExist(loadProperties, INsTreeView.properties.LeafIcon))
			ctrl.setLeafIcon(getTextProperty(loadProperties, INsTreeView.properties.LeafIcon));
		if (propertyExist(loadProperties, INsTreeView.properties.OpenedIcon))
			ctrl.setOpenedIcon(getTextProperty(loadProperties, INsTreeView.properties.OpenedIcon));
		if (propertyExist(loadProperties, INsTreeView.properties.ClosedIcon))
			ctrl.setClosedIcon(getTextProperty(loadProperties, INsTreeView.properties.ClosedIcon));
		if (propertyExist(loadProperties, INsTreeView.properties.RootVisible))
			ctrl.setRootVisible(getBooleanProperty(loadProperties, INsTreeView.properties.RootVisible));
		// Last, because the new model reads the whole map, including the keys applied above.
		if (propertyExist(loadProperties, INsTreeView.properties.DataModel))
		{
			ctrl.setDataModel(PvListView.newDataModel(getObjectProperty(loadProperties, INsTreeView.properties.DataModel)));
			// A null model is still set; only a built model receives the table and the map.
			if (ctrl.getDataModel() != null)
			{
				// The model is given its table before it loads the map.
				ctrl.getDataModel().setEditableTable(ctrl);
				ctrl.getDataModel().setLoadProperties(loadProperties);
			}
		}
	}

	// ---------------------------------------------------------------------------------------------
	// Rows
	// ---------------------------------------------------------------------------------------------

	/**
	 * Gives the row of a node being inserted, until it can be found by walking the tree.
	 * @param node the node, null to forget the row given.
	 */
	public void saveIndexNode(INsTreeNode node, int index, boolean onlyOpened)
	{
		savedNode = node;
		// A null node also resets the row, so the saved pair can never match a real lookup.
		savedIndex = node == null ? -1 : index;
		savedOnlyOpened = onlyOpened;
	}

	/**
	 * Walk of the rows, stopping at a node or at a row.
	 */
	private static class RowWalk
	{
		private final INsTreeNode searchedNode;
		private final int searchedIndex;
		private final boolean onlyOpened;
		private int count = 0;
		private INsTreeNode foundNode = null;
		private int foundIndex = -1;

		RowWalk(INsTreeNode searchedNode, int searchedIndex, boolean onlyOpened)
		{
			this.searchedNode = searchedNode;
			this.searchedIndex = searchedIndex;
			this.onlyOpened = onlyOpened;
		}

		/** @return false once the searched row is found. */
		boolean walk(INsTreeNode node, boolean counted)
		{
			if (counted)
			{
				// The search ends on the node or on the row number. A searched row of -1 never
				// matches, so (null, -1) walks every row.
				if (node == searchedNode || count == searchedIndex)
				{
					foundNode = node;
					// The row is read before the count is incremented, so rows start at 0.
					foundIndex = count;
					return false;
				}
				count++;
			}
			// A counted node that is collapsed hides its children. An uncounted hidden root still
			// opens onto its children.
			if (onlyOpened && counted && !node.isExpanded())
				return true;
			for (INsTreeNode child : node.getRows())
				if (!walk(child, true))
					return false;
			return true;
		}
	}

	/**
	 * @return the walk of the rows from the root, stopped at the node or the row searched.
	 */
	private RowWalk walkRows(INsTreeNode node, int index, boolean onlyOpened)
	{
		RowWalk walk = new RowWalk(node, index, onlyOpened);
		INsTreeNode root = owner.getRootNode();
		if (root != null)
			walk.walk(root, !onlyOpened || owner.isRootVisible());
		return walk;
	}

	/** @return the node of a row, null when none. */
	public INsTreeNode getNodeFromIndex(int index, boolean onlyOpened)
	{
		// The saved row is checked before the range test, so a node being inserted is found before
		// the walk can reach it.
		if (savedNode != null && savedIndex == index && savedOnlyOpened == onlyOpened)
			return savedNode;
		if (index < 0)
			return null;
		// For a root with children A (collapsed, holding A1) and B: all rows are root 0, A 1, A1
		// 2, B 3. Opened rows with the root shown are root 0, A 1, B 2, and with the root hidden A
		// 0, B 1.
		return walkRows(null, index, onlyOpened).foundNode;
	}

	/** @return the row of a node, -1 when it has none. */
	public int getIndexFromNode(INsTreeNode node, boolean onlyOpened)
	{
		if (node == null)
			return -1;
		if (node == savedNode && savedOnlyOpened == onlyOpened)
			return savedIndex;
		// -1 when the node is not under the root.
		return walkRows(node, -1, onlyOpened).foundIndex;
	}

	/** @return the number of rows. */
	public int getNodeCount(boolean onlyOpened)
	{
		// Nothing is searched, so the walk runs to the end and the count is the number of rows.
		return walkRows(null, -1, onlyOpened).count;
	}

	/** @return the data of the node of a row, null when none. */
	public Object getData(int index)
	{
		// Rows here count all nodes, not only those shown.
		INsTreeNode node = getNodeFromIndex(index, false);
		return node == null ? null : node.getData();
	}

	/** Gives data to the node of a row. */
	public void setData(int index, Object data)
	{
		INsTreeNode node = getNodeFromIndex(index, false);
		if (node != null)
			node.setData(data);
	}

	/**
	 * Inserts a node made of the values (the first one is the caption) and data, as the row of the
	 * given index: before the node of that row, among its siblings; the row of the root gives its
	 * first child, the end of the rows its last child.
	 */
	public void insert(int index, Object[] columns, Object data)
	{
		IPvTreeNode node = owner.createTreeNode();
		if (columns != null)
			for (int column = 0; column < columns.length; column++)
				if (column == 0)
					node.setCaption(columns[0] == null ? "" : columns[0].toString());
				else
					node.setValue(column, columns[column]);
		node.setData(data);
		place(node, index);
	}

	/** Inserts a node of the given values. */
	public void insert(int index, Object[] columns)
	{
		insert(index, columns, null);
	}

	/** Inserts the given node, or a node of this caption. */
	public void insert(int index, Object firstColumn)
	{
		// A node is placed as it is, with its own descendants, not copied.
		if (firstColumn instanceof INsTreeNode)
			place((INsTreeNode) firstColumn, index);
		else
			insert(index, new Object[] { firstColumn }, null);
	}

	public void insertAtEnd(Object[] columns, Object data)
	{
		// The row count is one past the last row, so no node is found and place appends to the
		// root's children.
		insert(getNodeCount(false), columns, data);
	}

	public void insertAtEnd(Object[] columns)
	{
		insert(getNodeCount(false), columns, null);
	}

	public void insertAtEnd(Object firstColumn)
	{
		insert(getNodeCount(false), firstColumn);
	}

	/**
	 * Attaches a node so that it takes the row of the given index.
	 */
	private void place(INsTreeNode node, int index)
	{
		INsTreeNode root = owner.getRootNode();
		// The target is looked up among all rows, not only the opened ones.
		INsTreeNode target = getNodeFromIndex(index, false);
		// The root's row gives the first child of the root.
		if (target == root)
			root.insert(0, node);
		else if (target == null || target.getParentNode() == null)
			root.insertAtEnd(node);
		else
			target.getParentNode().insert(target.indexOf(), node);
	}

	// ---------------------------------------------------------------------------------------------
	// Nodes of the whole tree
	// ---------------------------------------------------------------------------------------------

	/**
	 * @return the node and its descendants, parents first.
	 */
	private static List<INsTreeNode> getSubtree(INsTreeNode node)
	{
		List<INsTreeNode> nodes = new ArrayList<INsTreeNode>();
		nodes.add(node);
		// The list grows while it is read, so nodes come level by level: parents before children,
		// but not in row order.
		for (int index = 0; index < nodes.size(); index++)
			nodes.addAll(nodes.get(index).getRows());
		return nodes;
	}

	/** Gives every node of the tree as many values as there are columns. */
	public static void setColumnCount(IPvTreeView view, int count)
	{
		INsTreeNode root = view.getRootNode();
		if (root == null)
			return;
		// Only nodes of this implementation hold a column list to resize.
		for (INsTreeNode node : getSubtree(root))
			if (node instanceof IPvTreeNode)
				((IPvTreeNode) node).getTreeNode().setColumnCount(count);
	}

	/** Unselects a node and its descendants. */
	public static void unselectedSubtree(IPvTreeView view, INsTreeNode node)
	{
		List<INsTreeNode> selected = new ArrayList<INsTreeNode>();
		for (INsTreeNode subnode : getSubtree(node))
			if (view.isSelected(subnode))
				selected.add(subnode);
		if (!selected.isEmpty())
			view.setSelected(selected.toArray(new INsTreeNode[selected.size()]), false);
	}

	/**
	 * @return the selection of the view once the nodes are selected (the last one only when the
	 *         selection is single) or unselected.
	 */
	public static List<INsTreeNode> listSelection(IPvTreeView view, INsTreeNode[] nodes, boolean select)
	{
		// Keeps the current selection order and drops duplicates.
		Set<INsTreeNode> selection = new LinkedHashSet<INsTreeNode>();
		INsTreeNode[] current = view.getSelectedList();
		if (current != null)
			selection.addAll(Arrays.asList(current));
		if (nodes != null)
		{
			if (!select)
				selection.removeAll(Arrays.asList(nodes));
			else if (view.isSelectionMultiple())
			{
				for (INsTreeNode node : nodes)
					if (node != null)
						selection.add(node);
			}
			else
			{
				// A single selection keeps the last non-null node given, so [A, null] selects A
				// alone; all nulls leave the selection as it was.
				for (int index = nodes.length - 1; index >= 0; index--)
					if (nodes[index] != null)
					{
						selection.clear();
						selection.add(nodes[index]);
						break;
					}
			}
		}
		// Removes any null that came from the current selection.
		selection.remove(null);
		return new ArrayList<INsTreeNode>(selection);
	}

	/** @return the first node carrying the data, null when none. */
	public static INsTreeNode getNodeData(IPvTreeView view, Object data)
	{
		INsTreeNode root = view.getRootNode();
		return root == null ? null : root.findTreeNode(data);
	}

	/** Selects or unselects a node; selecting no node clears the selection. */
	public static void setSelected(IPvTreeView view, INsTreeNode node, boolean select)
	{
		if (node == null)
		{
			// A null node with select false changes nothing.
			if (select)
				view.clearSelection();
			return;
		}
		view.setSelected(new INsTreeNode[] { node }, select);
	}

	/** @return the data of the given nodes. */
	public static Object[] getSelectedObjects(IPvTreeView view, INsTreeNode[] nodes)
	{
		Object[] objects = new Object[nodes == null ? 0 : nodes.length];
		for (int index = 0; index < objects.length; index++)
			objects[index] = nodes[index] == null ? null : nodes[index].getData();
		return objects;
	}

	/** Selects or unselects the node carrying the data (none: nothing changes). */
	public static void setSelectedObject(IPvTreeView view, Object value, boolean select)
	{
		INsTreeNode node = getNodeData(view, value);
		if (node != null)
			view.setSelected(new INsTreeNode[] { node }, select);
	}

	/** Selects or unselects the nodes carrying the data. */
	public static void setSelectedObjects(IPvTreeView view, Object[] values, boolean select)
	{
		List<INsTreeNode> nodes = new ArrayList<INsTreeNode>();
		if (values != null)
			for (Object value : values)
			{
				INsTreeNode node = getNodeData(view, value);
				if (node != null)
					nodes.add(node);
			}
		// Called even when no node matched, with an empty array.
		view.setSelected(nodes.toArray(new INsTreeNode[nodes.size()]), select);
	}

	/** @return true when the node carrying the data is selected. */
	public static boolean isSelectedObject(IPvTreeView view, Object object)
	{
		INsTreeNode node = getNodeData(view, object);
		return node != null && view.isSelected(node);
	}

	/** @return the data of the node, null for no node. */
	public static Object getSelectedObject(IPvTreeView view, INsTreeNode node)
	{
		return node == null ? null : node.getData();
	}

	/** @return the caption of the selected node, null when none. */
	public static String getText(IPvTreeView view)
	{
		INsTreeNode node = view.getSelected();
		return node == null ? null : node.getCaption();
	}

	/** Changes the caption of the selected node (none selected: nothing changes). */
	public static void setText(IPvTreeView view, String text)
	{
		INsTreeNode node = view.getSelected();
		if (node != null)
			node.setCaption(text);
	}

	/** @return the values of the selected node, null when none. */
	public static Object[] getSelectedRow(IPvTreeView view)
	{
		INsTreeNode node = view.getSelected();
		return node == null ? null : node.getValues();
	}

	/** @return the data of the selected node, null when none. */
	public static Object getSelectedData(IPvTreeView view)
	{
		INsTreeNode node = view.getSelected();
		return node == null ? null : node.getData();
	}

	/**
	 * Removes a node and its descendants (children first); the root node only loses its
	 * descendants.
	 */
	public static void deleteTreeNode(IPvTreeView view, INsTreeNode node)
	{
		if (node == null)
			return;
		// Descendants go first; the root then keeps its place in the view.
		node.deleteAll();
		if (!node.isRootNode())
			node.detach();
	}

	// ---------------------------------------------------------------------------------------------
	// Columns and cells
	// ---------------------------------------------------------------------------------------------

	/** @return the descriptions of the columns, null when none. */
	public static INsTreeViewHeaderModel[] getHeaders(IPvTreeView view)
	{
		List<INsTreeViewHeaderModel> headers = view.getHeadersList();
		return headers == null ? null : headers.toArray(new INsTreeViewHeaderModel[headers.size()]);
	}

	/** Gives the tree one column per description (none: the tree keeps its columns). */
	public static void setHeaders(IPvTreeView view, INsTreeViewHeaderModel[] headers)
	{
		// The column count changes only for a non-empty list of another size; a null list clears
		// the descriptions and keeps the columns.
		if (headers != null && headers.length > 0 && headers.length != view.getColumnCount())
			view.setColumnCount(headers.length);
		view.setHeadersList(headers == null ? null : new ArrayList<INsTreeViewHeaderModel>(Arrays.asList(headers)));
	}

	/** Sorts the column with the given comparator of its values (null: their natural order). */
	public static void setColumnComparator(IPvTreeView view, int column, Comparator<?> comparator)
	{
		// The comparator is wrapped with its column so it can sort nodes; null removes the
		// comparator.
		view.internalSetColumnComparator(column, comparator == null ? null : new TreeCellComparator(column, comparator));
	}

	/**
	 * Gives a cell showing an image of a list (an enumeration constant, a boolean) the next value
	 * of the list.
	 */
	public static void rollEnumImage(IPvTreeView view, int column, int row)
	{
		Object value = view.getValueAt(column, row);
		// Values other than booleans and enumeration constants are left unchanged.
		if (value instanceof Boolean)
			view.setValueAt(column, row, !(Boolean) value);
		else if (value instanceof Enum)
		{
			Object[] constants = ((Enum<?>) value).getDeclaringClass().getEnumConstants();
			// Wraps around: in an enumeration of 3 constants, ordinal 2 goes to (2 + 1) % 3 = 0.
			view.setValueAt(column, row, constants[(((Enum<?>) value).ordinal() + 1) % constants.length]);
		}
	}

	/** Records the edition state of the row in its node and in the table. */
	public static void setEditRowState(IPvTreeView view, int row, INsTableCellModel.EditRowState state)
	{
		INsTreeNode node = view.getNodeFromIndex(row);
		if (node != null)
			node.setEditRowState(state);
		// The table state is recorded even when the row has no node.
		view.setMemoryRowState(row, state);
	}

	// ---------------------------------------------------------------------------------------------
	// Walks
	// ---------------------------------------------------------------------------------------------

	/**
	 * Visits a node and its descendants, parents first.
	 * @return false when the listener stopped the visit.
	 */
	public static boolean parseTreeView(INsTreeNode node, INsTreeParserListener listener)
	{
		if (node == null || listener == null)
			return true;
		if (!listener.parseTreeNode(node))
			return false;
		// Iterates a copy, so the listener may change the children.
		for (INsTreeNode child : new ArrayList<INsTreeNode>(node.getRows()))
			if (!parseTreeView(child, listener))
				return false;
		return true;
	}

	/**
	 * Visits a node and its descendants, parents first, with their level and index.
	 * @return false when the listener stopped the walk.
	 */
	public static boolean walkTreeView(INsTreeNode node, INsTreeWalkerListener listener)
	{
		// The starting node has level 0 and index -1.
		return walkTreeView(node, listener, new INsTreeWalkerListener.WalkTreeNodeDetails());
	}

	/**
	 * Visits a node and its descendants as {@link #walkTreeView(INsTreeNode, INsTreeWalkerListener)},
	 * with the options of the details (the children of collapsed nodes skipped when asked).
	 * @return false when the listener stopped the walk.
	 */
	public static boolean walkTreeView(INsTreeNode node, INsTreeWalkerListener listener, INsTreeWalkerListener.WalkTreeNodeDetails details)
	{
		if (node == null || listener == null)
			return true;
		// Null details stand for the default options.
		return walk(node, listener, details == null ? new INsTreeWalkerListener.WalkTreeNodeDetails() : details, 0, -1);
	}

	private static boolean walk(INsTreeNode node, INsTreeWalkerListener listener, INsTreeWalkerListener.WalkTreeNodeDetails details,
			int level, int index)
	{
		// The same details object is reused for every node, with its level and index overwritten
		// before each call, so the listener must read them during the call.
		details.setLevel(level);
		details.setIndex(index);
		if (!listener.walkTreeNode(node, details))
			return false;
		// The listener still sees a collapsed node; only its children are skipped.
		if (details.isOnlyExpanded() && !node.isExpanded())
			return true;
		List<INsTreeNode> children = new ArrayList<INsTreeNode>(node.getRows());
		for (int child = 0; child < children.size(); child++)
			if (!walk(children.get(child), listener, details, level + 1, child))
				return false;
		return true;
	}
}
