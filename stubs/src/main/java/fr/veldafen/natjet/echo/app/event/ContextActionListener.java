// Stand-in for the web component framework (renderer not rebuilt): ContextActionListener, the listener of the items chosen in a context menu.
package fr.veldafen.natjet.echo.app.event;

import java.io.Serializable;
import java.util.EventListener;

/**
 * The listener of the items chosen in a context menu.
 */
public interface ContextActionListener extends EventListener, Serializable {

    /** Called when an item of the context menu was chosen. */
    void contextActionPerformed(ContextActionEvent e);
}
