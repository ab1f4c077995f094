// Stand-in for the web component framework (renderer not rebuilt): TabClosingEvent, the event of a request to close a tab.
package fr.veldafen.natjet.echo.app.event;

import java.util.EventObject;

/**
 * The event of a request to close a tab.
 */
public class TabClosingEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final int tabIndex;

    /**
     * @param source the component that fires the event
     * @param tabIndex the index of the tab to close
     */
    public TabClosingEvent(Object source, int tabIndex) {
        super(source);
        this.tabIndex = tabIndex;
    }

    /** Returns the index of the tab to close. */
    public int getTabIndex() {
        return tabIndex;
    }
}
