// Stand-in for the web component framework (renderer not rebuilt): OpenCloseListener, the listener of the opening and closing of a menu.
package fr.veldafen.natjet.echo.app.event;

import java.io.Serializable;
import java.util.EventListener;

/**
 * The listener of the opening and closing of a menu.
 */
public interface OpenCloseListener extends EventListener, Serializable {

    /** Called when the menu is opening (the listener may prevent it). */
    void openPerformed(OpenCloseEvent e);

    /** Called when the menu closed. */
    void closePerformed(OpenCloseEvent e);
}
