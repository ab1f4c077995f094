// Stand-in for the web component framework (renderer not rebuilt): NoFocusOnPointerAble, a component that
// may refuse the focus when it is clicked.
package fr.veldafen.natjet.echo.app.able;

import fr.veldafen.natjet.echo.app.Component;

public interface NoFocusOnPointerAble {

    String PROPERTY_NO_FOCUS_ON_POINTER = "noFocusOnPointer";

    default boolean isNoFocusOnPointer() {
        return Boolean.TRUE.equals(((Component) this).get(PROPERTY_NO_FOCUS_ON_POINTER));
    }

    default void setNoFocusOnPointer(boolean noFocus) {
        ((Component) this).set(PROPERTY_NO_FOCUS_ON_POINTER, noFocus);
    }
}
