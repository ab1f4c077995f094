// Stand-in for the web component framework (renderer not rebuilt): ColumnAble, a container that lays its
// children out in cells separated by a spacing (its insets apply to each cell, not to itself).
package fr.veldafen.natjet.echo.app.able;

import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.Extent;

public interface ColumnAble {

    String PROPERTY_CELL_SPACING = "cellSpacing";

    default void setCellSpacing(Extent cellSpacing) {
        ((Component) this).set(PROPERTY_CELL_SPACING, cellSpacing);
    }
}
