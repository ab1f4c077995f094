// Stand-in for the web component framework (renderer not rebuilt): TreeModel, the data of a tree: nodes,
// their children and their values per column.
package fr.veldafen.natjet.echo.app.tree;

import fr.veldafen.natjet.echo.app.common.ColumnDataModel;

/**
 * The data of a tree. Its rows (as a {@link ColumnDataModel}) are the nodes that are not hidden, depth first
 * from the root, as if every node were expanded. Its listeners are told of each change.
 */
public interface TreeModel extends ColumnDataModel {

    /** The root node. */
    Object getRoot();

    /** The child of a node at an index (hidden children included). */
    Object getChild(Object parent, int index);

    int getChildCount(Object parent);

    boolean isLeaf(Object node);

    /** The value of a node in a column. */
    Object getValueAt(Object node, int column);

    /** Inserts a node as the child of a node at an index (-1: at the end). */
    void addTreeNodeAt(DefaultTreeNode node, int index, DefaultTreeNode parent);

    /** Removes a node (and its children) from its parent. */
    void removeTreeNode(DefaultTreeNode node);
}
