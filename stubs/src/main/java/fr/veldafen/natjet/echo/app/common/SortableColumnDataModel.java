// Stand-in for the web component framework (renderer not rebuilt): SortableColumnDataModel, a column data
// model shown sorted by one of its columns.
package fr.veldafen.natjet.echo.app.common;

import java.util.List;

/**
 * A column data model whose rows are shown sorted by a column. "Unsorted" indexes are the rows of the data,
 * "sorted" indexes their positions once sorted. Directions: 1 ascending, -1 descending, 0 unsorted. Each
 * column's comparator (see {@link ColumnForModel#getComparator()}) is taken from the column model given by
 * {@link #setColumnModel}; without one the values' natural order is used.
 */
public interface SortableColumnDataModel extends ColumnDataModel {

    /** Whether the user may sort the rows (a sort asked by the program is always done). */
    boolean isSortEnabled();

    void setSortEnabled(boolean sortEnabled);

    /** Sorts by a column (direction 0 removes the sort). */
    void sortByColumn(int column, int direction);

    /** Removes the sort: rows are shown in their order. */
    void clearSorting();

    /** The sorted columns, first the one that sorts (empty when unsorted). */
    List<Integer> getSortedColumns();

    /** The direction of a column's sort (0 when it does not sort). */
    int getSortDirective(int column);

    /** The position, once sorted, of a row of the data. */
    int getSortedIndex(int unsortedIndex);

    /** The row of the data shown at a position. */
    int getUnsortedIndex(int sortedIndex);

    /** Sorts again (after the data changed). */
    void updateSortingStatus();

    /** The column model whose columns give the comparators (may be null). */
    void setColumnModel(ColumnModel columnModel);
}
