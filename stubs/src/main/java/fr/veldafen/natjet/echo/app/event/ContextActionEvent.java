// Stand-in for the web component framework (renderer not rebuilt): ContextActionEvent, the event of an item chosen in a context menu.
package fr.veldafen.natjet.echo.app.event;

import java.util.EventObject;

/**
 * The event of an item chosen in a context menu.
 */
public class ContextActionEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final String actionCommand;

    /**
     * @param source the component that fires the event
     * @param actionCommand the action command of the chosen item (its id)
     */
    public ContextActionEvent(Object source, String actionCommand) {
        super(source);
        this.actionCommand = actionCommand;
    }

    /** Returns the action command of the chosen item (its id). */
    public String getActionCommand() {
        return actionCommand;
    }
}
