// Stand-in for the web component framework (renderer not rebuilt): PositionAble, a component placed by its
// left/right/top/bottom offsets in its container.
package fr.veldafen.natjet.echo.app.able;

import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.Extent;

public interface PositionAble {

    String PROPERTY_LEFT = "left";
    String PROPERTY_RIGHT = "right";
    String PROPERTY_TOP = "top";
    String PROPERTY_BOTTOM = "bottom";
    String PROPERTY_HORIZONTAL_ANCHOR_CENTERED = "horizontalPositionAnchorCentered";
    String PROPERTY_VERTICAL_ANCHOR_CENTERED = "verticalPositionAnchorCentered";

    default Extent getLeft() {
        return (Extent) ((Component) this).get(PROPERTY_LEFT);
    }

    default void setLeft(Extent left) {
        ((Component) this).set(PROPERTY_LEFT, left);
    }

    default Extent getRight() {
        return (Extent) ((Component) this).get(PROPERTY_RIGHT);
    }

    default void setRight(Extent right) {
        ((Component) this).set(PROPERTY_RIGHT, right);
    }

    default Extent getTop() {
        return (Extent) ((Component) this).get(PROPERTY_TOP);
    }

    default void setTop(Extent top) {
        ((Component) this).set(PROPERTY_TOP, top);
    }

    default Extent getBottom() {
        return (Extent) ((Component) this).get(PROPERTY_BOTTOM);
    }

    default void setBottom(Extent bottom) {
        ((Component) this).set(PROPERTY_BOTTOM, bottom);
    }

    default void setHorizontalPositionAnchorCentered(boolean centered) {
        ((Component) this).set(PROPERTY_HORIZONTAL_ANCHOR_CENTERED, centered);
    }

    default void setVerticalPositionAnchorCentered(boolean centered) {
        ((Component) this).set(PROPERTY_VERTICAL_ANCHOR_CENTERED, centered);
    }
}
