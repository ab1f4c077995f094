// Stand-in for the web component framework (renderer not rebuilt): BlurListener, the listener of a component losing the focus.
package fr.veldafen.natjet.echo.app.event;

import java.io.Serializable;
import java.util.EventListener;

/**
 * The listener of a component losing the focus.
 */
public interface BlurListener extends EventListener, Serializable {

    /** Called when the component lost the focus. */
    void blurPerformed(FocusEvent e);
}
