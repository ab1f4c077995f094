// Stand-in for the web component framework (renderer not rebuilt): GridCell, a cell of a GridView: its data,
// the columns and rows it spans, its alignment, and the component that shows it.
package fr.veldafen.natjet.echo.app.table;

import java.io.Serializable;

import fr.veldafen.natjet.echo.app.Alignment;
import fr.veldafen.natjet.echo.app.Color;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.GridView;

/**
 * A cell of a {@link GridView}.
 */
public interface GridCell extends Serializable {

    /** The cell's data. */
    Object getData();

    /** The number of columns the cell spans. */
    int getWidth();

    /** The number of rows the cell spans. */
    int getHeight();

    Alignment getAlignment();

    /** The background of the whole cell (null: the grid's). */
    Color getBackground();

    /** The foreground of the whole cell (null: the grid's). */
    Color getForeground();

    /** Whether the user may edit the cell in place. */
    boolean isEditable();

    /** The component that shows the cell in a grid. */
    Component getRenderComponent(GridView grid);
}
