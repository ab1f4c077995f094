// Stand-in for the web component framework (renderer not rebuilt): ActionListener, the listener of the actions of a component (a click, enter, a menu item).
package fr.veldafen.natjet.echo.app.event;

import java.io.Serializable;
import java.util.EventListener;

/**
 * The listener of the actions of a component (a click, enter, a menu item).
 */
public interface ActionListener extends EventListener, Serializable {

    /** Called when an action was performed. */
    void actionPerformed(ActionEvent e);
}
