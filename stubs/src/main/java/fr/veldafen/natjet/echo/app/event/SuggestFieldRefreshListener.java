// Stand-in for the web component framework (renderer not rebuilt): SuggestFieldRefreshListener, the listener of the requests of a suggest field for suggestions.
package fr.veldafen.natjet.echo.app.event;

import java.io.Serializable;
import java.util.EventListener;

/**
 * The listener of the requests of a suggest field for suggestions.
 */
public interface SuggestFieldRefreshListener extends EventListener, Serializable {

    /** Called when the field asks suggestions for the typed pattern. */
    void suggestRefresh(SuggestFieldRefreshEvent e);
}
