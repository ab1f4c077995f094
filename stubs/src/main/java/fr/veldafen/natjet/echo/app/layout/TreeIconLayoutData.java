// Stand-in for the web component framework (renderer not rebuilt): TreeIconLayoutData, the icons of a node of
// a tree (leaf, expanded, collapsed), given as layout data of the component showing the node.
package fr.veldafen.natjet.echo.app.layout;

import fr.veldafen.natjet.echo.app.ImageReference;
import fr.veldafen.natjet.echo.app.LayoutData;
import fr.veldafen.natjet.echo.app.ResourceImageReference;

/**
 * The icons of a tree node: when it is a leaf, expanded, collapsed (null: no icon).
 */
public class TreeIconLayoutData implements LayoutData {

    private static final long serialVersionUID = 1L;

    private final ImageReference leafIcon;
    private final ImageReference openedIcon;
    private final ImageReference closedIcon;

    public TreeIconLayoutData(ImageReference leafIcon, ImageReference openedIcon, ImageReference closedIcon) {
        this.leafIcon = leafIcon;
        this.openedIcon = openedIcon;
        this.closedIcon = closedIcon;
    }

    /** The icons given as resource paths (null: no icon). */
    public TreeIconLayoutData(String leafIcon, String openedIcon, String closedIcon) {
        this(image(leafIcon), image(openedIcon), image(closedIcon));
    }

    private static ImageReference image(String resource) {
        return resource == null ? null : new ResourceImageReference(resource);
    }

    public ImageReference getLeafIcon() {
        return leafIcon;
    }

    public ImageReference getOpenedIcon() {
        return openedIcon;
    }

    public ImageReference getClosedIcon() {
        return closedIcon;
    }
}
