// Stand-in for the maker's tools library: a rectangular range of cells of a grid.
package fr.veldafen.tools.cells;

import java.io.Serializable;

/**
 * A rectangular range of cells, from a first to a last column and row (both included; the bounds
 * are put in order).
 */
public class NsCellsRange implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int firstColumn;
	private final int firstRow;
	private final int lastColumn;
	private final int lastRow;

	public NsCellsRange(int column1, int row1, int column2, int row2) {
		this.firstColumn = Math.min(column1, column2);
		this.lastColumn = Math.max(column1, column2);
		this.firstRow = Math.min(row1, row2);
		this.lastRow = Math.max(row1, row2);
	}

	public int getLastRow() {
		return lastRow;
	}

	/**
	 * @return true when the cell is in the range
	 */
	public boolean contains(int column, int row) {
		return firstColumn <= column && column <= lastColumn && firstRow <= row && row <= lastRow;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof NsCellsRange))
			return false;
		NsCellsRange r = (NsCellsRange) o;
		return firstColumn == r.firstColumn && firstRow == r.firstRow && lastColumn == r.lastColumn && lastRow == r.lastRow;
	}

	@Override
	public int hashCode() {
		return ((firstColumn * 31 + firstRow) * 31 + lastColumn) * 31 + lastRow;
	}

	@Override
	public String toString() {
		return "(" + firstColumn + "," + firstRow + ")-(" + lastColumn + "," + lastRow + ")";
	}
}
