// Stand-in for the web component framework (renderer not rebuilt): ExecuteEvent, the event of the execution (double click, enter) of a row of a table or tree.
package fr.veldafen.natjet.echo.app.event;

import java.util.EventObject;

/**
 * The event of the execution (double click, enter) of a row of a table or tree.
 */
public class ExecuteEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final int executedIndex;

    /**
     * @param source the component that fires the event
     * @param executedIndex the index of the executed row (as shown)
     */
    public ExecuteEvent(Object source, int executedIndex) {
        super(source);
        this.executedIndex = executedIndex;
    }

    /** Returns the index of the executed row (as shown). */
    public int getExecutedIndex() {
        return executedIndex;
    }
}
