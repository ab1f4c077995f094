// Stand-in for the web component framework (renderer not rebuilt): Table, a component showing the
// rows of a column data model as a table (the cells drawn by the columns' renderers are its children),
// one column a column of the model, made as the model's column count changes; its selection is a set
// of rows of the model.
package fr.veldafen.natjet.echo.app;

import java.util.ArrayList;
import java.util.List;

import fr.veldafen.natjet.echo.app.common.ColumnDataModel;
import fr.veldafen.natjet.echo.app.common.ColumnForModel;
import fr.veldafen.natjet.echo.app.common.ColumnModel;
import fr.veldafen.natjet.echo.app.common.SelectionModel;
import fr.veldafen.natjet.echo.app.common.SortableColumnDataModel;
import fr.veldafen.natjet.echo.app.event.ChangeListener;
import fr.veldafen.natjet.echo.app.list.DefaultListSelectionModel;
import fr.veldafen.natjet.echo.app.list.ListSelectionModel;
import fr.veldafen.natjet.echo.app.table.TableCellRenderer;
import fr.veldafen.natjet.echo.app.table.TableColumn;

public class Table extends AbstractColumnComponent {

    private static final long serialVersionUID = 1L;

    public static final String PROPERTY_HEADER_VISIBLE = "headerVisible";

    private final ChangeListener columnsFromModel = e -> createColumnsFromModel();

    public Table() {
        setSelectionModel(new DefaultListSelectionModel());
    }

    @Override
    public void setModel(ColumnDataModel model) {
        if (getModel() != null) {
            getModel().removeChangeListener(columnsFromModel);
        }
        super.setModel(model);
        if (model != null) {
            model.addChangeListener(columnsFromModel);
        }
        createColumnsFromModel();
    }

    /** The row clicked is shown sorted: the selection and the listeners get its row of the data (likewise when executed). */
    @Override
    public void userSelect(int row) {
        super.userSelect(dataRow(row));
    }

    @Override
    public void userExecute(int row) {
        super.userExecute(dataRow(row));
    }

    private int dataRow(int shownRow) {
        return getModel() instanceof SortableColumnDataModel ? ((SortableColumnDataModel) getModel()).getUnsortedIndex(shownRow) : shownRow;
    }

    /**
     * Before each answer, the cells of the columns that have a renderer are drawn: the components the renderer
     * gives (for the rows of the model, in the order shown) are the table's children.
     */
    @Override
    public void validate() {
        List<Component> cells = new ArrayList<Component>();
        for (int row = 0; getModel() != null && row < getModel().getRowCount(); row++) {
            for (ColumnForModel column : getColumnModel().getColumns()) {
                if (column.getCellRenderer() instanceof TableCellRenderer) {
                    Component cell = ((TableCellRenderer) column.getCellRenderer()).getTableCellRendererComponent(this,
                            getModel().getValueAt(column.getModelIndex(), row), column.getModelIndex(), dataRow(row));
                    if (cell != null) {
                        cells.add(cell);
                    }
                }
            }
        }
        for (Component child : getComponents()) {
            if (!cells.contains(child)) {
                remove(child);
            }
        }
        for (Component cell : cells) {
            if (cell.getParent() != this) {
                add(cell);
            }
        }
        super.validate();
    }

    /** Adds or removes columns at the end until there is one a column of the model. */
    private void createColumnsFromModel() {
        ColumnModel columns = getColumnModel();
        int count = getModel() == null ? 0 : getModel().getColumnCount();
        while (columns.getColumnCount() > count) {
            columns.removeColumn(columns.getColumn(columns.getColumnCount() - 1));
        }
        while (columns.getColumnCount() < count) {
            columns.addColumn(new TableColumn(columns.getColumnCount()));
        }
    }

    @Override
    public ListSelectionModel getSelectionModel() {
        return (ListSelectionModel) super.getSelectionModel();
    }

    /** A table takes only a ListSelectionModel (selected row indexes). */
    @Override
    public void setSelectionModel(SelectionModel selectionModel) {
        if (!(selectionModel instanceof ListSelectionModel)) {
            throw new IllegalArgumentException("A table needs a ListSelectionModel");
        }
        super.setSelectionModel(selectionModel);
    }

    public boolean isHeaderVisible() {
        return !Boolean.FALSE.equals(get(PROPERTY_HEADER_VISIBLE));
    }

    public void setHeaderVisible(boolean visible) {
        set(PROPERTY_HEADER_VISIBLE, visible);
    }
}
