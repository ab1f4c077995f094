package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsHeaderTable;
import fr.veldafen.natjet.behavior.INsTextable;
import fr.veldafen.natjetinternal.behavior.IPvHeaderTable;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

import java.util.Comparator;

/**
 * Tree view: a table with headers whose rows are the nodes of a tree. A row index counts the
 * nodes as if every node were expanded, the root node being row 0.
 */
@NsCopyright
public interface INsTreeView extends INsHeaderTable<INsTreeNode, INsTreeViewHeaderModel>, INsTextable
{
	/**
	 * Property keys of the tree view.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * With RootVisible false, the root row is hidden and the root stays expanded, so its
		 * children still show. LeafIcon, OpenedIcon and ClosedIcon are used by nodes whose own
		 * icon of that kind is null. DefaultIcons gives an icon to nodes with none.
		 */
		RootVisible, Resizeable, NodeLinkVisible, HandlesVisible, DefaultIcons, LeafIcon, OpenedIcon, ClosedIcon,
		DataModel
	}

	/**
	 * Row indexes count every node as if all were expanded, the root being row 0; pass onlyOpened
	 * to count only the shown nodes. Example: a shown, expanded root with two collapsed children,
	 * each holding one node, gives the second child row 3, or row 2 with onlyOpened.
	 * deleteTreeNode on the root removes only its descendants.
	 */
	@Override
	IPvHeaderTable<INsTreeNode, INsTreeViewHeaderModel> getBaseComponent();

	/** @return the root node. */
	INsTreeNode getRootNode();

	/** @return true when the row of the root node is shown. */
	boolean isRootVisible();

	/** @param visible true to show the row of the root node (hidden, the root is expanded). */
	void setRootVisible(boolean visible);

	/** Expands the root node. */
	void expandRoot();

	/** @return a new node, to attach to a node of this tree. */
	INsTreeNode createTreeNode();

	/** @return the first node carrying the given data, null when none. */
	INsTreeNode getNodeData(Object data);

	/** Removes a node and its descendants (for the root node, only its descendants). */
	void deleteTreeNode(INsTreeNode node);

	/** @return the node of the given row. */
	INsTreeNode getNodeFromIndex(int index);

	/** @return the node of the given row, counting only the shown nodes when onlyOpened. */
	INsTreeNode getNodeFromIndex(int index, boolean onlyOpened);

	/** @return the row of the given node, -1 when not in the tree. */
	int getIndexFromNode(INsTreeNode node);

	/** @return the row of the given node counting only the shown nodes when onlyOpened, -1 when none. */
	int getIndexFromNode(INsTreeNode node, boolean onlyOpened);

	/** @return the number of nodes shown (in expanded nodes). */
	int getOpenedNodeCount();

	/** @return the values of the selected node, null when none. */
	Object[] getSelectedRow();

	/** @return the data of the selected node, null when none. */
	Object getSelectedData();

	/** @return true when the user may resize the columns. */
	boolean isResizeable();

	/** @param newValue true to let the user resize the columns. */
	void setResizeable(boolean newValue);

	/** @return the descriptions of the columns. */
	INsTreeViewHeaderModel[] getHeaders();

	/** @param headers descriptions of the columns. */
	void setHeaders(INsTreeViewHeaderModel[] headers);

	/** @return the data model of the tree. */
	INsEditableTableDataModel getDataModel();

	/** @param model data model of the tree. */
	void setDataModel(INsEditableTableDataModel model);

	/** @param comparator comparator sorting the values of the column, null for their natural order. */
	void setColumnComparator(int column, Comparator<?> comparator);

	/** @return the icon of the nodes without child. */
	String getLeafIcon();

	/** @param image icon of the nodes without child. */
	void setLeafIcon(String image);

	/** @return the icon of the expanded nodes. */
	String getOpenedIcon();

	/** @param image icon of the expanded nodes. */
	void setOpenedIcon(String image);

	/** @return the icon of the collapsed nodes. */
	String getClosedIcon();

	/** @param image icon of the collapsed nodes. */
	void setClosedIcon(String image);

	/** @return true when the lines linking the nodes are shown. */
	boolean isNodeLinkVisible();

	/** @param visible true to show the lines linking the nodes. */
	void setNodeLinkVisible(boolean visible);

	/** @return true when the expand handles are shown. */
	boolean isHandlesVisible();

	/** @param visible true to show the expand handles. */
	void setHandlesVisible(boolean visible);

	/** @return true when the default icons are shown for nodes without icon. */
	boolean isDefaultIcons();

	/** @param defaultIcons true to show the default icons for nodes without icon. */
	void setDefaultIcons(boolean defaultIcons);
}
