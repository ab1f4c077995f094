// Stand-in for the web component framework (renderer not rebuilt): TreeRows, the rows of a tree model (its
// nodes that are not hidden, depth first from the root, every node expanded).
package fr.veldafen.natjet.echo.app.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the rows of a tree model in the order its getChild gives.
 */
final class TreeRows {

    private TreeRows() {
    }

    static List<Object> rows(TreeModel model) {
        List<Object> rows = new ArrayList<Object>();
        Object root = model.getRoot();
        if (root != null) {
            add(model, root, rows);
        }
        return rows;
    }

    private static void add(TreeModel model, Object node, List<Object> rows) {
        if (node instanceof DefaultTreeNode && ((DefaultTreeNode) node).isHidden()) {
            return;
        }
        rows.add(node);
        for (int i = 0; i < model.getChildCount(node); i++) {
            add(model, model.getChild(node, i), rows);
        }
    }
}
