// Stand-in for the web component framework (renderer not rebuilt): DisableAble, a component with its own
// colours and font when disabled.
package fr.veldafen.natjet.echo.app.able;

import fr.veldafen.natjet.echo.app.Color;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.Font;

public interface DisableAble {

    String PROPERTY_DISABLED_BACKGROUND = "disabledBackground";
    String PROPERTY_DISABLED_FOREGROUND = "disabledForeground";
    String PROPERTY_DISABLED_FONT = "disabledFont";

    default void setDisabledBackground(Color color) {
        ((Component) this).set(PROPERTY_DISABLED_BACKGROUND, color);
    }

    default void setDisabledForeground(Color color) {
        ((Component) this).set(PROPERTY_DISABLED_FOREGROUND, color);
    }

    default void setDisabledFont(Font font) {
        ((Component) this).set(PROPERTY_DISABLED_FONT, font);
    }
}
