// Stand-in for the web component framework (renderer not rebuilt): GenericTreeIconLayoutData, the icons a
// tree gives by default to the nodes of a class of values.
package fr.veldafen.natjet.echo.app.layout;

import fr.veldafen.natjet.echo.app.ImageReference;

/**
 * The default icons of a tree's nodes (for a class of values); a node's own {@link TreeIconLayoutData} wins.
 */
public class GenericTreeIconLayoutData extends TreeIconLayoutData {

    private static final long serialVersionUID = 1L;

    public GenericTreeIconLayoutData(ImageReference leafIcon, ImageReference openedIcon, ImageReference closedIcon) {
        super(leafIcon, openedIcon, closedIcon);
    }

    public GenericTreeIconLayoutData(String leafIcon, String openedIcon, String closedIcon) {
        super(leafIcon, openedIcon, closedIcon);
    }
}
