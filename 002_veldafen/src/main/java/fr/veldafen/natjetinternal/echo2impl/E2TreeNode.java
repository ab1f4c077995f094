package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.application.NsAppInstance;
import fr.veldafen.natjet.control.INsTableCellModel;
import fr.veldafen.natjet.control.INsTreeNode;
import fr.veldafen.natjet.control.INsTreeParserListener;
import fr.veldafen.natjet.control.INsTreeView;
import fr.veldafen.natjet.control.INsTreeWalkerListener;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.event.TreeExpansionEvent;
import fr.veldafen.natjet.echo.app.event.TreeExpansionListener;
import fr.veldafen.natjet.echo.app.layout.TreeIconLayoutData;
import fr.veldafen.natjet.echo.app.tree.DefaultTreeNode;
import fr.veldafen.natjet.echo.app.tree.TreeModel;
import fr.veldafen.natjet.echo.app.tree.TreePath;
import fr.veldafen.natjet.exception.ENsDataControlException;
import fr.veldafen.natjetinternal.behavior.PvBigTreeView;
import fr.veldafen.natjetinternal.behavior.PvGuiElement;
import fr.veldafen.natjetinternal.behavior.PvMultiRowable;
import fr.veldafen.natjetinternal.behavior.PvTableEditor;
import fr.veldafen.natjetinternal.control.IPvTreeNode;
import fr.veldafen.natjetinternal.control.IPvTreeView;
import fr.veldafen.natjetinternal.control.PvTreeNode;
import fr.veldafen.natjetinternal.control.PvTreeView;
import fr.veldafen.natjetinternal.window.PvTableEditorLayout;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class you use to manage the hierarchical structure of the E2TreeView.
 * - use an embedded PvTreeNode.
 * - this node can contain sub-nodes.
 * - a root must be present in a tree
 * - you can access all methods of the bigtable
 * - a node has a caption
 * - a node can have values like Strings
 * 
 * This node is not a widget but must be included in a E2TreeView
 * 
 */
@NsCopyright
public class E2TreeNode extends PvGuiElement implements IPvTreeNode, Serializable
{
	private static final Log 		logger 					= LogFactory.getLog(E2TreeNode.class);
	private E2DefaultTreeNode 		treeItem;
	private PvTreeNode 				treeNode 				= null;
	private String 					leafIcon				= null;
	private String 					openedIcon				= null;
	private String 					closedIcon				= null;
	private boolean					forceChild				= false;
	private DummyTreeExpandForForceChildListener treeExpandForForceChildListener = null;
	
	public static class E2DefaultTreeNode extends DefaultTreeNode
	{
		private E2TreeNode 		node 					= null;

		public E2DefaultTreeNode(E2TreeNode node, Object values)
		{
			super(values);
			this.node 	= node;
		}
		
		public E2TreeNode getNode()
		{
			return node;
		}
	}
	/**
	 * Constructor of the TreeNode 
	 *
	 */
	public E2TreeNode()
	{
		this(null);
	}

	/**
	 * Constructor of the TreeNode 
	 * 
	 * @param treeView TreeView in which you want to insert your node
	 */
	public E2TreeNode(E2TreeView treeView)
	{
		treeNode 		= new PvTreeNode(this, treeView);
		// The caption is set before the native node is built, so the native node receives columns
		// where column 0 already holds the caption.
		setCaption("");
		treeItem 		= new E2DefaultTreeNode(this, treeNode.getColumns());
		// Nodes start collapsed.
		setExpanded(false);
	}

	@Override
	public E2DefaultTreeNode getNativeComponent()
	{
		return treeItem;
	}

	public PvTreeNode getTreeNode()
	{
		return treeNode;
	}

	public void internalForceAsRootNode()
	{
		treeNode.internalForceAsRootNode();
	}
	
	public void internalSetValue(int col, Object data)
	{
		treeNode.setValue(col, data);
	}

	/*------------------------------------------------------------------------------*/
	/**																				*
	 *                     Implementations of IPvGuiElement 						*	
	 *																				*
	/*------------------------------------------------------------------------------*/

	/**
	 * Attach the element to the native control
	 * 
	 */
	public void attachNative(int indexChild)
	{
		// The parent must already be set and be an E2TreeNode before this runs; a null parent
		// throws here.
		E2TreeNode 		parent 						= (E2TreeNode) treeNode.getParent();
		E2TreeView 		treeView 					= (E2TreeView) parent.getTreeView();

		if (treeView != null)
		{
			boolean 	graphicsLoading 			= treeView.isGraphicLoading();
			
			if (! isRootNode())
			{
				try
				{
					// A result of -1 means the node has no visible row (for example under a
					// collapsed parent), so no row is inserted into the table.
					int indexFullOpen 				= treeView.getIndexFromNode(this, false);
					
					if (indexFullOpen != -1)
					{
						// The index saved here is always reset in the finally block, even when an
						// insert throws, so a stale index never leaks to the next node.
						treeView.saveIndexNode(this, indexFullOpen, false);
						treeView.internalInsert(indexFullOpen, getValues(), getData());
					}
					
					// When graphics are loaded the parent's placeholder is removed first, so the
					// real child is inserted into a parent that holds only real nodes. Without
					// graphics the big table is asked to reload instead.
					if (graphicsLoading)
					{
						parent.removeDummyChildForForceChild();
						treeView.internalInsertNode(this, indexChild);
					}
					else
						getBigTable().postReloadGraphic();
					
					// The row count is 1 only when this is the parent's first child, so these
					// expansions run only once per parent.
					if (parent.isRootNode()
							&& ! treeView.isRootVisible()
							&& parent.getRowCount() == 1)
						// Root node has been added to a root invisible => we have to show the newly created subnode
						treeView.expandRoot();
					else
					if (graphicsLoading
							&& parent.isExpanded()
							&& parent.getRowCount() == 1)
						// Parent of this node has been expanded but without sub-nodes
						// we have to expand now...
						treeView.getNativeComponent().expand(new TreePath(parent.getNativeComponent().getPath()));
					
					// Icons need the row editor to exist, which only happens once graphics are
					// loaded.
					if (graphicsLoading)
					{
						manageIcons();
					}
				}
				finally
				{
					treeView.saveIndexNode(null, -1, false);
				}
			}
		}
	}

	/**
	 * Detach this node from the native node of the tree view.
	 * 
	 */
	public void detachNative()
	{
		E2TreeView 		treeView 					= (E2TreeView) getTreeView();

		if (treeView != null)
		{
			boolean 	graphicsLoading 			= treeView.isGraphicLoading();
			// Outside a big table the row is deleted by index. In a big table with graphics
			// loaded, that path is skipped and the native node is removed directly.
			if (! treeView.isBigTable() || ! graphicsLoading)
				treeView.internalDelete(treeView.getIndexFromNode(this, false));
			if (graphicsLoading)
			{
				treeView.internalDelete(this);
				E2TreeNode parent 						= (E2TreeNode) getParentNode();
				// After removal the parent gets its placeholder back if it is force-child and now
				// empty.
				if (parent != null)
					parent.addDummyChildForForceChild();
			}
			else
				getBigTable().postReloadGraphic();

		}
	}

	/*------------------------------------------------------------------------------*/
	/**																				*
	 *                         Implementations of PvTreeNode 						*	
	 *																				*
	/*------------------------------------------------------------------------------*/

	/**
	 * Define text of the widget 
	 * 
	 * @param text Text of the Widget (String)
	 */
	public void setCaption(String text)
	{
		treeNode.setCaption(text);
		// Column 0 holds the caption, so the caption and the first cell always match.
		setValue(0, text);
	}

	/**
	 * Delete the treenode at the given index 
	 * 
	 * @param indexChild Index of the child node to delete; nothing is done if out of range
	 */
	public void deleteAt(int indexChild)
	{
		// Out-of-range indexes, negative or not less than the child count, are ignored silently.
		if (indexChild >= getRowCount())
			return;
		if (indexChild < 0)
			return;
		
		E2TreeNode 	node = (E2TreeNode) treeNode.getRows().get(indexChild);
	
		if (node == null)
			return;
		
		// Children are deleted before the node is detached, so no grandchild is left attached to a
		// node that has left the tree.
		node.deleteAll();
		node.detach();
	}

	@Override
	public void setExpanded(boolean expand)
	{
		// Met à jour le modèle des nodes (les Bigrows de la LDE) 
		PvBigTreeView 	bigTable 		= getBigTable();

		// With a big table, expansion is handled entirely by the big table and the node model here
		// is not touched.
		if (bigTable != null)
		{
			bigTable.setExpanded(this, expand);
			return;
		}
		
		// Read before the model changes; this value tells whether this is the first expansion of a
		// force-child node.
		boolean 		isExpandedBefore	= isExpanded();
		
		treeNode.setExpanded(expand);
		
		// Envoie l'événement à la treeview si elle existe
		E2TreeView 		treeView 		= (E2TreeView) getTreeView();

		if (treeView != null)
		{
			if (expand)
			{
				// With a placeholder, no native expand is done; only a first expansion fires an
				// event, so listeners can load real children.
				if (! hasDummyChildForForceChild())
				{
					if (treeView.isGraphicLoading())
						treeView.getNativeComponent().expand(new TreePath(getNativeComponent().getPath()));
					else
						// Case loading a file
						treeView.generateTreeExpansionEvent(this, expand, false);
				}
				else
				if (! isExpandedBefore)
				{
					// Case of the first expansion of a node with at least one child forced
					treeView.generateTreeExpansionEvent(this, expand, false);
				}
			}
			else
			{
				if (treeView.isGraphicLoading())
					treeView.getNativeComponent().collapse(new TreePath(getNativeComponent().getPath()));
				else
					// Case loading a file
					treeView.generateTreeExpansionEvent(this, expand, false);
			}
		}
	}

	private void manageIcons()
	{
		E2TreeView 		treeView 					= (E2TreeView) getTreeView();
		
		if (treeView == null)
			return;
		
		// Without headers there is no editor to hold icons. That is fine while no icon is set, but
		// an error once one is set.
		if (treeView.getHeadersList() == null)
		{
			if (leafIcon == null
					&& openedIcon == null
					&& closedIcon == null)
				return;
			else
				throw new ENsDataControlException("Unable to change node icons, while headers not set in INsTreeView");
		}
		else
		{
			PvTableEditorLayout 	tableEditorLayout 	= treeView.getEditorLayout();
			// The row index uses the big table user node, because in a big table the row belongs
			// to that node, not to this one.
			int 					index 				= treeView.getIndexFromNode(getBigTableUserNode(), false);
			PvTableEditor 			tableEditor 		= tableEditorLayout.getEditor(0, index);
			Object 					comp 				= tableEditor.getNativeComponent();
			
			
			// A row editor may have no component yet; one is created and the cell value is set
			// again so the new component shows the caption.
			if (comp == null)
			{
				tableEditor.forceCreateComponent(tableEditorLayout.getPane().getFactoryForm());
				comp = tableEditor.getNativeComponent();
				if (comp != null)
					treeView.setValueAt(0, index, getValue(0));
			}
			
			if (comp != null
					&& comp instanceof Component)
			{
				if (leafIcon == null
						&& openedIcon == null
						&& closedIcon == null)
					((Component) comp).setLayoutData(null);
				else
				{
					if (NsAppInstance.getActive().getImagesTransparency())
						((Component) comp).setLayoutData(new TreeIconLayoutData(E2Tools.getTransparentImage(leafIcon == null ? treeView.getLeafIcon() : leafIcon),
								E2Tools.getTransparentImage(openedIcon == null ? treeView.getOpenedIcon() : openedIcon),
								E2Tools.getTransparentImage(closedIcon == null ? treeView.getClosedIcon() : closedIcon)
						));
					else
						((Component) comp).setLayoutData(new TreeIconLayoutData(leafIcon == null ? treeView.getLeafIcon() : leafIcon,
								openedIcon == null ? treeView.getOpenedIcon() : openedIcon,
								closedIcon == null ? treeView.getClosedIcon() : closedIcon   
						));
				}
	
				// As a force repaint the treeview
				treeView.getNativeComponent().setHeaderVisible(treeView.getNativeComponent().isHeaderVisible());
			}
		}
	}

	/**
	 * Add a node as a subnode of this current node
	 * 
	 * <p>
	 * <p> If the node is already attached to a tree then it is detached from it before the 
	 * attachment 
	 *  
	 * @param indexChild Index of the child
	 * @param parent Parent node 
	 */
	public void attach(int indexChild, INsTreeNode parent)
	{
		PvTreeNode.attach(this, indexChild, (IPvTreeNode) parent);
	}

	/**
	 * Delete all subnodes of this node
	 * 
	 */
	public void deleteAll()
	{
		INsTreeView 	treeView 					= getRootNode().getTreeView();
		
 		// Always removes child 0 until none remain, because each delete shrinks the list;
 		// iterating by index would skip nodes.
 		while (getRowCount() > 0)
			treeView.deleteTreeNode(((E2TreeNode) getRows().get(0)).getBigTableUserNode());
	}

	/**
	 * Detach this node of its current parent
	 * 
	 */
	public void detach()
	{
		PvTreeNode.detach(this);
	}

	/**
	 * Returns the text of the Widget as it is displayed by the other peers
	 * 
	 * @return String text of the node
	 * 
	 */
	public String getCaption()
	{
		return treeNode.getCaption();
	}

	/**
	 * Returns data attached to this node 
	 * 
	 * @return Data set with the function setData
	 */
	public Object getData()
	{
		return treeNode.getData();
	}

	/**
	 * Returns the immediate parent where this node is attached or null
	 * 
	 * @return Immediate parent of the node or null if this node is rootnode
	 */
	public INsTreeNode getParentNode()
	{
		return treeNode.getParent();
	}

	/**
	 * Returns the text of the Widget 
	 * 
	 * @return Caption as a string
	 */
	public String getValue()
	{
		return treeNode.getValue();
	}

	/**
	 * Returns the index of this node in its parent's children or -1
	 * if the node has no parent or if this node is a rootnode. 
	 * <p>
	 * The given index will be between 0 and parent.GetCount () - 1 
	 * 
	 * @return index of the node in the children of its parent
	 */
	public int indexOf()
	{
		return PvTreeNode.indexOf(this);
	}

	/**
	 * Returns level of the node in the TreeView. If this node is a 
	 * rootnode or contained in a rootnode, this function returns
	 * 0. Returns 1 or more if the node is in a subnode (whatever the
	 * level).
	 * 
	 * @return level of this node in the tree or 0 if it is a root node
	 */
	public int levelOf()
	{
		return PvTreeNode.getLevelOf(this);
	}

	/**
	 * Returns true if this node is an ancestor of a given node 
	 * 
	 * @return An ancestor is the parent of the node or one of the ancestors of the node 
	 */
	public boolean isAncestorOf(INsTreeNode descendant)
	{
		return PvTreeNode.isAncestorOf(this, descendant);
	}

	/**
	 * Returns true if this node is a descendant of a given node
	 * 
	 * @return A descendants is a child or one of the childrens of the node 
	 */
	public  boolean isDescendantOf(INsTreeNode ancestor)
	{
		return PvTreeNode.isAncestorOf(ancestor, this);
	}

	/**
	 * Insert several nodes into the nodes's children list. If index is zero
	 * then the nodes are inserted immediately before the first child
	 * 
	 * @param indexChild
	 * @param items
	 */
	public void insert(int indexChild, Collection<? extends Object> items)
	{
		PvMultiRowable.insert(this, indexChild, items);
	}

	/**
	 * Insert a node into the node's children list. If index is zero
	 * then the node is inserted immediately before the first child
	 * 
	 * @param indexChild
	 * @param item Item to be added
	 */
	public void insert(int indexChild, INsTreeNode item)
	{
		PvBigTreeView 	bigTable 		= getBigTable();

		if (bigTable != null)
			bigTable.insert(this, indexChild, item);
		else
			PvTreeNode.insert(this, indexChild, item);
	}

	/**
	 * Insert several nodes into the nodes's children list at its end
	 * 
	 * @param items Items to be added
	 */
	public void insertAtEnd(Collection<? extends Object> items)
	{
		PvMultiRowable.insertAtEnd(this, items);
	}

	/**
	 * Insert a node into the node's children list at its end
	 * 
	 * @param item Item to be added
	 */
	public void insertAtEnd(INsTreeNode item)
	{
		PvBigTreeView 	bigTable 		= getBigTable();

		if (bigTable != null)
			bigTable.insertAtEnd(this, item);
		else
			PvTreeNode.insert(this, -1, item);
	}

	public boolean isExpanded()
	{
		return treeNode.isExpanded();
	}

	public boolean isRootNode()
	{
		return treeNode.isRootNode();
	}

	public boolean isTerminalNode()
	{
		return treeNode.isTerminalNode();
	}

	/**
	 * Returns the root node of the treeview 
	 * 
	 * @return Rootnode or null if the current node is not a rootnode and is not
	 * connected to a rootnode 
	 */
	public INsTreeNode getRootNode()
	{
		return PvTreeNode.getRootNode(this);
	}

	/**
	 * Returns the nth node in the subnodes 
	 * 
	 * @param indexChild
	 * 
	 * @return nth children node or null if not found
	 */
	public INsTreeNode getRow(int indexChild)
	{
		return treeNode.getRow(indexChild);
	}

	/**
	 * Returns the node's children count 
	 * 
	 * @return children count
	 */
	public int getRowCount()
	{
		return treeNode.getRowCount();
	}

	/**
	 * Returns a collection of all rows in the node.
	 * 
	 * @return List of rows of nodes or the list of the children nodes
	 */
	public List<INsTreeNode> getRows()
	{
		return treeNode.getRows();
	}

	/**
	 * Attach data with the node 
	 * 
	 * @param data Data attached to your node
	 */
	public void setData(Object data)
	{
		treeNode.setData(data);
	}

	/**
	 * Define the text of the node 
	 * 
	 * @param value Value of the node
	 */
	public void setValue(String value)
	{
		treeNode.setValue(value);
	}
	
	/**																				
	 * Returns parent TreeView of this node										
	 */
	public INsTreeView getTreeView()
	{
		return treeNode.getTreeView();
	}
	
	public INsTreeNode getBigTableUserNode()
	{
		PvBigTreeView 	bigTable 		= getBigTable();
		// In a big table the row is owned by the user node; without one the node is its own row.
		return bigTable == null ? this : PvBigTreeView.btUserNode(this);
	}

	/**
	 * Convenient method to retrieve pvBigTable implicated in the treenode (ie tree chaining)
	 * @return PvBigTreeView
	 */
	public PvBigTreeView getBigTable()
	{
		// Returns null when the node is not linked to a root or the root has no tree view.
		INsTreeNode 	root 			= getRootNode();
		
		if (root == null)
			return null;
		else
		{
			INsTreeView 	treeView 		= root.getTreeView();
			if (treeView == null)
				return null;
			else
			{
				return (PvBigTreeView) treeView.getBaseComponent().getPvBigTable();
			}
		}
	}

	public boolean parseTree(INsTreeParserListener listener)
	{
		return PvTreeView.parseTreeView(this, listener);
	}
	
	public boolean walkTree(INsTreeWalkerListener listener)
	{
		return PvTreeView.walkTreeView(this, listener);
	}
	
	public boolean walkTree(INsTreeWalkerListener listener, INsTreeWalkerListener.WalkTreeNodeDetails details)
	{
		return PvTreeView.walkTreeView(this, listener, details);
	}
	
	public INsTreeNode findTreeNode(Object data)
	{
		return treeNode.findTreeNode(data);
	}
	
	public void expandAll(boolean expand)
	{
		treeNode.expandAll(expand);
	}

	/*------------------------------------------------------------------------------*/
	/**																				*
	 *                    Implementations of IPvBaseTreeNode 						*	
	 *																				*
	/*------------------------------------------------------------------------------*/

	@Override
	public void setValue(int col, Object data)
	{
		internalSetValue(col, data);
		IPvTreeView 	treeView 				= (IPvTreeView) getTreeView();
		
		if (treeView != null)
		{
			// The table cell is updated only when the node has a visible row; -1 means no row, and
			// only the node model changes.
			int 			index 					= treeView.getIndexFromNode(getBigTableUserNode(), false);
			
			if (index != -1)
				treeView.setValueAt(col, index, data);
		}
	}

	@Override
	public Object getValue(int col)
	{
		return treeNode.getValue(col);
	}
	
	public Object[] getValues()
	{
		return treeNode.getColumns().toArray();
	}
	
	public INsTableCellModel.EditRowState getEditRowState()
	{
		return treeNode.getEditRowState();
	}
	
	public void setEditRowState(INsTableCellModel.EditRowState state)
	{
		treeNode.setEditRowState(state);
	}

	public String getClosedIcon()
	{
		return closedIcon;
	}

	public String getLeafIcon()
	{
		return leafIcon;
	}

	public String getOpenedIcon()
	{
		return openedIcon;
	}

	public void setClosedIcon(String image)
	{
		this.closedIcon = image;
		manageIcons();
	}

	public void setLeafIcon(String image)
	{
		this.leafIcon = image;
		manageIcons();
	}

	public void setOpenedIcon(String image)
	{
		this.openedIcon = image;
		manageIcons();
	}

	public void setForceChild(boolean forceChild)
	{
		// Setting the same value again is a no-op, so the placeholder is never added or removed
		// twice.
		if (this.forceChild == forceChild)
			return;
		
		this.forceChild = forceChild;

		if (forceChild)
			addDummyChildForForceChild();
		else
			removeDummyChildForForceChild();
	}

	public boolean isForceChild()
	{
		return forceChild;
	}
	
	/**
	 * Does nothing unless forceChild is set and the node belongs to a tree view.
	 */
	private void addDummyChildForForceChild()
	{
		if (! forceChild)
			return;
		
		INsTreeView treeView = getTreeView();
		if (treeView == null)
			return;
		
		TreeModel model = ((E2TreeView) treeView.getBaseComponent()).getNativeComponent().getModel();
		// The placeholder is added only when the native node has no children at all, so a real
		// child is never hidden behind it and it is never added twice.
		if (model.getChildCount(getNativeComponent()) == 0)
		{
			logger.debug("addDummyChildForForceChild on node=" + getCaption());
			model.addTreeNodeAt(new DummyTreeNodeForForceChild(), 0, getNativeComponent());
			
			if (treeExpandForForceChildListener == null)
			{
				treeExpandForForceChildListener = new DummyTreeExpandForForceChildListener();
				((E2TreeView) treeView.getBaseComponent()).getNativeComponent().addTreeExpansionListener(treeExpandForForceChildListener);
			}
		}

		// The dummy child may already be present, e.g. after a graphic recreation
		if (model.getChild(getNativeComponent(), 0) instanceof DummyTreeNodeForForceChild)
		{
			// first ensure that node is collapsed
			((E2TreeView) treeView.getBaseComponent()).getNativeComponent().collapse(new TreePath(getNativeComponent().getPath()));
		}
	}
	
	private void removeDummyChildForForceChild()
	{
		INsTreeView treeView = getTreeView();
		if (treeView == null)
			return;
		
		// The native model is touched only while graphics are loaded; otherwise this returns
		// without change.
		if (((E2TreeView) treeView).isGraphicLoading())
		{
			TreeModel model = ((E2TreeView) treeView.getBaseComponent()).getNativeComponent().getModel();
			// The placeholder can only be the sole child; with zero or several children there is
			// nothing to remove.
			if (model.getChildCount(getNativeComponent()) != 1)
				return;
			
			Object dummyTreeNode = model.getChild(getNativeComponent(), 0);
			if (dummyTreeNode instanceof DummyTreeNodeForForceChild)
			{
				logger.debug("removeDummyChildForForceChild on node=" + getCaption());
				model.removeTreeNode((DummyTreeNodeForForceChild)dummyTreeNode);
				
				if (treeExpandForForceChildListener != null)
				{
					((E2TreeView) treeView.getBaseComponent()).getNativeComponent().removeTreeExpansionListener(treeExpandForForceChildListener);
					treeExpandForForceChildListener = null;
				}
			}
		}
	}

	public boolean hasDummyChildForForceChild()
	{
		INsTreeView treeView = getTreeView();
		if (treeView == null)
			return false;
		
		if (((E2TreeView) treeView).isGraphicLoading())
		{
			TreeModel model = ((E2TreeView) treeView.getBaseComponent()).getNativeComponent().getModel();
			if (model.getChildCount(getNativeComponent()) != 1)
				return false;
			
			Object dummyTreeNode = model.getChild(getNativeComponent(), 0);
			if (dummyTreeNode instanceof DummyTreeNodeForForceChild)
				return true;
		}
		return false;
	}

	/**
	 * Echo2 Tree Expansion Listener
	 * - to be able to follow tree expansion actions from UI to modify the tree node data model
	 * 
	 *
	 */
	public static class SaveTreeExpandModeListener implements TreeExpansionListener
	{
		@Override
		public void treeExpanded(TreeExpansionEvent event)
		{
			// Only user actions update the node model; expansions started by code have already set
			// the model in setExpanded, and reacting again would repeat the work.
			if (event.isFromUI())
			{
				INsTreeNode	node = E2TreeView.nodeFromPath(event.getPath());
				
				if (node instanceof E2TreeNode)
					((E2TreeNode) node).treeNode.setExpanded(true);
			}
		}

		@Override
		public void treeCollapsed(TreeExpansionEvent event)
		{
			if (event.isFromUI())
			{
				INsTreeNode	node = E2TreeView.nodeFromPath(event.getPath());

				if (node instanceof E2TreeNode)
					((E2TreeNode) node).treeNode.setExpanded(false);
			}
		}		
	}
		
	/**
	 * Registered once per node when its placeholder is added, and removed with the placeholder, so
	 * a node never holds two of these listeners.
	 */
	private static class DummyTreeExpandForForceChildListener implements TreeExpansionListener
	{
		@Override
		public void treeExpanded(TreeExpansionEvent event)
		{
			INsTreeNode	node = E2TreeView.nodeFromPath(event.getPath());
			if (node != null)
				((E2TreeNode)node).removeDummyChildForForceChild();
		}

		@Override
		public void treeCollapsed(TreeExpansionEvent event)
		{
		}
	}

	/**
	 * Hidden placeholder child put under a force-child node that has no real children, so the
	 * native tree shows an expand handle before any child exists.
	 */
	private static class DummyTreeNodeForForceChild extends E2DefaultTreeNode
	{
		public DummyTreeNodeForForceChild()
		{
			super(null, null);
			setHidden(true);
			// Marks the placeholder with a fixed value so it never reads as an empty row; the node
			// itself is hidden, so only the expand handle shows.
			setValue(DUMMY_VALUE);
		}		
	}
}
