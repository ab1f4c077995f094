// Stand-in for the web component framework (renderer not rebuilt): DefaultSortableTableModel, the rows of a
// table model shown sorted by a column.
package fr.veldafen.natjet.echo.app.table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import fr.veldafen.natjet.echo.app.common.ColumnDataModel;
import fr.veldafen.natjet.echo.app.common.ColumnModel;
import fr.veldafen.natjet.echo.app.common.SortSupport;
import fr.veldafen.natjet.echo.app.common.SortableColumnDataModel;
import fr.veldafen.natjet.echo.app.event.ChangeEvent;
import fr.veldafen.natjet.echo.app.event.ChangeListener;

/**
 * Wraps a table model (the "underlying" one) and shows its rows sorted: {@link #getValueAt} reads at the
 * shown (sorted) position. The order is computed again when the underlying model changes or when
 * {@link #updateSortingStatus()} is called; the listeners are told.
 */
public class DefaultSortableTableModel implements SortableColumnDataModel {

    private static final long serialVersionUID = 1L;

    private final DefaultTableModel underlyingModel;
    private final SortSupport sort = new SortSupport();
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();
    /** sortedToUnsorted[shown position] = row of the underlying model; null when unsorted. */
    private int[] sortedToUnsorted;
    private int[] unsortedToSorted;

    public DefaultSortableTableModel(DefaultTableModel underlyingModel) {
        this.underlyingModel = underlyingModel;
        underlyingModel.addChangeListener(new ChangeListener() {
            private static final long serialVersionUID = 1L;

            @Override
            public void stateChanged(ChangeEvent e) {
                updateSortingStatus();
            }
        });
    }

    /** The wrapped model, which holds the rows in their own order. */
    public ColumnDataModel getUnderlyingModel() {
        return underlyingModel;
    }

    @Override
    public int getColumnCount() {
        return underlyingModel.getColumnCount();
    }

    @Override
    public int getRowCount() {
        return underlyingModel.getRowCount();
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return underlyingModel.getColumnClass(column);
    }

    @Override
    public void setColumnClass(int column, Class<?> columnClass) {
        underlyingModel.setColumnClass(column, columnClass);
    }

    /** The value shown at a (sorted) row. */
    @Override
    public Object getValueAt(int column, int row) {
        return underlyingModel.getValueAt(column, getUnsortedIndex(row));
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

    @Override
    public int getSortedIndex(int unsortedIndex) {
        return unsortedToSorted == null || unsortedIndex < 0 || unsortedIndex >= unsortedToSorted.length
                ? unsortedIndex : unsortedToSorted[unsortedIndex];
    }

    @Override
    public int getUnsortedIndex(int sortedIndex) {
        return sortedToUnsorted == null || sortedIndex < 0 || sortedIndex >= sortedToUnsorted.length
                ? sortedIndex : sortedToUnsorted[sortedIndex];
    }

    /** Sorts the rows again and tells the listeners. */
    @Override
    public void updateSortingStatus() {
        if (!sort.isSorted() || sort.getSortedColumn() >= underlyingModel.getColumnCount()) {
            sortedToUnsorted = null;
            unsortedToSorted = null;
        } else {
            final int column = sort.getSortedColumn();
            List<Integer> order = new ArrayList<Integer>();
            for (int row = 0; row < underlyingModel.getRowCount(); row++) {
                order.add(row);
            }
            Collections.sort(order, new Comparator<Integer>() {
                @Override
                public int compare(Integer r1, Integer r2) {
                    return sort.compare(underlyingModel.getValueAt(column, r1), underlyingModel.getValueAt(column, r2));
                }
            });
            sortedToUnsorted = new int[order.size()];
            unsortedToSorted = new int[order.size()];
            for (int sorted = 0; sorted < order.size(); sorted++) {
                sortedToUnsorted[sorted] = order.get(sorted);
                unsortedToSorted[order.get(sorted)] = sorted;
            }
        }
        ChangeEvent e = new ChangeEvent(this);
        for (ChangeListener l : new ArrayList<ChangeListener>(listeners)) {
            l.stateChanged(e);
        }
    }

    @Override
    public void setColumnModel(ColumnModel columnModel) {
        sort.setColumnModel(columnModel);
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
