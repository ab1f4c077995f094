// Stand-in for the web component framework (renderer not rebuilt): BorderAble, a component with a border.
package fr.veldafen.natjet.echo.app.able;

import fr.veldafen.natjet.echo.app.Border;
import fr.veldafen.natjet.echo.app.Component;

public interface BorderAble {

    String PROPERTY_BORDER = "border";

    default Border getBorder() {
        return (Border) ((Component) this).get(PROPERTY_BORDER);
    }

    default void setBorder(Border border) {
        ((Component) this).set(PROPERTY_BORDER, border);
    }
}
