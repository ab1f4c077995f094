// Stand-in for the web component framework (renderer not rebuilt): SelectionRangeListener, the listener of the selection of a range of cells of a grid.
package fr.veldafen.natjet.echo.app.event;

import java.io.Serializable;
import java.util.EventListener;

/**
 * The listener of the selection of a range of cells of a grid.
 */
public interface SelectionRangeListener extends EventListener, Serializable {

    /** Called when a range of cells was selected. */
    void selectionRangePerformed(SelectionRangeEvent e);
}
