// Stand-in for the web component framework (renderer not rebuilt): TabSelectionEvent, the event of the selection of a tab.
package fr.veldafen.natjet.echo.app.event;

import java.util.EventObject;

/**
 * The event of the selection of a tab.
 */
public class TabSelectionEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final int tabIndex;

    /**
     * @param source the component that fires the event
     * @param tabIndex the index of the selected tab
     */
    public TabSelectionEvent(Object source, int tabIndex) {
        super(source);
        this.tabIndex = tabIndex;
    }

    /** Returns the index of the selected tab. */
    public int getTabIndex() {
        return tabIndex;
    }
}
