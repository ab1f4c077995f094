// Stand-in for the web component framework (renderer not rebuilt): PrevPageListener, the listener of the requests for the previous page of a paged table.
package fr.veldafen.natjet.echo.app.event;

import java.io.Serializable;
import java.util.EventListener;

/**
 * The listener of the requests for the previous page of a paged table.
 */
public interface PrevPageListener extends EventListener, Serializable {

    /** Called when the previous page was asked for. */
    void prevPagePerformed(PrevPageEvent e);
}
