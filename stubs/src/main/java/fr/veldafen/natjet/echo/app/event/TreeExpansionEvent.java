// Stand-in for the web component framework (renderer not rebuilt): TreeExpansionEvent, the event of a node
// of a tree expanded or collapsed, by the user or by the program.
package fr.veldafen.natjet.echo.app.event;

import java.util.EventObject;

import fr.veldafen.natjet.echo.app.tree.TreePath;

/**
 * The event of a node expanded or collapsed; {@link #isFromUI()} tells whether the user did it.
 */
public class TreeExpansionEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final TreePath path;
    private final boolean fromUI;

    /**
     * @param source the tree
     * @param path the path of the node
     * @param fromUI true when the user expanded or collapsed the node, false when the program did
     */
    public TreeExpansionEvent(Object source, TreePath path, boolean fromUI) {
        super(source);
        this.path = path;
        this.fromUI = fromUI;
    }

    public TreePath getPath() {
        return path;
    }

    public boolean isFromUI() {
        return fromUI;
    }
}
