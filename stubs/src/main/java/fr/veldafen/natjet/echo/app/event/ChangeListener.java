// Stand-in for the web component framework (renderer not rebuilt): ChangeListener, the listener of a change of a model's state (a slider's range model).
package fr.veldafen.natjet.echo.app.event;

import java.io.Serializable;
import java.util.EventListener;

/**
 * The listener of a change of a model's state (a slider's range model).
 */
public interface ChangeListener extends EventListener, Serializable {

    /** Called when the state changed. */
    void stateChanged(ChangeEvent e);
}
