// Stand-in for the web component framework (renderer not rebuilt): SuggestFieldRefreshEvent, the event of a suggest field asking suggestions.
package fr.veldafen.natjet.echo.app.event;

import java.util.EventObject;

/**
 * The event of a suggest field asking suggestions.
 */
public class SuggestFieldRefreshEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final String pattern;

    /**
     * @param source the component that fires the event
     * @param pattern the text typed in the field
     */
    public SuggestFieldRefreshEvent(Object source, String pattern) {
        super(source);
        this.pattern = pattern;
    }

    /** Returns the text typed in the field. */
    public String getPattern() {
        return pattern;
    }
}
