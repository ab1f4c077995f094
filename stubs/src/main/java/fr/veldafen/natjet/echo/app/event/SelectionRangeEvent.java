// Stand-in for the web component framework (renderer not rebuilt): SelectionRangeEvent, the event of the selection of a range of cells of a grid.
package fr.veldafen.natjet.echo.app.event;

import java.util.EventObject;

/**
 * The event of the selection of a range of cells of a grid.
 */
public class SelectionRangeEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final Object range;

    /**
     * @param source the component that fires the event
     * @param range the selected range (a cells range of the grid's selection range model)
     */
    public SelectionRangeEvent(Object source, Object range) {
        super(source);
        this.range = range;
    }

    /** Returns the selected range (a cells range of the grid's selection range model). */
    public Object getRange() {
        return range;
    }
}
