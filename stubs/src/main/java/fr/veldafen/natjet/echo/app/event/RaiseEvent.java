// Stand-in for the web component framework (renderer not rebuilt): RaiseEvent, the event of a window pane raised above the others.
package fr.veldafen.natjet.echo.app.event;

import java.util.EventObject;

/**
 * The event of a window pane raised above the others.
 */
public class RaiseEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    /**
     * @param source the component that fires the event
     */
    public RaiseEvent(Object source) {
        super(source);
    }
}
