// Stand-in for the web component framework (renderer not rebuilt): FocusListener, the listener of a component gaining the focus.
package fr.veldafen.natjet.echo.app.event;

import java.io.Serializable;
import java.util.EventListener;

/**
 * The listener of a component gaining the focus.
 */
public interface FocusListener extends EventListener, Serializable {

    /** Called when the component gained the focus. */
    void focusPerformed(FocusEvent e);
}
