// Stand-in for the web component framework (renderer not rebuilt): FocusEvent, the event of a component gaining or losing the focus.
package fr.veldafen.natjet.echo.app.event;

import java.util.EventObject;

/**
 * The event of a component gaining or losing the focus.
 */
public class FocusEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    /**
     * @param source the component that fires the event
     */
    public FocusEvent(Object source) {
        super(source);
    }
}
