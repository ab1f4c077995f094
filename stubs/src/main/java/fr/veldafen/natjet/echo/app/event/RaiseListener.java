// Stand-in for the web component framework (renderer not rebuilt): RaiseListener, the listener of a window pane raised above the others.
package fr.veldafen.natjet.echo.app.event;

import java.io.Serializable;
import java.util.EventListener;

/**
 * The listener of a window pane raised above the others.
 */
public interface RaiseListener extends EventListener, Serializable {

    /** Called when the window was raised. */
    void raisePerformed(RaiseEvent e);
}
