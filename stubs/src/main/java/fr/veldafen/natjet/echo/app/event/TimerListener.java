// Stand-in for the web component framework (renderer not rebuilt): TimerListener, the listener of the intervals of an UpdateTask.
package fr.veldafen.natjet.echo.app.event;

import java.io.Serializable;
import java.util.EventListener;

/**
 * The listener of the intervals of an UpdateTask.
 */
public interface TimerListener extends EventListener, Serializable {

    /** Called when an interval elapsed. */
    void intervalPerformed(TimerEvent e);
}
