// Stand-in for the web component framework (renderer not rebuilt): TreeSelectionModel, the selected nodes of a
// tree, as paths.
package fr.veldafen.natjet.echo.app.tree;

import fr.veldafen.natjet.echo.app.common.SelectionModel;

/**
 * The selected nodes of a tree, as paths.
 */
public interface TreeSelectionModel extends SelectionModel {

    /** The first selected path, or null. */
    TreePath getSelectionPath();

    /** The selected paths in the order they were selected, or null when none is. */
    TreePath[] getSelectionPaths();

    /** Selects only this path (null: none). */
    void setSelectionPath(TreePath path);

    /** Selects only these paths (in single selection, the first one). */
    void setSelectionPaths(TreePath[] paths);

    boolean isPathSelected(TreePath path);
}
