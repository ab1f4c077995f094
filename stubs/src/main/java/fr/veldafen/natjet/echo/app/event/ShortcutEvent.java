// Stand-in for the web component framework (renderer not rebuilt): ShortcutEvent, the event of a keyboard
// shortcut pressed in a window.
package fr.veldafen.natjet.echo.app.event;

import java.util.EventObject;

import fr.veldafen.natjet.echo.app.ShortcutManager;

/**
 * The event of a keyboard shortcut: its source is the window, the shortcut tells the key combination and the
 * component in which it was pressed.
 */
public class ShortcutEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final ShortcutManager.Shortcut shortcut;

    /**
     * @param source the window
     * @param shortcut the pressed shortcut
     */
    public ShortcutEvent(Object source, ShortcutManager.Shortcut shortcut) {
        super(source);
        this.shortcut = shortcut;
    }

    public ShortcutManager.Shortcut getShortcut() {
        return shortcut;
    }
}
