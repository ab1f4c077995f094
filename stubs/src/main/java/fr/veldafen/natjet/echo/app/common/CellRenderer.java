// Stand-in for the web component framework (renderer not rebuilt): CellRenderer, what the cell renderers of
// tables and trees share, so that a column (ColumnForModel) of either kind holds one.
package fr.veldafen.natjet.echo.app.common;

import java.io.Serializable;

/**
 * A renderer of the cells of a column: a {@code TableCellRenderer} or a {@code TreeCellRenderer}.
 */
public interface CellRenderer extends Serializable {
}
