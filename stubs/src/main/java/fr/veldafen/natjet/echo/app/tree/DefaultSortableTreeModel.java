// Stand-in for the web component framework (renderer not rebuilt): DefaultSortableTreeModel, the nodes of a
// tree model shown with the children of each node sorted by a column.
package fr.veldafen.natjet.echo.app.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import fr.veldafen.natjet.echo.app.common.ColumnModel;
import fr.veldafen.natjet.echo.app.common.SortSupport;
import fr.veldafen.natjet.echo.app.common.SortableColumnDataModel;
import fr.veldafen.natjet.echo.app.event.ChangeEvent;
import fr.veldafen.natjet.echo.app.event.ChangeListener;

/**
 * Wraps a tree model (the "underlying" one) and gives the children of each node sorted by a column: the column's
 * comparator compares the nodes themselves, and without one the nodes' values in the column are compared in
 * their natural order. Changes go to the underlying model; the order is computed again when it changes.
 */
public class DefaultSortableTreeModel implements TreeModel, SortableColumnDataModel {

    private static final long serialVersionUID = 1L;

    private final TreeModel underlyingModel;
    private final SortSupport sort = new SortSupport();
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();
    /** The sorted children of each node asked for since the last change. */
    private transient Map<Object, List<Object>> sortedChildren;

    public DefaultSortableTreeModel(TreeModel underlyingModel) {
        this.underlyingModel = underlyingModel;
        underlyingModel.addChangeListener(new ChangeListener() {
            private static final long serialVersionUID = 1L;

            @Override
            public void stateChanged(ChangeEvent e) {
                updateSortingStatus();
            }
        });
    }

    /** The wrapped model, which holds the children in their own order. */
    public TreeModel getUnderlyingModel() {
        return underlyingModel;
    }

    private List<Object> children(Object parent) {
        if (sortedChildren == null) {
            sortedChildren = new IdentityHashMap<Object, List<Object>>();
        }
        List<Object> children = sortedChildren.get(parent);
        if (children == null) {
            children = new ArrayList<Object>();
            for (int i = 0; i < underlyingModel.getChildCount(parent); i++) {
                children.add(underlyingModel.getChild(parent, i));
            }
            if (sort.isSorted()) {
                final int column = sort.getSortedColumn();
                final boolean byNode = sort.getComparator() != null;
                Collections.sort(children, new Comparator<Object>() {
                    @Override
                    public int compare(Object n1, Object n2) {
                        return byNode ? sort.compare(n1, n2)
                                : sort.compare(underlyingModel.getValueAt(n1, column), underlyingModel.getValueAt(n2, column));
                    }
                });
            }
            sortedChildren.put(parent, children);
        }
        return children;
    }

    @Override
    public Object getRoot() {
        return underlyingModel.getRoot();
    }

    @Override
    public Object getChild(Object parent, int index) {
        return children(parent).get(index);
    }

    @Override
    public int getChildCount(Object parent) {
        return underlyingModel.getChildCount(parent);
    }

    @Override
    public boolean isLeaf(Object node) {
        return underlyingModel.isLeaf(node);
    }

    @Override
    public Object getValueAt(Object node, int column) {
        return underlyingModel.getValueAt(node, column);
    }

    @Override
    public void addTreeNodeAt(DefaultTreeNode node, int index, DefaultTreeNode parent) {
        underlyingModel.addTreeNodeAt(node, index, parent);
    }

    @Override
    public void removeTreeNode(DefaultTreeNode node) {
        underlyingModel.removeTreeNode(node);
    }

    @Override
    public int getColumnCount() {
        return underlyingModel.getColumnCount();
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return underlyingModel.getColumnClass(column);
    }

    @Override
    public void setColumnClass(int column, Class<?> columnClass) {
        underlyingModel.setColumnClass(column, columnClass);
    }

    @Override
    public int getRowCount() {
        return underlyingModel.getRowCount();
    }

    /** The value at a row of the sorted rows. */
    @Override
    public Object getValueAt(int column, int row) {
        return getValueAt(TreeRows.rows(this).get(row), column);
    }

    @Override
    public boolean isSortEnabled() {
        return sort.isSortEnabled();
    }

    @Override
    public void setSortEnabled(boolean sortEnabled) {
        sort.setSortEnabled(sortEnabled);
    }

    @Override
    public void sortByColumn(int column, int direction) {
        sort.sortByColumn(column, direction);
        updateSortingStatus();
    }

    @Override
    public void clearSorting() {
        sort.clear();
        updateSortingStatus();
    }

    @Override
    public List<Integer> getSortedColumns() {
        return sort.getSortedColumns();
    }

    @Override
    public int getSortDirective(int column) {
        return sort.getSortDirective(column);
    }

    /** The row, among the sorted rows, of a row of the underlying model. */
    @Override
    public int getSortedIndex(int unsortedIndex) {
        List<Object> unsorted = TreeRows.rows(underlyingModel);
        return unsortedIndex < 0 || unsortedIndex >= unsorted.size() ? unsortedIndex
                : TreeRows.rows(this).indexOf(unsorted.get(unsortedIndex));
    }

    /** The row, in the underlying model, of a row of the sorted rows. */
    @Override
    public int getUnsortedIndex(int sortedIndex) {
        List<Object> sorted = TreeRows.rows(this);
        return sortedIndex < 0 || sortedIndex >= sorted.size() ? sortedIndex
                : TreeRows.rows(underlyingModel).indexOf(sorted.get(sortedIndex));
    }

    /** Sorts again and tells the listeners. */
    @Override
    public void updateSortingStatus() {
        sortedChildren = null;
        ChangeEvent e = new ChangeEvent(this);
        for (ChangeListener l : new ArrayList<ChangeListener>(listeners)) {
            l.stateChanged(e);
        }
    }

    @Override
    public void setColumnModel(ColumnModel columnModel) {
        sort.setColumnModel(columnModel);
        sortedChildren = null;
    }

    @Override
    public void addChangeListener(ChangeListener l) {
        listeners.add(l);
    }

    @Override
    public void removeChangeListener(ChangeListener l) {
        listeners.remove(l);
    }
}
