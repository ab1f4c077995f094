// Stand-in for the web component framework (renderer not rebuilt): ResizeListener, the listener of the resizing of a pane or window.
package fr.veldafen.natjet.echo.app.event;

import java.io.Serializable;
import java.util.EventListener;

/**
 * The listener of the resizing of a pane or window.
 */
public interface ResizeListener extends EventListener, Serializable {

    /** Called when the component was resized. */
    void resizePerformed(ResizeEvent e);
}
