// Stand-in for the web component framework (renderer not rebuilt): MessageDialogEvent, the event of a button of a message dialog.
package fr.veldafen.natjet.echo.app.event;

import java.util.EventObject;

/**
 * The event of a button of a message dialog.
 */
public class MessageDialogEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final String actionCommand;

    /**
     * @param source the component that fires the event
     * @param actionCommand the action command of the button
     */
    public MessageDialogEvent(Object source, String actionCommand) {
        super(source);
        this.actionCommand = actionCommand;
    }

    /** Returns the action command of the button. */
    public String getActionCommand() {
        return actionCommand;
    }
}
