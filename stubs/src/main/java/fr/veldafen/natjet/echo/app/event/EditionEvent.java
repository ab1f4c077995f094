// Stand-in for the web component framework (renderer not rebuilt): EditionEvent, the event of the in-place edition of a table's cell.
package fr.veldafen.natjet.echo.app.event;

import java.util.EventObject;

/**
 * The event of the in-place edition of a table's cell.
 */
public class EditionEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    /** Kinds of edition request: enter, leave (escape / save), delete, insert, tab forward / backward, up / down. */
    public static final int EDITION_IN = 1;
    public static final int EDITION_OUT_ESCAPE = 2;
    public static final int EDITION_OUT_SAVE = 3;
    public static final int EDITION_DELETE = 4;
    public static final int EDITION_TAB = 5;
    public static final int EDITION_TAB_BACKWARD = 6;
    public static final int EDITION_INSERT = 7;
    public static final int EDITION_DOWN = 8;
    public static final int EDITION_UP = 9;

    private final int type;

    private final int col;

    private final int row;

    /**
     * @param source the component that fires the event
     * @param type the kind of edition request (see the constants)
     * @param col the column of the cell
     * @param row the row of the cell (as shown)
     */
    public EditionEvent(Object source, int type, int col, int row) {
        super(source);
        this.type = type;
        this.col = col;
        this.row = row;
    }

    /** Returns the kind of edition request (see the constants). */
    public int getType() {
        return type;
    }

    /** Returns the column of the cell. */
    public int getCol() {
        return col;
    }

    /** Returns the row of the cell (as shown). */
    public int getRow() {
        return row;
    }
}
