// Stand-in for the web component framework (renderer not rebuilt): PopupReceiver, a component that opens a
// pop-up (list, calendar, menu) from an icon.
package fr.veldafen.natjet.echo.app.able;

import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.ImageReference;

public interface PopupReceiver {

    String PROPERTY_POPUP_ICON = "popupIcon";

    default void setPopupIcon(ImageReference icon) {
        ((Component) this).set(PROPERTY_POPUP_ICON, icon);
    }
}
