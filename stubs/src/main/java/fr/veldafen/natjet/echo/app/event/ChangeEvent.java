// Stand-in for the web component framework (renderer not rebuilt): ChangeEvent, the event of a change of a model's state.
package fr.veldafen.natjet.echo.app.event;

import java.util.EventObject;

/**
 * The event of a change of a model's state.
 */
public class ChangeEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    /**
     * @param source the component that fires the event
     */
    public ChangeEvent(Object source) {
        super(source);
    }
}
