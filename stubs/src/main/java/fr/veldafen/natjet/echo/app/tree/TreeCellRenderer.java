// Stand-in for the web component framework (renderer not rebuilt): TreeCellRenderer, what gives the component
// that shows a cell of a tree.
package fr.veldafen.natjet.echo.app.tree;

import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.Tree;
import fr.veldafen.natjet.echo.app.common.CellRenderer;

/**
 * Gives the component that shows a cell of a tree.
 */
public interface TreeCellRenderer extends CellRenderer {

    /**
     * @param tree the tree
     * @param treePath the path of the node of the row
     * @param value the cell's value
     * @param column the column of the data
     * @param row the shown row
     * @return the component showing the cell (null: an empty cell)
     */
    Component getTreeCellRendererComponent(Tree tree, TreePath treePath, Object value, int column, int row);
}
