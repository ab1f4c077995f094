// Stand-in for the web component framework (renderer not rebuilt): ColumnSortListener, the listener of the sort requests of a table's columns.
package fr.veldafen.natjet.echo.app.event;

import java.io.Serializable;
import java.util.EventListener;

/**
 * The listener of the sort requests of a table's columns.
 */
public interface ColumnSortListener extends EventListener, Serializable {

    /** Called when the user asked to sort a column; the listener may change or veto the request. */
    void sortRequestPerformed(ColumnSortEvent e);
}
