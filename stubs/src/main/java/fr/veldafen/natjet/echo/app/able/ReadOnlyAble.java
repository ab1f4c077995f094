// Stand-in for the web component framework (renderer not rebuilt): ReadOnlyAble, a component with its own
// colours and font when read-only.
package fr.veldafen.natjet.echo.app.able;

import fr.veldafen.natjet.echo.app.Color;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.Font;

public interface ReadOnlyAble {

    String PROPERTY_READONLY_BACKGROUND = "readonlyBackground";
    String PROPERTY_READONLY_FOREGROUND = "readonlyForeground";
    String PROPERTY_READONLY_FONT = "readonlyFont";

    default void setReadonlyBackground(Color color) {
        ((Component) this).set(PROPERTY_READONLY_BACKGROUND, color);
    }

    default void setReadonlyForeground(Color color) {
        ((Component) this).set(PROPERTY_READONLY_FOREGROUND, color);
    }

    default void setReadonlyFont(Font font) {
        ((Component) this).set(PROPERTY_READONLY_FONT, font);
    }
}
