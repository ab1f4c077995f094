// Stand-in for the web component framework (renderer not rebuilt): SelectionEvent, the event of the selection of a row of a table or tree.
package fr.veldafen.natjet.echo.app.event;

import java.util.EventObject;

/**
 * The event of the selection of a row of a table or tree.
 */
public class SelectionEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final int selectedIndex;

    /**
     * @param source the component that fires the event
     * @param selectedIndex the index of the selected row (as shown)
     */
    public SelectionEvent(Object source, int selectedIndex) {
        super(source);
        this.selectedIndex = selectedIndex;
    }

    /** Returns the index of the selected row (as shown). */
    public int getSelectedIndex() {
        return selectedIndex;
    }
}
