// Stand-in for the web component framework (renderer not rebuilt): ShortcutListener, the listener of the keyboard shortcuts of a window.
package fr.veldafen.natjet.echo.app.event;

import java.io.Serializable;
import java.util.EventListener;

/**
 * The listener of the keyboard shortcuts of a window.
 */
public interface ShortcutListener extends EventListener, Serializable {

    /** Called when a shortcut was pressed. */
    void shortcutPerformed(ShortcutEvent e);
}
