// Stand-in for the web component framework (renderer not rebuilt): EditionListenable, a table whose cells
// are edited in place: tells EditionListeners when a cell enters or leaves edition.
package fr.veldafen.natjet.echo.app.able;

import fr.veldafen.natjet.echo.app.event.EditionListener;

public interface EditionListenable {

    void addEditionListener(EditionListener l);

    void removeEditionListener(EditionListener l);

    /** Puts a cell (column, row) in edition, as if the user entered it. */
    void forceEditionIn(int column, int row);

    /** Ends the edition of the cell in edition, if any. */
    void forceEditionOut();

    /** Whether the cells can only be edited (not selected). */
    boolean isEditionOnly();

    void setEditionOnly(boolean editionOnly);
}
