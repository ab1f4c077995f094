// Stand-in for the web component framework (renderer not rebuilt): NextPageEvent, the event of a request for the next page of a paged table.
package fr.veldafen.natjet.echo.app.event;

import java.util.EventObject;

/**
 * The event of a request for the next page of a paged table.
 */
public class NextPageEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    /**
     * @param source the component that fires the event
     */
    public NextPageEvent(Object source) {
        super(source);
    }
}
