// Stand-in for the web component framework (renderer not rebuilt): TableCellRenderer, what gives the
// component that shows a cell of a table.
package fr.veldafen.natjet.echo.app.table;

import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.Table;
import fr.veldafen.natjet.echo.app.common.CellRenderer;

/**
 * Gives the component that shows a cell of a table.
 */
public interface TableCellRenderer extends CellRenderer {

    /**
     * @param table the table
     * @param value the cell's value
     * @param column the column of the data
     * @param row the row of the data
     * @return the component showing the cell (null: an empty cell)
     */
    Component getTableCellRendererComponent(Table table, Object value, int column, int row);
}
