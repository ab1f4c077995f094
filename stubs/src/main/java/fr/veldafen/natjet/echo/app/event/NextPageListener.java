// Stand-in for the web component framework (renderer not rebuilt): NextPageListener, the listener of the requests for the next page of a paged table.
package fr.veldafen.natjet.echo.app.event;

import java.io.Serializable;
import java.util.EventListener;

/**
 * The listener of the requests for the next page of a paged table.
 */
public interface NextPageListener extends EventListener, Serializable {

    /** Called when the next page was asked for. */
    void nextPagePerformed(NextPageEvent e);
}
