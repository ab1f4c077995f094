// Stand-in for the web component framework (renderer not rebuilt): TabClosingListener, the listener of the closing of a tab.
package fr.veldafen.natjet.echo.app.event;

import java.io.Serializable;
import java.util.EventListener;

/**
 * The listener of the closing of a tab.
 */
public interface TabClosingListener extends EventListener, Serializable {

    /** Called when the user asked to close a tab. */
    void tabClosing(TabClosingEvent e);
}
