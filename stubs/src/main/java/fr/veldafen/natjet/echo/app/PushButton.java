// Stand-in for the web component framework (renderer not rebuilt): PushButton, a button that fires
// an action when pressed, drawn as a button, a link or a URL.
package fr.veldafen.natjet.echo.app;

import fr.veldafen.natjet.echo.app.button.ActionButton;

public class PushButton extends ActionButton {

    private static final long serialVersionUID = 1L;

    public static final String PROPERTY_TYPE = "type";

    /** How the button is drawn. */
    public enum PushButtonType {
        Button, Link, Url
    }

    public PushButton() {
    }

    public PushButton(String text) {
        super(text, null);
    }

    public PushButton(String text, ImageReference icon) {
        super(text, icon);
    }

    public PushButtonType getType() {
        PushButtonType type = (PushButtonType) get(PROPERTY_TYPE);
        return type == null ? PushButtonType.Button : type;
    }

    public void setType(PushButtonType type) {
        set(PROPERTY_TYPE, type);
    }
}
