// Stand-in for the web component framework (renderer not rebuilt): ColumnSortEvent, the event of a request
// to sort a column of a table; the listeners may change the column or direction, or prevent the sort.
package fr.veldafen.natjet.echo.app.event;

import java.util.EventObject;

/**
 * The event of a request to sort a column. The component that fires it reads back {@link #getColumn()},
 * {@link #getDirection()} and {@link #isDefaultPrevented()} once the listeners are done.
 */
public class ColumnSortEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    /** Sort directions. */
    public static final int DESCENDING = -1;
    public static final int UNSORTED = 0;
    public static final int ASCENDING = 1;

    private int column;
    private int direction;
    private boolean defaultPrevented;

    /**
     * @param source the table
     * @param column the column to sort
     * @param direction {@link #ASCENDING}, {@link #DESCENDING} or {@link #UNSORTED}
     */
    public ColumnSortEvent(Object source, int column, int direction) {
        super(source);
        this.column = column;
        this.direction = direction;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    /** Returns -1 descending, 1 ascending, 0 unsorted. */
    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    /** Cancels the sort that the request would cause. */
    public void preventDefault() {
        defaultPrevented = true;
    }

    public boolean isDefaultPrevented() {
        return defaultPrevented;
    }
}
