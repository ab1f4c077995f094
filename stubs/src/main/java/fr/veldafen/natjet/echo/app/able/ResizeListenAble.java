// Stand-in for the web component framework (renderer not rebuilt): ResizeListenAble, a container that tells
// ResizeListeners when the browser reports a new size for it.
package fr.veldafen.natjet.echo.app.able;

import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.event.ResizeEvent;
import fr.veldafen.natjet.echo.app.event.ResizeListener;

public interface ResizeListenAble {

    default void addResizeListener(ResizeListener l) {
        ((Component) this).addListener(ResizeListener.class, l);
    }

    default void removeResizeListener(ResizeListener l) {
        ((Component) this).removeListener(ResizeListener.class, l);
    }

    /** Notifies the resize listeners. */
    default void fireResizePerformed(ResizeEvent e) {
        for (ResizeListener l : ((Component) this).getListeners(ResizeListener.class)) {
            l.resizePerformed(e);
        }
    }
}
