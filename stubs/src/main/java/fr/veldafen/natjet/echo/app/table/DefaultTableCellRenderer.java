// Stand-in for the web component framework (renderer not rebuilt): DefaultTableCellRenderer, the renderer
// showing a cell of a table as a label of its value's text.
package fr.veldafen.natjet.echo.app.table;

import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.Label;
import fr.veldafen.natjet.echo.app.Table;

/**
 * Shows a cell as a label of its value's text (an empty label for null).
 */
public class DefaultTableCellRenderer implements TableCellRenderer {

    private static final long serialVersionUID = 1L;

    @Override
    public Component getTableCellRendererComponent(Table table, Object value, int column, int row) {
        return new Label(value == null ? "" : value.toString());
    }
}
