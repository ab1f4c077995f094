// Stand-in for the web component framework (renderer not rebuilt): HeightAble, a component whose height can
// be set (kept in its "height" property).
package fr.veldafen.natjet.echo.app.able;

import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.Extent;

public interface HeightAble {

    String PROPERTY_HEIGHT = "height";

    default Extent getHeight() {
        return (Extent) ((Component) this).get(PROPERTY_HEIGHT);
    }

    default void setHeight(Extent height) {
        ((Component) this).set(PROPERTY_HEIGHT, height);
    }
}
