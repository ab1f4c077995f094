// Stand-in for the web component framework (renderer not rebuilt): TreeColumn, a shown column of a tree.
package fr.veldafen.natjet.echo.app.tree;

import fr.veldafen.natjet.echo.app.common.ColumnForModel;

/**
 * A shown column of a tree (column 0 holds the nodes' handles and icons).
 */
public class TreeColumn extends ColumnForModel {

    private static final long serialVersionUID = 1L;

    /**
     * @param modelIndex the column of the data shown
     */
    public TreeColumn(int modelIndex) {
        super(modelIndex);
    }
}
