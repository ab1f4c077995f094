package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsTableCellModel;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjetinternal.window.PvEditableTableEditorLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Rows of an editable table: the data and the edition state of each row, and the foregrounds of
 * the cells showing a volatile foreground. The static methods give the rules shared by the
 * editable tables (rows as arrays of cell values, insertions, edition states).
 */
@NsCopyright
public class PvEditableTable implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** Data and edition state of a row. */
	private static class RowInfo implements Serializable
	{
		private static final long serialVersionUID = 1L;

		Object data;
		INsTableCellModel.EditRowState state;

		RowInfo(Object data, INsTableCellModel.EditRowState state)
		{
			this.data = data;
			this.state = state;
		}
	}

	/** Position of a cell. */
	private static final class Cell implements Serializable
	{
		private static final long serialVersionUID = 1L;

		final int column;
		final int row;

		Cell(int column, int row)
		{
			this.column = column;
			this.row = row;
		}

		@Override
		public boolean equals(Object other)
		{
			return other instanceof Cell && ((Cell) other).column == column && ((Cell) other).row == row;
		}

		@Override
		public int hashCode()
		{
			// Equal cells give equal hashes. For example, column 2 and row 5 give 2 * 31 + 5 = 67.
			// Cells such as (0, 31) and (1, 0) also share 31 but stay apart through equals.
			return column * 31 + row;
		}
	}

	private final List<RowInfo> rows = new ArrayList<RowInfo>();
	private final Map<Cell, NsColor> volatileForegrounds = new HashMap<Cell, NsColor>();

	/** @return the number of rows. */
	public int getRowCount()
	{
		return rows.size();
	}

	/**
	 * Inserts a row; an index out of bounds appends it. The volatile foregrounds of the rows
	 * after it move with them.
	 */
	public void insert(int row, Object data, INsTableCellModel.EditRowState state)
	{
		// A negative index or one past the end appends. For example, with 3 rows, inserting at 7
		// gives position 3.
		int position = (row < 0 || row > rows.size()) ? rows.size() : row;
		rows.add(position, new RowInfo(data, state));
		// The shift comes after the add. Records at rows from the new position move down by one,
		// so a record at row 2 moves to row 3 when inserting at 2.
		shiftVolatileForegrounds(position, 1);
	}

	/**
	 * Removes a row; ignored out of bounds.
	 */
	public void deleteAt(int row)
	{
		if (row < 0 || row >= rows.size())
			return;
		rows.remove(row);
		// The records of the removed row are dropped first. Otherwise they would stay on the index
		// now taken by the next row, or be overwritten by its shifted records.
		for (Iterator<Cell> it = volatileForegrounds.keySet().iterator(); it.hasNext();)
			if (it.next().row == row)
				it.remove();
		// Records of the rows after the removed one move up by one to follow their rows.
		shiftVolatileForegrounds(row + 1, -1);
	}

	/** Removes every row. */
	public void deleteAll()
	{
		rows.clear();
		volatileForegrounds.clear();
	}

	/** @return the data of a row, null out of bounds. */
	public Object getData(int row)
	{
		return (row < 0 || row >= rows.size()) ? null : rows.get(row).data;
	}

	/** Changes the data of a row; ignored out of bounds. */
	public void setData(int row, Object data)
	{
		if (row >= 0 && row < rows.size())
			rows.get(row).data = data;
	}

	/** @return the edition state of a row, null out of bounds. */
	public INsTableCellModel.EditRowState getState(int row)
	{
		return (row < 0 || row >= rows.size()) ? null : rows.get(row).state;
	}

	/** Changes the edition state of a row; ignored out of bounds. */
	public void setState(int row, INsTableCellModel.EditRowState state)
	{
		if (row >= 0 && row < rows.size())
			rows.get(row).state = state;
	}

	/**
	 * Records the real foreground of a cell before a volatile one is shown; the first record is
	 * kept while the volatile foreground lasts.
	 */
	public void recordVolatileForeground(int column, int row, NsColor color)
	{
		Cell cell = new Cell(column, row);
		// A second volatile foreground on the same cell must not replace the real foreground
		// recorded first.
		if (!volatileForegrounds.containsKey(cell))
			volatileForegrounds.put(cell, color);
	}

	/**
	 * @return the real foreground of a cell showing a volatile one, null when the cell shows its
	 *         real foreground.
	 */
	public NsColor retrieveVolatileForeground(int column, int row)
	{
		return volatileForegrounds.get(new Cell(column, row));
	}

	/** Forgets the volatile foreground of a cell. */
	public void removeVolatileForeground(int column, int row)
	{
		volatileForegrounds.remove(new Cell(column, row));
	}

	private void shiftVolatileForegrounds(int fromRow, int shift)
	{
		// Nothing to move when no cell shows a volatile foreground.
		if (volatileForegrounds.isEmpty())
			return;
		// Moved entries are collected apart and put back after the loop. Putting them during the
		// loop would break the iteration, and a shift of +1 could overwrite row 4 before row 4
		// itself moves.
		Map<Cell, NsColor> moved = new HashMap<Cell, NsColor>();
		for (Iterator<Map.Entry<Cell, NsColor>> it = volatileForegrounds.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry<Cell, NsColor> entry = it.next();
			if (entry.getKey().row >= fromRow)
			{
				moved.put(new Cell(entry.getKey().column, entry.getKey().row + shift), entry.getValue());
				it.remove();
			}
		}
		volatileForegrounds.putAll(moved);
	}

	// ---------------------------------------------------------------------------------------------
	// Rules of the editable tables
	// ---------------------------------------------------------------------------------------------

	/**
	 * @return the values of the cells of a row, null out of bounds.
	 */
	public static Object[] getRow(IPvEditableTable table, int row)
	{
		if (row < 0 || row >= table.getRowCount())
			return null;
		// The array has one value per column of the table.
		Object[] values = new Object[table.getColumnCount()];
		for (int column = 0; column < values.length; column++)
			values[column] = table.getValueAt(column, row);
		return values;
	}

	/**
	 * Changes the values of the cells of a row, as many as the row and the array both have.
	 */
	public static void setRow(IPvEditableTable table, int row, Object[] columns)
	{
		if (columns == null || row < 0 || row >= table.getRowCount())
			return;
		// Extra values of the array are ignored, and columns beyond the array keep their values.
		int count = Math.min(table.getColumnCount(), columns.length);
		for (int column = 0; column < count; column++)
			table.setValueAt(column, row, columns[column]);
	}

	/**
	 * @return the values of the cells of every row.
	 */
	public static List<Object[]> getRows(IPvEditableTable table)
	{
		List<Object[]> result = new ArrayList<Object[]>();
		for (int row = 0; row < table.getRowCount(); row++)
			result.add(getRow(table, row));
		return result;
	}

	/**
	 * @return the index brought back into the insertion bounds (a negative index appends).
	 */
	public static int correctBounds(IPvEditableTable table, int index)
	{
		// Same rule as the row insertion: with 3 rows, -1 or 5 give 3, while 0 to 3 stay.
		return (index < 0 || index > table.getRowCount()) ? table.getRowCount() : index;
	}

	/**
	 * Inserts a row of cell values.
	 */
	public static void insert(IPvEditableTable table, int index, Object[] columns)
	{
		table.internalInsert(correctBounds(table, index), columns, null);
	}

	/**
	 * Inserts a row of cell values with its data.
	 */
	public static void insert(IPvEditableTable table, int index, Object[] columns, Object data)
	{
		table.internalInsert(correctBounds(table, index), columns, data);
	}

	/**
	 * Inserts a row: an array gives the values of the cells; any other object is the data of a
	 * row of empty cells.
	 */
	public static void insert(IPvEditableTable table, int index, Object item)
	{
		if (item instanceof Object[])
			insert(table, index, (Object[]) item);
		else
			insert(table, index, new Object[table.getColumnCount()], item);
	}

	/**
	 * Inserts rows from the given index, in the order of the collection.
	 */
	public static void insert(IPvEditableTable table, int index, Collection<? extends Object> items)
	{
		if (items == null)
			return;
		// The position is corrected once and then advances, so the items keep the collection
		// order. For example, index 1 with [a, b] puts a at 1 and b at 2.
		int position = correctBounds(table, index);
		for (Object item : items)
			insert(table, position++, item);
	}

	/** Appends a row (see {@link #insert(IPvEditableTable, int, Object)}). */
	public static void insertAtEnd(IPvEditableTable table, Object item)
	{
		insert(table, table.getRowCount(), item);
	}

	/** Appends a row of cell values with its data. */
	public static void insertAtEnd(IPvEditableTable table, Object[] columns, Object data)
	{
		insert(table, table.getRowCount(), columns, data);
	}

	/** Appends rows, in the order of the collection. */
	public static void insertAtEnd(IPvEditableTable table, Collection<? extends Object> items)
	{
		insert(table, table.getRowCount(), items);
	}

	/**
	 * Shows the edition state of a row in its cells of type EditState.
	 */
	public static void setEditRowState(IPvEditableTable table, int row, INsTableCellModel.EditRowState state)
	{
		if (row < 0 || row >= table.getRowCount())
			return;
		for (int column = 0; column < table.getColumnCount(); column++)
		{
			INsTableCellModel model = table.internalGetCellModelAt(column, row);
			// Cells without a model or of another type keep their values.
			if (model != null && model.getType() == INsTableCellModel.CellType.EditState)
				table.setValueAt(column, row, state);
		}
	}

	/**
	 * @return the index of the first row carrying the data, -1 when none.
	 */
	public static int getRowData(IPvEditableTable table, Object data)
	{
		for (int row = 0; row < table.getRowCount(); row++)
		{
			Object rowData = table.getData(row);
			// A null data matches a row whose data is null; otherwise equals decides, and the
			// first row wins.
			if (rowData == null ? data == null : rowData.equals(data))
				return row;
		}
		return -1;
	}

	/**
	 * @return the editor of the cell whose component holds the native component, null when none.
	 */
	public static PvTableEditor searchCellFromNative(IPvEditableTable table, Object nativeComponent)
	{
		if (nativeComponent == null)
			return null;
		PvEditableTableEditorLayout layout = table.getEditorLayout();
		if (layout == null)
			return null;
		for (int row = 0; row < table.getRowCount(); row++)
			for (int column = 0; column < table.getColumnCount(); column++)
			{
				PvTableEditor editor = layout.getEditor(column, row);
				// Rows are searched first, then columns; the first editor found wins.
				if (editor != null && editor.getComponent() != null && editor.getComponent().containsNative(nativeComponent))
					return editor;
			}
		return null;
	}
}
