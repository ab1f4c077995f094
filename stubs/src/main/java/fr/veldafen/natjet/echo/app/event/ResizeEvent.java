// Stand-in for the web component framework (renderer not rebuilt): ResizeEvent, the event of the resizing of a pane or window (its source is the resized component).
package fr.veldafen.natjet.echo.app.event;

import java.util.EventObject;

/**
 * The event of the resizing of a pane or window (its source is the resized component).
 */
public class ResizeEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    /**
     * @param source the component that fires the event
     */
    public ResizeEvent(Object source) {
        super(source);
    }
}
