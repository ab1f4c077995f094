// Stand-in for the web component framework (renderer not rebuilt): ColumnModel, the shown columns of a table
// or tree, in their order.
package fr.veldafen.natjet.echo.app.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fr.veldafen.natjet.echo.app.event.ChangeEvent;
import fr.veldafen.natjet.echo.app.event.ChangeListener;

/**
 * The shown columns, in their order; the listeners are told when a column is added or removed.
 */
public class ColumnModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<ColumnForModel> columns = new ArrayList<ColumnForModel>();
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

    public void addColumn(ColumnForModel column) {
        columns.add(column);
        fireChange();
    }

    public void removeColumn(ColumnForModel column) {
        if (columns.remove(column)) {
            fireChange();
        }
    }

    /** The column shown at an index. */
    public ColumnForModel getColumn(int index) {
        return columns.get(index);
    }

    public int getColumnCount() {
        return columns.size();
    }

    /** The column that shows a column of the data (null when none does). */
    public ColumnForModel getColumnOfModelIndex(int modelIndex) {
        for (ColumnForModel column : columns) {
            if (column.getModelIndex() == modelIndex) {
                return column;
            }
        }
        return null;
    }

    public List<ColumnForModel> getColumns() {
        return Collections.unmodifiableList(columns);
    }

    public void addChangeListener(ChangeListener l) {
        listeners.add(l);
    }

    public void removeChangeListener(ChangeListener l) {
        listeners.remove(l);
    }

    private void fireChange() {
        ChangeEvent e = new ChangeEvent(this);
        for (ChangeListener l : new ArrayList<ChangeListener>(listeners)) {
            l.stateChanged(e);
        }
    }
}
