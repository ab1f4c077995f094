// Stand-in for the web component framework (renderer not rebuilt): ActionEvent, the event of an action
// of a component (a click, enter, a chosen menu item).
package fr.veldafen.natjet.echo.app.event;

import java.util.EventObject;

/**
 * The event of an action of a component; the action command tells which action (a button's command, a menu
 * item's id).
 */
public class ActionEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final String actionCommand;

    /**
     * @param source the component that fires the event
     * @param actionCommand the action command (may be null)
     */
    public ActionEvent(Object source, String actionCommand) {
        super(source);
        this.actionCommand = actionCommand;
    }

    /** Returns the action command. */
    public String getActionCommand() {
        return actionCommand;
    }
}
