// Stand-in for the web component framework (renderer not rebuilt): PrevPageEvent, the event of a request for the previous page of a paged table.
package fr.veldafen.natjet.echo.app.event;

import java.util.EventObject;

/**
 * The event of a request for the previous page of a paged table.
 */
public class PrevPageEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    /**
     * @param source the component that fires the event
     */
    public PrevPageEvent(Object source) {
        super(source);
    }
}
