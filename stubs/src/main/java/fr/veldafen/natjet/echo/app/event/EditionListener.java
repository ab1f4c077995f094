// Stand-in for the web component framework (renderer not rebuilt): EditionListener, the listener of the in-place edition of a table's cells.
package fr.veldafen.natjet.echo.app.event;

import java.io.Serializable;
import java.util.EventListener;

/**
 * The listener of the in-place edition of a table's cells.
 */
public interface EditionListener extends EventListener, Serializable {

    /** Called when the user entered the edition of a cell. */
    void editionIn(EditionEvent e);

    /** Called when the user left the edition without saving. */
    void editionOutEscape(EditionEvent e);

    /** Called when the user left the edition saving the value. */
    void editionOutSave(EditionEvent e);

    /** Called when the user asked to delete the row. */
    void editionDelete(EditionEvent e);

    /** Called when the user asked to insert a row. */
    void editionInsert(EditionEvent e);

    /** Called when the user moved to the next or previous cell (tab). */
    void editionTab(EditionEvent e);

    /** Called when the user moved to the cell above or below. */
    void editionUpDown(EditionEvent e);
}
