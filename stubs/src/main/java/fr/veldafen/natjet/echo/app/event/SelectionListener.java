// Stand-in for the web component framework (renderer not rebuilt): SelectionListener, the listener of the selection of a row of a table or tree.
package fr.veldafen.natjet.echo.app.event;

import java.io.Serializable;
import java.util.EventListener;

/**
 * The listener of the selection of a row of a table or tree.
 */
public interface SelectionListener extends EventListener, Serializable {

    /** Called when a row was selected. */
    void selectionPerformed(SelectionEvent e);
}
