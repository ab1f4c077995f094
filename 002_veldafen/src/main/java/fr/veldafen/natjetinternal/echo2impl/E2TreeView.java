/*
 * Connects the framework's tree view contract to a native NSTreeView widget, keeping one graphic
 * root node whose native node roots the tree model. Most selection, data and index work is
 * delegated to PvTreeView static helpers or to the per-instance treeView helper. Native structural
 * changes happen only while isGraphicLoading is true, which holds when no big-table helper exists
 * or while that helper is loading. Native expand and collapse notifications become
 * NsExpandTreeEvent instances only while that event is activated. In big-table mode an
 * E2BigTreeView pairs the graphic root with a separate user root, and graphic nodes are translated
 * to user nodes before they reach callers.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.application.NsAppInstance;
import fr.veldafen.natjet.behavior.INsEditableTable;
import fr.veldafen.natjet.behavior.INsHierarchicalComponent;
import fr.veldafen.natjet.component.NSTreeView;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.control.INsEditableTableDataModel;
import fr.veldafen.natjet.control.INsTableCellModel;
import fr.veldafen.natjet.control.INsTreeNode;
import fr.veldafen.natjet.control.INsTreeViewHeaderModel;
import fr.veldafen.natjet.control.NsDefaultEditableTableDataModel;
import fr.veldafen.natjet.echo.app.Tree;
import fr.veldafen.natjet.echo.app.event.TreeExpansionEvent;
import fr.veldafen.natjet.echo.app.event.TreeExpansionListener;
import fr.veldafen.natjet.echo.app.layout.GenericTreeIconLayoutData;
import fr.veldafen.natjet.echo.app.tree.DefaultSortableTreeModel;
import fr.veldafen.natjet.echo.app.tree.DefaultTreeCellRenderer;
import fr.veldafen.natjet.echo.app.tree.DefaultTreeModel;
import fr.veldafen.natjet.echo.app.tree.TreeColumn;
import fr.veldafen.natjet.echo.app.tree.TreeModel;
import fr.veldafen.natjet.echo.app.tree.TreePath;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.event.NsExpandTreeEvent;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.behavior.PvBigTreeView;
import fr.veldafen.natjetinternal.behavior.PvHeaderTable;
import fr.veldafen.natjetinternal.behavior.PvMultiSelectionable;
import fr.veldafen.natjetinternal.behavior.PvSelectionable;
import fr.veldafen.natjetinternal.control.IPvTreeNode;
import fr.veldafen.natjetinternal.control.IPvTreeView;
import fr.veldafen.natjetinternal.control.PvTreeNode;
import fr.veldafen.natjetinternal.control.PvTreeView;
import fr.veldafen.natjetinternal.echo2control.E2BigTreeView;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;
import fr.veldafen.tools.box.BorderType;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

@NsCopyright
public class E2TreeView extends E2HeaderTable<INsTreeNode, INsTreeViewHeaderModel> implements IPvTreeView {
    /**
     * Registered on the native tree only while NsExpandTreeEvent is activated. It turns each
     * native expand or collapse into generateTreeExpansionEvent, passing the node taken from the
     * last path component and whether the change came from the user interface.
     */
    private class E2TreeViewListener extends E2Widget.E2EventListener implements TreeExpansionListener {

        public E2TreeViewListener(Class<? extends NsEvent> event) {
            super(event);
        }

        @Override
        public void treeCollapsed(TreeExpansionEvent e) {
            generateTreeExpansionEvent(E2TreeView.nodeFromPath(e.getPath()), false, e.isFromUI());
        }

        @Override
        public void treeExpanded(TreeExpansionEvent e) {
            generateTreeExpansionEvent(E2TreeView.nodeFromPath(e.getPath()), true, e.isFromUI());
        }

    }

    /**
     * Graphic root. Its native component becomes the root of every tree model built in
     * e3SetColumnCount. In big-table mode getRootNode returns the helper's root instead, but this
     * node is still the one handed to E2BigTreeView as the graphic side.
     */
    private E2TreeNode rootNode = null;
    /**
     * Non-null exactly while expansion events are activated, which prevents the listener from
     * being added twice.
     */
    private TreeExpansionListener expandTreeListener = null;
    private PvTreeView treeView = null;
    /**
     * Forces the first e3SetColumnCount call to build the native model and columns even when the
     * requested count equals the current one.
     */
    private boolean fInit = true;

    /** Le modèle de données gère les infos des cellules. */
    private INsEditableTableDataModel model = null;

    /** Le modèle des imagettes */
    private String leafIcon = null;
    /**
     * When all three icon paths are null, manageIcons falls back to the default layout or to none.
     * A single non-null path switches to a custom GenericTreeIconLayoutData.
     */
    private String openedIcon = null;
    private String closedIcon = null;

    /** Activation/desactivation des images par défaut */
    private boolean useDefaultIcons = true;

    /**
     * Added to the native tree in the constructor and removed in deleteComponent.
     */
    private E2TreeNode.SaveTreeExpandModeListener saveTreeExpandListener = null;

    /**
     * Non-null only after setBigTable(true). getPvBigTable and isGraphicLoading treat null as
     * ordinary, non-paged mode.
     */
    private E2BigTreeView bigTreeView;

    /**
     * Automatic column creation is turned off because e3SetColumnCount adds the TreeColumn objects
     * itself.
     */
    private E2TreeView(IPvHierarchicalComponent parentComp, E2Pane parent) {
        super(INsComponentType.Type.NSCTreeView, parentComp, parent, new NSTreeView(true));
        getNativeComponent().setAutoCreateColumnsFromModel(false);
        getNativeComponent().setShowsRootHandle(true);
        treeView = new PvTreeView(this);
        model = new NsDefaultEditableTableDataModel(this);
        saveTreeExpandListener = new E2TreeNode.SaveTreeExpandModeListener();
        getNativeComponent().addTreeExpansionListener(saveTreeExpandListener);
    }

    /**
     * rootNode is created before setColumnCount because e3SetColumnCount dereferences it when it
     * builds the tree model. Load properties are applied last, on top of the configured columns.
     */
    public E2TreeView(IPvHierarchicalComponent parentComp, Map<String, Object> properties,
            E2Pane parent) {
        this(parentComp, parent);
        getNativeComponent().setCellRenderer(new DefaultTreeCellRenderer());
        rootNode = new E2TreeNode(this);
        internalInsert(0, null, null);
        // With no ColumnCount property the tree gets a single column.
        setColumnCount(getColumnCount(properties));
        setLoadProperties(properties);
    }

    @Override
    public void deleteComponent(INsHierarchicalComponent parentComponent) {
        // The field is nulled after removal, so a repeated delete does not try to remove the
        // listener again.
        if (saveTreeExpandListener != null) {
            getNativeComponent().removeTreeExpansionListener(saveTreeExpandListener);
            saveTreeExpandListener = null;
        }
        super.deleteComponent(parentComponent);
    }

    /**
     * Returns the ColumnCount load property when it exists and 1 otherwise.
     */
    private static int getColumnCount(Map<String, Object> loadProperties) {
        if (PvPropertiesMapFactory.propertyExist(loadProperties,
                INsEditableTable.properties.ColumnCount)) {
            return PvPropertiesMapFactory.getIntProperty(loadProperties,
                    INsEditableTable.properties.ColumnCount);
        } else {
            return 1;
        }
    }

    @Override
    public void setLoadProperties(Map<String, Object> loadProperties) {
        // Defaults are set first so that values present in the map overwrite them.
        PvTreeView.setDefaultProperties(this);
        PvTreeView.setLoadProperties(this, loadProperties);
    }

    @Override
    public NSTreeView getNativeComponent() {
        return (NSTreeView) super.getNativeComponent();
    }

    @Override
    public INsTreeNode getRootNode() {
        // In big-table mode, callers receive the helper's root, not the graphic root. Without a
        // helper, even in big-table mode, the graphic root is returned.
        if (isBigTable() && getPvBigTable() != null) {
            return getPvBigTable().getRootNode();
        } else {
            return this.rootNode;
        }
    }

    @Override
    public boolean isRootVisible() {
        return getNativeComponent().isRootVisible();
    }

    @Override
    public void setRootVisible(boolean visible) {
        getNativeComponent().setRootVisible(visible);
        // Hiding the root also expands it, so its children are still displayed while the root row
        // itself is not.
        if (!visible) {
            expandRoot();
        }
    }

    @Override
    public void setColumnCount(int columnCount) {
        super.setColumnCount(columnCount);
        PvTreeView.setColumnCount(this, columnCount);
    }

    @Override
    public E2TreeNode createTreeNode() {
        // Uses the no-argument constructor, so the node is not attached to this view, unlike the
        // root built with E2TreeNode(this).
        return new E2TreeNode();
    }

    /**
     * Inserts the node's native counterpart at index under its parent's native node. Nothing
     * happens while a big-table helper is not loading, or for a node with no parent such as the
     * root.
     */
    public void internalInsertNode(E2TreeNode node, int index) {
        if (isGraphicLoading()) {
            E2TreeNode parent = (E2TreeNode) node.getParentNode();
            if (parent == null) {
                return;
            }
            // Insertion par le modèle de l'arbre.
            getNativeComponent().getModel().addTreeNodeAt(node.getNativeComponent(), index,
                    parent.getNativeComponent());
        }
    }

    /**
     * Removes the node's native counterpart under the same conditions as internalInsertNode. The
     * subtree is unselected first, so the selection model does not keep paths to nodes that have
     * left the tree.
     */
    public void internalDelete(E2TreeNode node) {
        if (isGraphicLoading()) {
            E2TreeNode parent = (E2TreeNode) node.getParentNode();
            if (parent == null) {
                return;
            }
            PvTreeView.unselectedSubtree(this, node);
            // Suppression par le modèle de l'arbre.
            getNativeComponent().getModel().removeTreeNode(node.getNativeComponent());
        }
    }

    /**
     * The expanded flag is set on the node returned by getRootNode, which is the user root in
     * big-table mode. The native expansion always targets the graphic root's path.
     */
    @Override
    public void expandRoot() {
        getRootNode().setExpanded(true);
        if (isGraphicLoading()) {
            getNativeComponent().expand(new TreePath(rootNode.getNativeComponent()));
        }
    }

    /**
     * A null node, meaning a path whose last component is not an E2DefaultTreeNode, raises
     * nothing. In big-table mode the graphic node is replaced by its user node before the event is
     * built. For example, expanding a graphic node mapped to a user node raises
     * NsExpandTreeEvent(this, userNode, true).
     */
    public void generateTreeExpansionEvent(INsTreeNode node, boolean expand, boolean fromGui) {
        // Le repliage d'un nœud portant un enfant factice n'est pas notifié.
        if (node != null
                && (expand || !((E2TreeNode) node).hasDummyChildForForceChild())) {
            if (isBigTable()) {
                INsTreeNode userNode = PvBigTreeView.btUserNode(node);
                if (userNode == node) {
                    // On ne notifie pas l'application.
                    return;
                }
                node = userNode;
            }
            NsExpandTreeEvent event = new NsExpandTreeEvent(this, node, expand);
            if (fromGui) {
                event.internalSetFromGui();
            }
            generateEvent(event);
        }
    }

    /**
     * Returns null for a null path, or when the last path component is not an E2DefaultTreeNode
     * wrapper.
     */
    public static INsTreeNode nodeFromPath(TreePath path) {
        if (path == null) {
            return null;
        }
        Object lastComponent = path.getLastPathComponent();
        if (lastComponent instanceof E2TreeNode.E2DefaultTreeNode) {
            return ((E2TreeNode.E2DefaultTreeNode) lastComponent).getNode();
        } else {
            return null;
        }
    }

    /**
     * Builds a set sorted in reverse TreeNodeComparator order, so nodes the comparator finds equal
     * appear once. It returns an empty set when there are no selection paths. In big-table mode
     * the graphic nodes are mapped to user nodes.
     */
    public SortedSet<INsTreeNode> internalGetSelectedNative() {
        // Récupération de la liste des nodes sélectionnés.
        TreePath[] paths = getNativeComponent().getSelectionModel().getSelectionPaths();
        SortedSet<INsTreeNode> nodes = new TreeSet<INsTreeNode>(
                Collections.reverseOrder(new PvTreeNode.TreeNodeComparator()));
        if (paths != null) {
            for (int i = 0; i < paths.length; i++) {
                if (isBigTable()) {
                    // On renvoie les user nodes.
                    INsTreeNode graphicsNode = nodeFromPath(paths[i]);
                    INsTreeNode userNode = PvBigTreeView.btUserNode(graphicsNode);
                    nodes.add(userNode);
                } else {
                    nodes.add(nodeFromPath(paths[i]));
                }
            }
        }
        return nodes;
    }

    @Override
    public void setSelected(INsTreeNode[] nodes, boolean select) {
        // PvTreeView works out the resulting list of nodes. The native selection is then set to
        // exactly the paths of those nodes, each built from the node's native path.
        List<INsTreeNode> list = PvTreeView.listSelection(this, nodes, select);
        TreePath[] paths = new TreePath[list.size()];
        for (int i = 0; i < list.size(); i++) {
            paths[i] = new TreePath(((E2TreeNode) list.get(i)).getNativeComponent().getPath());
        }
        getNativeComponent().getSelectionModel().setSelectionPaths(paths);
    }

    @Override
    public boolean isSelected(INsTreeNode node) {
        // Big-table mode asks the helper. Otherwise a null node is never selected, and any other
        // node is checked through the path of its native component.
        if (isBigTable()) {
            return getPvBigTable().isSelected(node);
        } else {
            if (node == null) {
                return false;
            }
            TreePath path = new TreePath(((E2TreeNode) node).getNativeComponent().getPath());
            return getNativeComponent().getSelectionModel().isPathSelected(path);
        }
    }

    @Override
    public <E extends NsEvent> void manageEventActivation(Class<E> event, boolean activate) {
        super.manageEventActivation(event, activate);
        if (NsExpandTreeEvent.class.isAssignableFrom(event)) {
            // Activating twice reuses the existing listener, and deactivating when none is
            // registered does nothing.
            if (activate && expandTreeListener == null) {
                expandTreeListener = new E2TreeViewListener(event);
                getNativeComponent().addTreeExpansionListener(expandTreeListener);
            } else if (!activate && expandTreeListener != null) {
                getNativeComponent().removeTreeExpansionListener(expandTreeListener);
                expandTreeListener = null;
            }
        }
    }

    /**
     * The layout is keyed by the class of column 0, or by Object when there is no model yet. For
     * example, leafIcon "a.png" with the other two icons null yields
     * GenericTreeIconLayoutData("a.png", null, null), wrapped as transparent images when the
     * application enables image transparency.
     */
    private void manageIcons() {
        Class<?> type = Object.class;
        if (e3GetModel() != null) {
            type = e3GetModel().getColumnClass(0);
        }
        if (leafIcon == null && openedIcon == null && closedIcon == null) {
            getNativeComponent().setDefaultIconLayout(type,
                    useDefaultIcons ? Tree.DEFAULT_TREE_ICON_LAYOUT : null);
        } else {
            if (NsAppInstance.getActive().getImagesTransparency()) {
                getNativeComponent().setDefaultIconLayout(type, new GenericTreeIconLayoutData(
                        E2Tools.getTransparentImage(leafIcon), E2Tools.getTransparentImage(openedIcon),
                        E2Tools.getTransparentImage(closedIcon)));
            } else {
                getNativeComponent().setDefaultIconLayout(type,
                        new GenericTreeIconLayoutData(leafIcon, openedIcon, closedIcon));
            }
        }
    }

    @Override
    public void setValueAt(int column, int rowFullOpen, Object newValue) {
        super.setValueAt(column, rowFullOpen, newValue);
        // In big-table mode the value is also stored on the node found at that index, so the
        // helper's copy stays in step. The native tree is then invalidated so it redraws.
        if (isBigTable()) {
            INsTreeNode node = getNodeFromIndex(rowFullOpen);
            if (node != null) {
                getPvBigTable().setValue(node, column, newValue);
            }
        }
        getNativeComponent().invalidate();
    }

    // Doit retourner le modèle de données attaché à la cellule row/column.
    @Override
    public INsEditableTableDataModel internalGetDataModelAt(int columnIndex, int rowIndex) {
        // On ne prend pas en compte l'index. Le principe de la treeView étant que toutes
        // les cellules ont le même model
        return getDataModel();
    }

    // Retourne le modèle de données commun à toutes les cellules.
    public INsEditableTableDataModel getDataModel() {
        return model;
    }

    // Définit le modèle de données commun à toutes les cellules.
    public void setDataModel(INsEditableTableDataModel model) {
        this.model = model;
    }

    @Override
    public int getRowData(Object data) {
        return getIndexFromNode(getNodeData(data), false);
    }

    @Override
    public INsTreeNode getNodeData(Object data) {
        return PvTreeView.getNodeData(this, data);
    }

    @Override
    public void setSelected(INsTreeNode node, boolean select) {
        PvTreeView.setSelected(this, node, select);
    }

    @Override
    public INsTreeNode[] getSelectedList() {
        // The array keeps the reverse comparator order of internalGetSelectedNative.
        return internalGetSelectedNative().toArray(new INsTreeNode[0]);
    }

    @Override
    public Object[] getSelectedObjects() {
        return PvTreeView.getSelectedObjects(this, getSelectedList());
    }

    @Override
    public void setSelectedObject(Object value, boolean select) {
        PvTreeView.setSelectedObject(this, value, select);
    }

    @Override
    public void setSelectedObjects(Object[] values, boolean select) {
        PvTreeView.setSelectedObjects(this, values, select);
    }

    @Override
    public boolean isSelected() {
        return PvSelectionable.isSelected(this);
    }

    @Override
    public boolean isSelectedObject(Object object) {
        return PvTreeView.isSelectedObject(this, object);
    }

    @Override
    public void setSelected(INsTreeNode node) {
        PvTreeView.setSelected(this, node, true);
    }

    @Override
    public void setSelectedObject(Object value) {
        PvTreeView.setSelectedObject(this, value, true);
    }

    @Override
    public INsTreeNode getSelected() {
        return (INsTreeNode) PvMultiSelectionable.getSelected(this);
    }

    @Override
    public Object getSelectedObject() {
        return PvTreeView.getSelectedObject(this, getSelected());
    }

    @Override
    public String getText() {
        return PvTreeView.getText(this);
    }

    @Override
    public void setText(String text) {
        PvTreeView.setText(this, text);
    }

    @Override
    public void deleteTreeNode(INsTreeNode node) {
        PvTreeView.deleteTreeNode(this, node);
    }

    @Override
    public Object[] getSelectedRow() {
        return PvTreeView.getSelectedRow(this);
    }

    @Override
    public Object getSelectedData() {
        return PvTreeView.getSelectedData(this);
    }

    @Override
    public boolean isResizeable() {
        return getNativeComponent().isColumnResizable();
    }

    @Override
    public void setResizeable(boolean newValue) {
        getNativeComponent().setColumnResizable(newValue);
    }

    @Override
    public boolean isHeaderVisible() {
        return getNativeComponent().isHeaderVisible();
    }

    @Override
    public void setHeaderVisible(boolean newValue) {
        getNativeComponent().setHeaderVisible(newValue);
    }

    @Override
    public INsTreeViewHeaderModel[] getHeaders() {
        return PvTreeView.getHeaders(this);
    }

    @Override
    public void setHeaders(INsTreeViewHeaderModel[] headers) {
        PvTreeView.setHeaders(this, headers);
    }

    @Override
    public Object getData(int indexFullOpen) {
        // Index-based data access goes through the per-instance treeView helper. setData also
        // passes the value to the parent class first.
        return treeView.getData(indexFullOpen);
    }

    @Override
    public void setData(int indexFullOpen, Object data) {
        super.setData(indexFullOpen, data);
        treeView.setData(indexFullOpen, data);
    }

    @Override
    public void insert(int indexFullOpen, Object[] columns) {
        treeView.insert(indexFullOpen, columns);
    }

    @Override
    public void insert(int indexFullOpen, Object firstColumn) {
        treeView.insert(indexFullOpen, firstColumn);
    }

    @Override
    public void insert(int indexFullOpen, Object[] columns, Object data) {
        treeView.insert(indexFullOpen, columns, data);
    }

    @Override
    public void insertAtEnd(Object[] columns) {
        treeView.insertAtEnd(columns);
    }

    @Override
    public void insertAtEnd(Object firstColumn) {
        treeView.insertAtEnd(firstColumn);
    }

    @Override
    public void insertAtEnd(Object[] columns, Object data) {
        treeView.insertAtEnd(columns, data);
    }

    /**
     * The node is resolved from the index before super.deleteAt runs, while the index still
     * designates that row.
     */
    @Override
    public void deleteAt(int indexFullOpen) {
        // Suppression des nœuds graphiques sous-jacents.
        deleteTreeNode(getNodeFromIndex(indexFullOpen));
        super.deleteAt(indexFullOpen);
    }

    @Override
    public void deleteAll() {
        // Suppression des nœuds graphiques sous-jacents.
        getRootNode().deleteAll();
        // On supprime les valeurs des colonnes.
        for (int column = 0; column < getColumnCount(); column++) {
            getRootNode().setValue(column, null);
        }
        // Rechargement de l'affichage en gestion des grandes tables.
        if (isBigTable()) {
            getPvBigTable().postReloadGraphic();
        }
    }

    @Override
    public void saveIndexNode(INsTreeNode node, int index, boolean onlyOpened) {
        treeView.saveIndexNode(node, index, onlyOpened);
    }

    @Override
    public INsTreeNode getNodeFromIndex(int index, boolean onlyOpened) {
        return treeView.getNodeFromIndex(index, onlyOpened);
    }

    @Override
    public int getIndexFromNode(INsTreeNode node, boolean onlyOpened) {
        return treeView.getIndexFromNode(node, onlyOpened);
    }

    @Override
    public INsTreeNode getNodeFromIndex(int index) {
        // The one-argument forms always count every node, using onlyOpened false.
        return getNodeFromIndex(index, false);
    }

    @Override
    public int getIndexFromNode(INsTreeNode node) {
        return getIndexFromNode(node, false);
    }

    @Override
    public int getOpenedNodeCount() {
        // Counts only opened nodes, using onlyOpened true.
        return treeView.getNodeCount(true);
    }

    private TreeModel e3GetModel() {
        return getNativeComponent().getModel();
    }

    /**
     * Rows are tree nodes here. Insertion and deletion go through the node methods above, so these
     * row hooks, like e3InsertRow, do nothing.
     */
    @Override
    protected void e3DeleteRow(int row) {
    }

    @Override
    protected void e3DeleteAllRows() {
    }

    @Override
    protected Object e3GetValueAt(int column, int rowFullOpen) {
        // Returns null when no node exists at that index.
        INsTreeNode node = getNodeFromIndex(rowFullOpen, false);
        return node == null ? null : node.getValue(column);
    }

    @Override
    protected void e3InsertRow(int row, Object[] columns) {
    }

    @Override
    protected void e3SetColumnClass(int column, Class<?> newValue) {
        e3GetModel().setColumnClass(column, newValue);
        // Column 0 decides the key under which manageIcons registers the icon layout, so changing
        // its class re-registers the icons.
        if (column == 0) {
            // Colonne par défaut, il faut remettre à jour les icones du TreeView
            manageIcons();
        }
    }

    @Override
    protected void e3SetRowCount(int newValueFullOpen) {
        // Zero or negative counts are ignored. For example, going from 5 rows to 3 calls
        // deleteAt(4), then deleteAt(3). Going from 3 to 5 appends two rows whose first column is
        // null.
        if (newValueFullOpen <= 0) {
            return;
        }
        if (getRowCount() > newValueFullOpen) {
            while (getRowCount() > newValueFullOpen) {
                deleteAt(getRowCount() - 1);
            }
        } else if (getRowCount() < newValueFullOpen) {
            while (getRowCount() < newValueFullOpen) {
                insertAtEnd((Object) null);
            }
        }
    }

    @Override
    protected void e3SetValueAt(Object newValue, int column, int rowFullOpen) {
        // Writes through internalSetValue on the node. An index with no node is silently ignored.
        INsTreeNode node = getNodeFromIndex(rowFullOpen, false);
        if (node != null) {
            ((E2TreeNode) node).internalSetValue(column, newValue);
        }
    }

    @Override
    protected void e3SetColumnCount(int newValue) {
        // Rebuilding drops every existing column, installs a fresh sortable model wrapping a
        // DefaultTreeModel rooted at rootNode with newValue columns, then adds one header-less
        // TreeColumn per index. For example, newValue 3 creates columns 0, 1 and 2.
        if (getColumnCount() != newValue || fInit) {
            fInit = false;
            while (e3GetColumnCount() > 0) {
                e3GetColumnModel().removeColumn(e3GetColumnModel().getColumn(0));
            }
            DefaultSortableTreeModel treeModel = new DefaultSortableTreeModel(
                    new DefaultTreeModel(rootNode.getNativeComponent(), newValue));
            getNativeComponent().setModel(treeModel);
            for (int col = 0; col < newValue; col++) {
                TreeColumn column = new TreeColumn(col);
                column.setHeaderValue(null);
                e3GetColumnModel().addColumn(column);
            }
        }
    }

    @Override
    protected int e3GetGraphicsFromUserRow(int rowFullOpen) {
        return rowFullOpen;
    }

    @Override
    protected int e3GetUserFromGraphicsRow(int rowGraphics) {
        return rowGraphics;
    }

    @Override
    protected void e3UpdateSortingStatus() {
    }

    @Override
    public void rollEnumImage(int column, int rowFullOpen) {
        PvTreeView.rollEnumImage(this, column, rowFullOpen);
    }

    @Override
    public void setEditRowState(int rowFullOpen, INsTableCellModel.EditRowState state) {
        PvTreeView.setEditRowState(this, rowFullOpen, state);
    }

    @Override
    public String getClosedIcon() {
        return closedIcon;
    }

    @Override
    public String getLeafIcon() {
        return leafIcon;
    }

    @Override
    public String getOpenedIcon() {
        return openedIcon;
    }

    /**
     * Each icon setter re-applies the layout immediately, so the new image shows without any
     * further call.
     */
    @Override
    public void setClosedIcon(String image) {
        this.closedIcon = image;
        manageIcons();
    }

    @Override
    public void setLeafIcon(String image) {
        this.leafIcon = image;
        manageIcons();
    }

    @Override
    public void setOpenedIcon(String image) {
        this.openedIcon = image;
        manageIcons();
    }

    public void setNodeLinkVisible(boolean visible) {
        // Links are drawn dotted or not at all. isNodeLinkVisible therefore reports true for any
        // line style other than None.
        getNativeComponent().setLineStyle(visible ? BorderType.Dotted : BorderType.None);
    }

    public boolean isNodeLinkVisible() {
        return getNativeComponent().getLineStyle() != BorderType.None;
    }

    public void setHandlesVisible(boolean visible) {
        getNativeComponent().setShowsHandles(visible);
    }

    public boolean isHandlesVisible() {
        return getNativeComponent().isShowsHandles();
    }

    public void setDefaultIcons(boolean defaultIcons) {
        useDefaultIcons = defaultIcons;
        manageIcons();
    }

    public boolean isDefaultIcons() {
        return useDefaultIcons;
    }

    // Old properties
    public void setShowLastRowLine(boolean state) {
        setLastRowSeparatorVisible(state);
    }

    /**
     * Both older property names map onto the current separator setters.
     */
    public void setShowRowLines(boolean state) {
        setRowSeparatorsVisible(state);
    }

    @Override
    public void setBigTable(boolean isBigTable) {
        // If big-table mode is already on, the helper's refresh is delayed around the parent
        // class's switch and released afterwards.
        boolean delay = false;
        if (isBigTable()) {
            getPvBigTable().btDelayRefresh(true);
            delay = true;
        }

        super.setBigTable(isBigTable);

        if (delay) {
            getPvBigTable().btDelayRefresh(false);
        }

        // Each call with true builds a new helper with a fresh user root, even when big-table mode
        // was already on. Turning the mode off drops the helper, so getPvBigTable returns null
        // again.
        if (isBigTable) {
            IPvTreeNode userRootNode = new E2TreeNode(this);
            bigTreeView = new E2BigTreeView(this, this.rootNode, userRootNode, getBigTablePageSize(),
                    getBigTablePageCount());
        } else if (bigTreeView != null) {
            bigTreeView = null; // Suppression du composant de gestion des grandes tables.
        }
    }

    @Override
    public PvBigTreeView getPvBigTable() {
        return bigTreeView != null ? bigTreeView.getBigTable() : null;
    }

    @Override
    public boolean isGraphicLoading() {
        PvBigTreeView bigTable = getPvBigTable();
        return bigTable == null || bigTable.isGraphicLoading();
    }

    /**
     * The native tree hands its own wrapper nodes to the comparator. This wrapper unwraps them and
     * compares the framework nodes with the TreeCellComparator supplied by PvTreeView.
     */
    private static class E2TreeCellComparator extends PvHeaderTable.CellComparator {

        public E2TreeCellComparator(E2TreeView ctrl, int column, PvTreeView.TreeCellComparator comparator) {
            super(ctrl, column, comparator);
        }

        @Override
        public int compare(Object o1, Object o2) {
            // Dans le cas des vues arborescentes, le composant d'interface envoie ses nœuds au Comparator.
            E2TreeNode.E2DefaultTreeNode n1 = (E2TreeNode.E2DefaultTreeNode) o1;
            E2TreeNode.E2DefaultTreeNode n2 = (E2TreeNode.E2DefaultTreeNode) o2;
            return getComparator().compare(n1.getNode(), n2.getNode());
        }
    }

    @Override
    public void setColumnComparator(int column, Comparator<?> comparator) {
        // PvTreeView prepares the comparator and stores it through internalSetColumnComparator.
        PvTreeView.setColumnComparator(this, column, comparator);
    }

    @Override
    public void internalSetColumnComparator(int column, Comparator<?> comparator) {
        // Only TreeCellComparator instances are wrapped. Any other comparator is stored unchanged.
        super.internalSetColumnComparator(column,
                comparator instanceof PvTreeView.TreeCellComparator
                        ? new E2TreeCellComparator(this, column, (PvTreeView.TreeCellComparator) comparator)
                        : comparator);
    }

    @Override
    public Comparator<?> internalGetColumnComparator(int column) {
        // Unwraps E2TreeCellComparator, so callers get back the comparator they stored rather than
        // the internal wrapper.
        Comparator<?> comparator = super.internalGetColumnComparator(column);
        if (comparator instanceof E2TreeCellComparator) {
            return ((E2TreeCellComparator) comparator).getComparator();
        } else {
            return comparator;
        }
    }
}
