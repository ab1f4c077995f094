// Stand-in for the web component framework (renderer not rebuilt): MenuSeparator, a separating line
// between the items of a menu model.
package fr.veldafen.natjet.echo.app;

import fr.veldafen.natjet.echo.app.menu.ItemModel;

public class MenuSeparator extends ItemModel {

    private static final long serialVersionUID = 1L;

    public MenuSeparator() {
        super(null);
    }
}
