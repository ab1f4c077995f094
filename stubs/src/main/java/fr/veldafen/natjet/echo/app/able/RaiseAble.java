// Stand-in for the web component framework (renderer not rebuilt): RaiseAble, a window that can be raised
// above its siblings and tells RaiseListeners when the user raises it.
package fr.veldafen.natjet.echo.app.able;

import fr.veldafen.natjet.echo.app.event.RaiseListener;

public interface RaiseAble {

    /** Raises this window above the others of its container. */
    void doRaise();

    /** True if this window is the raised one of its container. */
    boolean isRaised();

    void addRaiseListener(RaiseListener l);

    void removeRaiseListener(RaiseListener l);
}
