// Stand-in for the web component framework (renderer not rebuilt): DefaultTreeCellRenderer, the renderer
// showing a cell of a tree as a label of its value's text.
package fr.veldafen.natjet.echo.app.tree;

import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.Label;
import fr.veldafen.natjet.echo.app.Tree;

/**
 * Shows a cell as a label of its value's text (an empty label for null).
 */
public class DefaultTreeCellRenderer implements TreeCellRenderer {

    private static final long serialVersionUID = 1L;

    @Override
    public Component getTreeCellRendererComponent(Tree tree, TreePath treePath, Object value, int column, int row) {
        return new Label(value == null ? "" : value.toString());
    }
}
