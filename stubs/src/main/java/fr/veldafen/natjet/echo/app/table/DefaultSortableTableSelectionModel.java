// Stand-in for the web component framework (renderer not rebuilt): DefaultSortableTableSelectionModel, the
// selected rows of a sortable table, kept as rows of the data so that sorting does not change them.
package fr.veldafen.natjet.echo.app.table;

import fr.veldafen.natjet.echo.app.list.DefaultListSelectionModel;

/**
 * The selected rows of a table shown through a {@link DefaultSortableTableModel}. Indexes are rows of the data
 * (unsorted), so the selection stays on its rows when the table is sorted again.
 */
public class DefaultSortableTableSelectionModel extends DefaultListSelectionModel {

    private static final long serialVersionUID = 1L;

    private final DefaultSortableTableModel sortableModel;

    public DefaultSortableTableSelectionModel(DefaultSortableTableModel sortableModel) {
        this.sortableModel = sortableModel;
    }
}
