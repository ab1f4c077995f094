// Stand-in for the web component framework (renderer not rebuilt): DefaultTreeModel, a tree model made of
// DefaultTreeNodes, with a class for each of its columns.
package fr.veldafen.natjet.echo.app.tree;

import java.util.ArrayList;
import java.util.List;

import fr.veldafen.natjet.echo.app.event.ChangeEvent;
import fr.veldafen.natjet.echo.app.event.ChangeListener;

/**
 * A tree of {@link DefaultTreeNode}s under a root. The listeners are told of each change made through the model.
 */
public class DefaultTreeModel implements TreeModel {

    private static final long serialVersionUID = 1L;

    private final DefaultTreeNode root;
    private final List<Class<?>> columnClasses = new ArrayList<Class<?>>();
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

    /**
     * @param root the root node
     * @param columnCount the number of columns
     */
    public DefaultTreeModel(DefaultTreeNode root, int columnCount) {
        this.root = root;
        for (int i = 0; i < columnCount; i++) {
            columnClasses.add(Object.class);
        }
    }

    @Override
    public Object getRoot() {
        return root;
    }

    @Override
    public Object getChild(Object parent, int index) {
        return ((DefaultTreeNode) parent).getChildAt(index);
    }

    @Override
    public int getChildCount(Object parent) {
        return ((DefaultTreeNode) parent).getChildCount();
    }

    @Override
    public boolean isLeaf(Object node) {
        return ((DefaultTreeNode) node).isLeaf();
    }

    @Override
    public Object getValueAt(Object node, int column) {
        return ((DefaultTreeNode) node).getValueAt(column);
    }

    @Override
    public void addTreeNodeAt(DefaultTreeNode node, int index, DefaultTreeNode parent) {
        parent.insert(node, index);
        fireChange();
    }

    @Override
    public void removeTreeNode(DefaultTreeNode node) {
        if (node.getParent() != null) {
            node.getParent().remove(node);
            fireChange();
        }
    }

    @Override
    public int getColumnCount() {
        return columnClasses.size();
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return column < columnClasses.size() ? columnClasses.get(column) : Object.class;
    }

    @Override
    public void setColumnClass(int column, Class<?> columnClass) {
        while (columnClasses.size() <= column) {
            columnClasses.add(Object.class);
        }
        columnClasses.set(column, columnClass == null ? Object.class : columnClass);
        fireChange();
    }

    @Override
    public int getRowCount() {
        return TreeRows.rows(this).size();
    }

    @Override
    public Object getValueAt(int column, int row) {
        return getValueAt(TreeRows.rows(this).get(row), column);
    }

    @Override
    public void addChangeListener(ChangeListener l) {
        listeners.add(l);
    }

    @Override
    public void removeChangeListener(ChangeListener l) {
        listeners.remove(l);
    }

    /** Tells the listeners that the tree changed (also for a change made on the nodes themselves). */
    public void fireChange() {
        ChangeEvent e = new ChangeEvent(this);
        for (ChangeListener l : new ArrayList<ChangeListener>(listeners)) {
            l.stateChanged(e);
        }
    }
}
