// Stand-in for the web component framework (renderer not rebuilt): TimerEvent, the event of an elapsed interval of an UpdateTask.
package fr.veldafen.natjet.echo.app.event;

import java.util.EventObject;

/**
 * The event of an elapsed interval of an UpdateTask.
 */
public class TimerEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    /**
     * @param source the component that fires the event
     */
    public TimerEvent(Object source) {
        super(source);
    }
}
