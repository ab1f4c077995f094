// Stand-in for the web component framework (renderer not rebuilt): TabSelectionListener, the listener of the selection of a tab.
package fr.veldafen.natjet.echo.app.event;

import java.io.Serializable;
import java.util.EventListener;

/**
 * The listener of the selection of a tab.
 */
public interface TabSelectionListener extends EventListener, Serializable {

    /** Called when a tab was selected. */
    void tabSelected(TabSelectionEvent e);
}
