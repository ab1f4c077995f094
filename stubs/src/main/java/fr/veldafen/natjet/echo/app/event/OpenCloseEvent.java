// Stand-in for the web component framework (renderer not rebuilt): OpenCloseEvent, the event of a menu
// opening or closing; a listener may prevent the opening.
package fr.veldafen.natjet.echo.app.event;

import java.util.EventObject;

/**
 * The event of a menu opening or closing. The context tells where the menu was opened (for a context menu,
 * a {@code ContextMenu.RightClickEventContext}).
 */
public class OpenCloseEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final boolean open;
    private final Object context;
    private boolean defaultPrevented;

    /**
     * @param source the menu
     * @param open true when the menu opens, false when it closes
     * @param context where the menu was opened (may be null)
     */
    public OpenCloseEvent(Object source, boolean open, Object context) {
        super(source);
        this.open = open;
        this.context = context;
    }

    public boolean isOpen() {
        return open;
    }

    public Object getContext() {
        return context;
    }

    /** Cancels the opening of the menu. */
    public void preventDefault() {
        defaultPrevented = true;
    }

    public boolean isDefaultPrevented() {
        return defaultPrevented;
    }
}
