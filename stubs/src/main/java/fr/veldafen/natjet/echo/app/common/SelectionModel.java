// Stand-in for the web component framework (renderer not rebuilt): SelectionModel, what the selection models
// of lists, tables and trees share (selection mode, clearing, listeners).
package fr.veldafen.natjet.echo.app.common;

import java.io.Serializable;

import fr.veldafen.natjet.echo.app.event.ChangeListener;

/**
 * The common part of the selection models: the list selection model (indexes) and the tree selection model
 * (paths) extend it.
 */
public interface SelectionModel extends Serializable {

    /** One item at most is selected. */
    int SINGLE_SELECTION = 0;
    /** Any number of items may be selected. */
    int MULTIPLE_SELECTION = 2;

    /** Returns {@link #SINGLE_SELECTION} or {@link #MULTIPLE_SELECTION}. */
    int getSelectionMode();

    /** Sets the mode; going to single selection keeps one selected item at most. */
    void setSelectionMode(int selectionMode);

    /** Unselects everything. */
    void clearSelection();

    /** The listeners are told of each change of the selection. */
    void addChangeListener(ChangeListener l);

    void removeChangeListener(ChangeListener l);
}
