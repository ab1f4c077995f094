// Stand-in for the web component framework (renderer not rebuilt): ActionButton, a button that
// executes something when pressed (push button, link, tool button).
package fr.veldafen.natjet.echo.app.button;

import fr.veldafen.natjet.echo.app.ImageReference;

public abstract class ActionButton extends AbstractButton {

    private static final long serialVersionUID = 1L;

    public ActionButton() {
    }

    public ActionButton(String text, ImageReference icon) {
        super(text, icon);
    }
}
