// Stand-in for the web component framework (renderer not rebuilt): ListSelectionModel, the selected
// indexes of a list component.
package fr.veldafen.natjet.echo.app.list;

import fr.veldafen.natjet.echo.app.common.SelectionModel;

/** A selection of indexes (single or multiple selection mode, see SelectionModel). */
public interface ListSelectionModel extends SelectionModel {

    boolean isSelectedIndex(int index);

    void setSelectedIndex(int index, boolean selected);

    /** Lowest selected index, or -1. */
    int getMinSelectedIndex();

    /** Highest selected index, or -1. */
    int getMaxSelectedIndex();

}
