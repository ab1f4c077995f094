// Stand-in for the web component framework (renderer not rebuilt): ExecuteListener, the listener of the execution (double click, enter) of a row of a table or tree.
package fr.veldafen.natjet.echo.app.event;

import java.io.Serializable;
import java.util.EventListener;

/**
 * The listener of the execution (double click, enter) of a row of a table or tree.
 */
public interface ExecuteListener extends EventListener, Serializable {

    /** Called when a row was executed. */
    void executePerformed(ExecuteEvent e);
}
