// Stand-in for the web component framework (renderer not rebuilt): WidthAble, a component whose width can
// be set (kept in its "width" property).
package fr.veldafen.natjet.echo.app.able;

import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.Extent;

public interface WidthAble {

    String PROPERTY_WIDTH = "width";

    default Extent getWidth() {
        return (Extent) ((Component) this).get(PROPERTY_WIDTH);
    }

    default void setWidth(Extent width) {
        ((Component) this).set(PROPERTY_WIDTH, width);
    }
}
