// Stand-in for the web component framework (renderer not rebuilt): Table, a component showing the
// rows of a column data model as a table (cells drawn by the columns' renderers); its selection is a
// set of row indexes.
package fr.veldafen.natjet.echo.app;

import fr.veldafen.natjet.echo.app.common.ColumnDataModel;
import fr.veldafen.natjet.echo.app.common.ColumnModel;
import fr.veldafen.natjet.echo.app.common.SelectionModel;
import fr.veldafen.natjet.echo.app.event.ChangeEvent;
import fr.veldafen.natjet.echo.app.event.ChangeListener;
import fr.veldafen.natjet.echo.app.list.DefaultListSelectionModel;
import fr.veldafen.natjet.echo.app.list.ListSelectionModel;
import fr.veldafen.natjet.echo.app.table.TableColumn;

public class Table extends AbstractColumnComponent {

    private static final long serialVersionUID = 1L;

    public static final String PROPERTY_HEADER_VISIBLE = "headerVisible";

    public Table() {
        setSelectionModel(new DefaultListSelectionModel());
    }

    /** The shown columns are made from the model: one column a column of the model, following its count. */
    @Override
    public void setModel(ColumnDataModel model) {
        super.setModel(model);
        if (model != null) {
            model.addChangeListener(new ChangeListener() {
                private static final long serialVersionUID = 1L;

                @Override
                public void stateChanged(ChangeEvent e) {
                    createColumnsFromModel();
                }
            });
            createColumnsFromModel();
        }
    }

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
