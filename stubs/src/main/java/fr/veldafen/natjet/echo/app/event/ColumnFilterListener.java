// Stand-in for the web component framework (renderer not rebuilt): ColumnFilterListener, the listener of the filter requests of a table's columns.
package fr.veldafen.natjet.echo.app.event;

import java.io.Serializable;
import java.util.EventListener;

/**
 * The listener of the filter requests of a table's columns.
 */
public interface ColumnFilterListener extends EventListener, Serializable {

    /** Called when the user asked to filter the columns. */
    void filterRequestPerformed(ColumnFilterEvent e);
}
