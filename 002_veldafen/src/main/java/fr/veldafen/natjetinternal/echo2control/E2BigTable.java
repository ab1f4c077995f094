package fr.veldafen.natjetinternal.echo2control;

import fr.veldafen.natjet.echo.app.common.AbstractColorModel;
import fr.veldafen.natjet.echo.app.common.ColumnDataModel;
import fr.veldafen.natjet.echo.app.common.SortableColumnDataModel;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjetinternal.behavior.IPvBigTableService;
import fr.veldafen.natjetinternal.behavior.PvBigTable;
import fr.veldafen.natjetinternal.echo2impl.E2HeaderTable;
import fr.veldafen.natjetinternal.echo2impl.E2Tools;

/**
 * Base bridge between the logic big grid and its Echo table; row and cell edits are no-ops unless
 * a subclass overrides them.
 */
public abstract class E2BigTable implements IPvBigTableService
{
	/**
	 * Set once by a subclass constructor through setBigTable, right after super(table).
	 */
	PvBigTable bigTable;
	E2HeaderTable<?,?> e2Table;

	public E2BigTable(E2HeaderTable<?,?> table)
	{
		e2Table = table;
	}

	/**
	 * Set the logic big grid component.
	 */
	public void setBigTable(PvBigTable bigTable)
	{
		this.bigTable = bigTable;
	}

	/**
	 * Returns the logic big grid component.
	 */
	protected PvBigTable getBigTable()
	{
		return bigTable;
	}

	/**
	 * Returns the Echo3 big grid component.
	 */
	public E2HeaderTable getTable()
	{
		return e2Table;
	}

	/**
	 * Returns the Echo3 SortableColumnDataModel the big grid model.
	 */
	protected SortableColumnDataModel e3GetSortableModel()
	{
		// The native table model must be a SortableColumnDataModel, or this cast fails.
		return (SortableColumnDataModel) getTable().getNativeComponent().getModel();
	}

	/**
	 *
	 * @return Returns the Echo ColumnDataModel of the big grid
	 */
	protected abstract ColumnDataModel e3GetModel();
	
	/**
	 *
	 * @return Returns the Echo AbstractColorModel of the big grid
	 */
	protected AbstractColorModel e3GetColorModel()
	{
		return e2Table.getNativeComponent().getColorModel();
	}
	
	/**
	 * Delete the line at specified row.
	 *
	 * @param row: the row to delete.
	 */
	public void deleteAt(int row)
	{
	}

	/**
	 * Delete all the lines of the bigGrid.
	 */
	public void deleteAll()
	{
	}

	/**
	 * Insert a line at specified row.
	 *
	 * @param row: the insertion row.
	 * @param columns: a table of columns value.

	 */
	public void insert(int row, Object[] columns)
	{
	}

	/**
	 * Insert a line at end of bigTable.
	 *
	 * @param columns: a table of columns value.
	 */
	public void insertAtEnd(Object[] columns)
	{
	}

	/**
	 * Get the value at column and row
	 * @param column
	 * @param row
	 * @return data
	 */
	public Object getValueAt(int column, int row)
	{
		return null;
	}

	/**
	 * Set the value at column and row.
	 *
	 * @param column
	 * @param row
	 * @param newValue
	 */
	public void setValueAt(int column, int row, Object newValue)
	{
	}

	/**
	 * Sets the specified row with the given columns array.
	 *
	 * @param row: the concerned row.
	 * @param columns: a table of columns.
	 */
	public void setRow(int row, Object[] columns)
	{
		// Rows outside 0 to rowCount-1 are ignored silently, with no exception.
		if (row < 0 || row >= getRowCount())
			return;

		// Copies only as many cells as both sides have; for example 5 columns and 3 values set
		// columns 0 to 2 and leave 3 and 4 unchanged.
		int nbColumn = Math.min(getColumnCount(), columns.length);
		for (int column = 0; column < nbColumn; column++)
			setValueAt(column, row, columns[column]);
	}


	/**
	 *
	 * @return The column count.
	 */
	public int getColumnCount()
	{
		return e3GetModel().getColumnCount();
	}

	/**
	 *
	 * @return The row count.
	 */
	public int getRowCount()
	{
		return e3GetModel().getRowCount();
	}

	/**
	 * Set the background color of specified row.
	 *
	 * @param row: the concerned row.
	 * @param color: The color to set.
	 */
	public void setRowBackground(int row, NsColor color)
	{
		// Without a color model every color setter here does nothing.
		if (e3GetColorModel() == null)
			return;

		e3GetColorModel().setRowBackground(row, E2Tools.E2ColorNs2Echo2(color));
	}

	/**
	 * Set the foreground color of specified row.
	 *
	 * @param row: the concerned row.
	 * @param color: The color to set.
	 */
	public void setRowForeground(int row, NsColor color)
	{
		if (e3GetColorModel() == null)
			return;

		e3GetColorModel().setRowForeground(row, E2Tools.E2ColorNs2Echo2(color));
	}

	/**
	 * Set the background color of specified cell.
	 *
	 * @param column: the concerned column.
	 * @param row: the concerned row.
	 * @param color: The color to set.
	 */
	public void setCellBackground(int column, int row, NsColor color)
	{
		if (e3GetColorModel() == null)
			return;

		e3GetColorModel().setCellBackground(column, row, E2Tools.E2ColorNs2Echo2(color));
	}

	/**
	 * Set the foreground color of specified cell.
	 *
	 * @param column: the concerned column.
	 * @param row: the concerned row.
	 * @param color: The color to set.
	 */
	public void setCellForeground(int column, int row, NsColor color)
	{
		if (e3GetColorModel() == null)
			return;

		e3GetColorModel().setCellForeground(column, row, E2Tools.E2ColorNs2Echo2(color));
	}
}
