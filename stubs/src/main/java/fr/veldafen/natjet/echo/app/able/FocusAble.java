// Stand-in for the web component framework (renderer not rebuilt): FocusAble, a component that can take the
// focus and tells FocusListeners / BlurListeners when it gains / loses it.
package fr.veldafen.natjet.echo.app.able;

import fr.veldafen.natjet.echo.app.ApplicationInstance;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.event.BlurListener;
import fr.veldafen.natjet.echo.app.event.FocusListener;

public interface FocusAble {

    /** Gives the focus to this component in the active application instance. */
    default void doFocus() {
        ApplicationInstance app = ((Component) this).getApplicationInstance();
        if (app == null) {
            app = ApplicationInstance.getActive();
        }
        if (app != null) {
            app.setFocusedComponent((Component) this);
        }
    }

    default void addFocusListener(FocusListener l) {
        ((Component) this).addListener(FocusListener.class, l);
    }

    default void removeFocusListener(FocusListener l) {
        ((Component) this).removeListener(FocusListener.class, l);
    }

    default void addBlurListener(BlurListener l) {
        ((Component) this).addListener(BlurListener.class, l);
    }

    default void removeBlurListener(BlurListener l) {
        ((Component) this).removeListener(BlurListener.class, l);
    }
}
