// Stand-in for the web component framework (renderer not rebuilt): IconAble, a component showing an icon.
package fr.veldafen.natjet.echo.app.able;

import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.ImageReference;

public interface IconAble {

    String PROPERTY_ICON = "icon";

    default ImageReference getIcon() {
        return (ImageReference) ((Component) this).get(PROPERTY_ICON);
    }

    default void setIcon(ImageReference icon) {
        ((Component) this).set(PROPERTY_ICON, icon);
    }
}
