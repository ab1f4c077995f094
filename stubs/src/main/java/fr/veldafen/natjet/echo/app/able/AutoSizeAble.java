// Stand-in for the web component framework (renderer not rebuilt): AutoSizeAble, a component that can size
// itself to its content, horizontally and/or vertically.
package fr.veldafen.natjet.echo.app.able;

import fr.veldafen.natjet.echo.app.Component;

public interface AutoSizeAble {

    String PROPERTY_AUTO_SIZE_HORIZONTAL = "autoSizeHorizontal";
    String PROPERTY_AUTO_SIZE_VERTICAL = "autoSizeVertical";

    default void setAutoSizeHorizontal(boolean autoSize) {
        ((Component) this).set(PROPERTY_AUTO_SIZE_HORIZONTAL, autoSize);
    }

    default void setAutoSizeVertical(boolean autoSize) {
        ((Component) this).set(PROPERTY_AUTO_SIZE_VERTICAL, autoSize);
    }
}
