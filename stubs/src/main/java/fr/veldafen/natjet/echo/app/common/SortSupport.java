// Stand-in for the web component framework (renderer not rebuilt): SortSupport, the sort state shared by the
// sortable table and tree models (sorted column, direction, comparators).
package fr.veldafen.natjet.echo.app.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The sort state of a sortable model: one sorted column and its direction (1 ascending, -1 descending), and the
 * comparison of two values of a column: the column's comparator, else the natural order (nulls first, values
 * that are not Comparable by their text).
 */
public class SortSupport implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean sortEnabled = true;
    private int sortedColumn = -1;
    private int direction;
    private ColumnModel columnModel;

    public boolean isSortEnabled() {
        return sortEnabled;
    }

    public void setSortEnabled(boolean sortEnabled) {
        this.sortEnabled = sortEnabled;
    }

    /** Records the sort by a column (direction 0 removes it). */
    public void sortByColumn(int column, int newDirection) {
        if (newDirection == 0) {
            if (column == sortedColumn) {
                clear();
            }
        } else {
            sortedColumn = column;
            direction = newDirection > 0 ? 1 : -1;
        }
    }

    public void clear() {
        sortedColumn = -1;
        direction = 0;
    }

    public boolean isSorted() {
        return sortedColumn >= 0;
    }

    public int getSortedColumn() {
        return sortedColumn;
    }

    public List<Integer> getSortedColumns() {
        List<Integer> columns = new ArrayList<Integer>();
        if (sortedColumn >= 0) {
            columns.add(sortedColumn);
        }
        return Collections.unmodifiableList(columns);
    }

    public int getSortDirective(int column) {
        return column == sortedColumn ? direction : 0;
    }

    public void setColumnModel(ColumnModel columnModel) {
        this.columnModel = columnModel;
    }

    /** The comparator of the sorted column, or null when it has none (the natural order is used). */
    public Comparator<?> getComparator() {
        ColumnForModel column = columnModel == null ? null : columnModel.getColumnOfModelIndex(sortedColumn);
        return column == null ? null : column.getComparator();
    }

    /**
     * Compares two items of the sorted column, in the sort's direction: with the column's comparator when it has
     * one, else by the natural order.
     */
    public int compare(Object o1, Object o2) {
        return direction * compareAscending(o1, o2);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private int compareAscending(Object o1, Object o2) {
        Comparator comparator = getComparator();
        if (comparator != null) {
            return comparator.compare(o1, o2);
        }
        if (o1 == null || o2 == null) {
            return o1 == null ? (o2 == null ? 0 : -1) : 1;
        }
        if (o1 instanceof Comparable && o1.getClass().isInstance(o2)) {
            return ((Comparable) o1).compareTo(o2);
        }
        return o1.toString().compareTo(o2.toString());
    }
}
