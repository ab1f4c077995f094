// Stand-in for the web component framework (renderer not rebuilt): DefaultTableModel, the data of a table:
// rows of values, a class for each column.
package fr.veldafen.natjet.echo.app.table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fr.veldafen.natjet.echo.app.common.ColumnDataModel;
import fr.veldafen.natjet.echo.app.event.ChangeEvent;
import fr.veldafen.natjet.echo.app.event.ChangeListener;

/**
 * The data of a table: rows of values. A row shorter than the column count reads null in its missing cells.
 * The listeners are told of each change.
 */
public class DefaultTableModel implements ColumnDataModel {

    private static final long serialVersionUID = 1L;

    private final List<Object[]> rows = new ArrayList<Object[]>();
    private final List<Class<?>> columnClasses = new ArrayList<Class<?>>();
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

    /** An empty model: no column, no row. */
    public DefaultTableModel() {
    }

    /** A model of columnCount columns and rowCount empty rows. */
    public DefaultTableModel(int columnCount, int rowCount) {
        setColumnCount(columnCount);
        setRowCount(rowCount);
    }

    @Override
    public int getColumnCount() {
        return columnClasses.size();
    }

    /** Sets the column count: new columns are of class Object, removed columns' values are dropped. */
    public void setColumnCount(int newValue) {
        while (columnClasses.size() > newValue) {
            columnClasses.remove(columnClasses.size() - 1);
        }
        while (columnClasses.size() < newValue) {
            columnClasses.add(Object.class);
        }
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).length > newValue) {
                rows.set(i, Arrays.copyOf(rows.get(i), newValue));
            }
        }
        fireChange();
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return column < columnClasses.size() ? columnClasses.get(column) : Object.class;
    }

    /** Sets the class of a column (the column count grows if needed). */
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
        return rows.size();
    }

    /** Sets the row count: rows are added empty or removed at the end. */
    public void setRowCount(int newValue) {
        while (rows.size() > newValue) {
            rows.remove(rows.size() - 1);
        }
        while (rows.size() < newValue) {
            rows.add(new Object[getColumnCount()]);
        }
        fireChange();
    }

    @Override
    public Object getValueAt(int column, int row) {
        Object[] values = rows.get(row);
        return column < values.length ? values[column] : null;
    }

    public void setValueAt(Object newValue, int column, int row) {
        Object[] values = rows.get(row);
        if (column >= values.length) {
            values = Arrays.copyOf(values, Math.max(column + 1, getColumnCount()));
            rows.set(row, values);
        }
        values[column] = newValue;
        fireChange();
    }

    /** Inserts a row at an index (its values are copied; null for an empty row). */
    public void insertRow(int row, Object[] values) {
        rows.add(row, copy(values));
        fireChange();
    }

    /** Adds a row at the end. */
    public void addRow(Object[] values) {
        insertRow(rows.size(), values);
    }

    public void deleteRow(int row) {
        rows.remove(row);
        fireChange();
    }

    /** Removes all the rows. */
    public void deleteRows() {
        rows.clear();
        fireChange();
    }

    private Object[] copy(Object[] values) {
        Object[] row = new Object[Math.max(getColumnCount(), values == null ? 0 : values.length)];
        if (values != null) {
            System.arraycopy(values, 0, row, 0, values.length);
        }
        return row;
    }

    @Override
    public void addChangeListener(ChangeListener l) {
        listeners.add(l);
    }

    @Override
    public void removeChangeListener(ChangeListener l) {
        listeners.remove(l);
    }

    protected void fireChange() {
        ChangeEvent e = new ChangeEvent(this);
        for (ChangeListener l : new ArrayList<ChangeListener>(listeners)) {
            l.stateChanged(e);
        }
    }
}
