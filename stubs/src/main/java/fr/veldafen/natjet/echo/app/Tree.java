// Stand-in for the web component framework (renderer not rebuilt): Tree, a component showing the
// nodes of a tree model as rows in columns: expanded nodes, selection of paths, cell renderer and
// default icons per class of values; tells TreeExpansionListeners when a node opens or closes.
package fr.veldafen.natjet.echo.app;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import fr.veldafen.natjet.echo.app.common.ColumnDataModel;
import fr.veldafen.natjet.echo.app.common.SelectionModel;
import fr.veldafen.natjet.echo.app.event.TreeExpansionEvent;
import fr.veldafen.natjet.echo.app.event.TreeExpansionListener;
import fr.veldafen.natjet.echo.app.layout.GenericTreeIconLayoutData;
import fr.veldafen.natjet.echo.app.layout.TreeIconLayoutData;
import fr.veldafen.natjet.echo.app.tree.DefaultTreeNode;
import fr.veldafen.natjet.echo.app.tree.DefaultTreeSelectionModel;
import fr.veldafen.natjet.echo.app.tree.TreeCellRenderer;
import fr.veldafen.natjet.echo.app.tree.TreeModel;
import fr.veldafen.natjet.echo.app.tree.TreePath;
import fr.veldafen.natjet.echo.app.tree.TreeSelectionModel;

public class Tree extends AbstractColumnComponent {

    private static final long serialVersionUID = 1L;

    private static final String ICONS = "fr/veldafen/natjet/echo/app/resource/image/";

    /** The icons the renderer gives to nodes that have none of their own. */
    public static final GenericTreeIconLayoutData DEFAULT_TREE_ICON_LAYOUT =
            new GenericTreeIconLayoutData(ICONS + "TreeLeaf.png", ICONS + "TreeOpened.png", ICONS + "TreeClosed.png");

    public static final String PROPERTY_ROOT_VISIBLE = "rootVisible";
    public static final String PROPERTY_SHOWS_ROOT_HANDLE = "showsRootHandle";
    public static final String PROPERTY_HEADER_VISIBLE = "headerVisible";

    private final Set<TreePath> expandedPaths = new HashSet<TreePath>();
    private final Map<Class<?>, TreeIconLayoutData> defaultIconLayouts = new HashMap<Class<?>, TreeIconLayoutData>();
    private TreeCellRenderer cellRenderer;

    public Tree() {
        setSelectionModel(new DefaultTreeSelectionModel());
    }

    public Tree(TreeModel model) {
        this();
        setModel(model);
    }

    @Override
    public TreeModel getModel() {
        return (TreeModel) super.getModel();
    }

    /** A tree takes only a TreeModel; the expanded nodes are forgotten. */
    @Override
    public void setModel(ColumnDataModel model) {
        if (model != null && !(model instanceof TreeModel)) {
            throw new IllegalArgumentException("A tree needs a TreeModel");
        }
        expandedPaths.clear();
        super.setModel(model);
    }

    public void setModel(TreeModel model) {
        setModel((ColumnDataModel) model);
    }

    @Override
    public TreeSelectionModel getSelectionModel() {
        return (TreeSelectionModel) super.getSelectionModel();
    }

    @Override
    public void setSelectionModel(SelectionModel selectionModel) {
        if (!(selectionModel instanceof TreeSelectionModel)) {
            throw new IllegalArgumentException("A tree needs a TreeSelectionModel");
        }
        super.setSelectionModel(selectionModel);
    }

    public boolean isRootVisible() {
        return !Boolean.FALSE.equals(get(PROPERTY_ROOT_VISIBLE));
    }

    public void setRootVisible(boolean visible) {
        set(PROPERTY_ROOT_VISIBLE, visible);
    }

    public void setShowsRootHandle(boolean shows) {
        set(PROPERTY_SHOWS_ROOT_HANDLE, shows);
    }

    public boolean isHeaderVisible() {
        return !Boolean.FALSE.equals(get(PROPERTY_HEADER_VISIBLE));
    }

    public void setHeaderVisible(boolean visible) {
        set(PROPERTY_HEADER_VISIBLE, visible);
    }

    public TreeCellRenderer getCellRenderer() {
        return cellRenderer;
    }

    public void setCellRenderer(TreeCellRenderer cellRenderer) {
        this.cellRenderer = cellRenderer;
    }

    /** Icons of the nodes whose values are of a class (null removes them). */
    public void setDefaultIconLayout(Class<?> valueClass, TreeIconLayoutData layout) {
        if (layout == null) {
            defaultIconLayouts.remove(valueClass);
        } else {
            defaultIconLayouts.put(valueClass, layout);
        }
    }

    public void addTreeExpansionListener(TreeExpansionListener l) {
        addListener(TreeExpansionListener.class, l);
    }

    public void removeTreeExpansionListener(TreeExpansionListener l) {
        removeListener(TreeExpansionListener.class, l);
    }

    /** True for an expanded path; the root is always expanded when it is not shown. */
    public boolean isExpanded(TreePath path) {
        return expandedPaths.contains(path) || (!isRootVisible() && path.getPathCount() == 1);
    }

    public void expand(TreePath path) {
        setExpanded(path, true, false);
    }

    public void collapse(TreePath path) {
        setExpanded(path, false, false);
    }

    /** Expands or collapses a node; the listeners are told when the state changes. */
    protected void setExpanded(TreePath path, boolean expanded, boolean fromUI) {
        boolean changed = expanded ? expandedPaths.add(path) : expandedPaths.remove(path);
        if (!changed) {
            return;
        }
        TreeExpansionEvent e = new TreeExpansionEvent(this, path, fromUI);
        for (TreeExpansionListener l : getListeners(TreeExpansionListener.class)) {
            if (expanded) {
                l.treeExpanded(e);
            } else {
                l.treeCollapsed(e);
            }
        }
    }

    /** The paths of the shown rows: the root (if shown), then the not hidden children of expanded nodes, depth first. */
    public List<TreePath> getRowPaths() {
        List<TreePath> rows = new ArrayList<TreePath>();
        TreeModel model = getModel();
        if (model != null && model.getRoot() != null) {
            addRows(model, new TreePath(model.getRoot()), isRootVisible(), rows);
        }
        return rows;
    }

    private void addRows(TreeModel model, TreePath path, boolean shown, List<TreePath> rows) {
        Object node = path.getLastPathComponent();
        if (node instanceof DefaultTreeNode && ((DefaultTreeNode) node).isHidden()) {
            return;
        }
        if (shown) {
            rows.add(path);
        }
        if (isExpanded(path)) {
            for (int i = 0; i < model.getChildCount(node); i++) {
                addRows(model, path.pathByAddingChild(model.getChild(node, i)), true, rows);
            }
        }
    }

    /** The path of a shown row, or null when there is no such row. */
    public TreePath getPathForRow(int row) {
        List<TreePath> rows = getRowPaths();
        return row >= 0 && row < rows.size() ? rows.get(row) : null;
    }

    /** The user selected a shown row: its path becomes the selection, then the listeners are told. */
    @Override
    public void userSelect(int row) {
        TreePath path = getPathForRow(row);
        if (path != null) {
            getSelectionModel().setSelectionPath(path);
        }
        super.userSelect(row);
    }

    /** Inputs "expand" / "collapse" (a shown row), and those of AbstractColumnComponent. */
    @Override
    public boolean processInput(String inputName, Object inputValue) {
        boolean expand = "expand".equals(inputName);
        if ((expand || "collapse".equals(inputName)) && inputValue != null) {
            TreePath path = getPathForRow(Integer.parseInt(inputValue.toString().trim()));
            if (path == null) {
                return false;
            }
            setExpanded(path, expand, true);
            return true;
        }
        return super.processInput(inputName, inputValue);
    }
}
