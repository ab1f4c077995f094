// Stand-in for the web component framework (renderer not rebuilt): TreeExpansionListener, the listener of the expansion and collapse of the nodes of a tree.
package fr.veldafen.natjet.echo.app.event;

import java.io.Serializable;
import java.util.EventListener;

/**
 * The listener of the expansion and collapse of the nodes of a tree.
 */
public interface TreeExpansionListener extends EventListener, Serializable {

    /** Called when a node was expanded. */
    void treeExpanded(TreeExpansionEvent e);

    /** Called when a node was collapsed. */
    void treeCollapsed(TreeExpansionEvent e);
}
