// Stand-in for the web component framework (renderer not rebuilt): TaskQueueHandle, the key of a
// queue of tasks an ApplicationInstance runs at its next validation.
package fr.veldafen.natjet.echo.app;

import java.io.Serializable;

public final class TaskQueueHandle implements Serializable {

    private static final long serialVersionUID = 1L;

    TaskQueueHandle() {
    }
}
