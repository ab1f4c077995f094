package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsEditableTable;
import fr.veldafen.natjet.control.INsGridView;
import fr.veldafen.natjet.control.NsDefaultTableHeaderModel;
import fr.veldafen.natjet.control.NsGridCell;
import fr.veldafen.natjet.exception.ENsDataControlException;
import fr.veldafen.natjetinternal.behavior.PvMultiRowable;
import fr.veldafen.natjetinternal.behavior.PvWidget;
import fr.veldafen.tools.cells.NsAxisType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Model of a grid view: a cell ({@link PvGridCell}) at each place of the grid, and the widths of
 * the columns. A merged area is led by its main cell (its top left cell, spanning the area); the
 * other cells of the area are covered by it and are not shown.
 */
@NsCopyright
public class PvGridView implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** Width in pixels of a column whose width was never given. */
	public static final int DEFAULT_COLUMN_WIDTH = 100;

	/**
	 * A place of the grid: the cell of the application (an NsGridCell, made here while the
	 * application gave none), and the merged area it leads or is covered by.
	 */
	public static class PvGridCell implements Serializable
	{
		/**
		 * Describes one place of the grid and its share in a merged area.
		 */
		private static final long serialVersionUID = 1L;

		private NsGridCell cell;
		private boolean defaultCell = true;
		private boolean userCell = false;
		private int width = 1;
		private int height = 1;
		/**
		 * Null when the cell leads its own area. Otherwise it points to the main cell of the area
		 * covering this cell. Width and height only count on a main cell.
		 */
		private PvGridCell main = null;

		/**
		 * Cell never given by the application: no value, shown as read only text.
		 */
		public PvGridCell()
		{
			// Each cell starts with a model; setCell keeps the rule that a cell always has one.
			cell = new NsGridCell(null, new NsDefaultTableHeaderModel());
		}

		/** @return the cell of the application (never null). */
		public NsGridCell getCell()
		{
			return cell;
		}

		/**
		 * @param cell the new cell; a cell without model is shown as read only text.
		 * @param userCell true when the application gave this NsGridCell itself, false when it
		 *            wraps a plain value.
		 */
		public void setCell(NsGridCell cell, boolean userCell)
		{
			// A given cell without a model gets the default header model. This changes the cell
			// object that was passed in.
			if (cell.getCellModel() == null)
				cell.setCellModel(new NsDefaultTableHeaderModel());
			this.cell = cell;
			this.userCell = userCell;
			defaultCell = false;
		}

		/** @return true while the application gave no cell nor value here. */
		public boolean isDefaultGridCell()
		{
			return defaultCell;
		}

		/** @return what the application gave: its NsGridCell, or the plain value. */
		public Object getUserData()
		{
			return userCell ? cell : cell.getData();
		}

		/** @return true when the cell is not covered by a merged area. */
		public boolean isMainCell()
		{
			return main == null;
		}

		/** @return the number of columns of the area led by the cell (1 when not merged). */
		public int getWidth()
		{
			return width;
		}

		/** @return the number of rows of the area led by the cell (1 when not merged). */
		public int getHeight()
		{
			return height;
		}
	}

	private final IPvGridView owner;
	/**
	 * Each array holds exactly columnWidths.size() cells; setColumnCount keeps the two in step.
	 */
	private final List<PvGridCell[]> rows = new ArrayList<PvGridCell[]>();
	/**
	 * The size of this list is the column count.
	 */
	private final List<Integer> columnWidths = new ArrayList<Integer>();

	/**
	 * @param owner the grid view told the widths of its cells.
	 */
	public PvGridView(IPvGridView owner)
	{
		this.owner = owner;
	}

	// ---------------------------------------------------------------------------------------------
	// Properties
	// ---------------------------------------------------------------------------------------------

	/**
	 * No fixed row.
	 */
	public static void setDefaultProperties(IPvGridView ctrl)
	{
		PvWidget.setDefaultProperties(ctrl);
		ctrl.setFixedRows(0);
	}

	/**
	 * Applies the properties present in the map (with ColumnCount, RowCount and EditionOnSelect of
	 * the editable tables).
	 */
	public static void setLoadProperties(IPvGridView ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
		if (propertyExist(loadProperties, INsEditableTable.properties.ColumnCount))
			ctrl.setColumnCount(getIntProperty(loadProperties, INsEditableTable.properties.ColumnCount));
		if (propertyExist(loadProperties, INsEditableTable.properties.RowCount))
			ctrl.setRowCount(getIntProperty(loadProperties, INsEditableTable.properties.RowCount));
		if (propertyExist(loadProperties, INsEditableTable.properties.EditionOnSelect))
			ctrl.setEditionOnSelect(getBooleanProperty(loadProperties, INsEditableTable.properties.EditionOnSelect));
		if (propertyExist(loadProperties, INsGridView.properties.FixedRows))
			ctrl.setFixedRows(getIntProperty(loadProperties, INsGridView.properties.FixedRows));
		if (propertyExist(loadProperties, INsGridView.properties.HorizontalAxis))
			ctrl.setHorizontalAxis(getEnumProperty(loadProperties, INsGridView.properties.HorizontalAxis, NsAxisType.class));
		if (propertyExist(loadProperties, INsGridView.properties.VerticalAxis))
			ctrl.setVerticalAxis(getEnumProperty(loadProperties, INsGridView.properties.VerticalAxis, NsAxisType.class));
	}

	/**
	 * Inserts a row made of the given values, with the given data.
	 * @param index index of the row, brought back into the bounds.
	 */
	public static void insert(IPvGridView ctrl, int index, Object[] columns, Object data)
	{
		index = PvMultiRowable.correctBounds(ctrl, index);
		ctrl.internalInsert(index);
		// Values beyond the column count are dropped. A null value leaves the inserted cell as it
		// is.
		if (columns != null)
			for (int column = 0; column < columns.length && column < ctrl.getColumnCount(); column++)
				if (columns[column] != null)
					ctrl.setValueAt(column, index, columns[column]);
		// The data is set even when no values are given.
		ctrl.setData(index, data);
	}

	// ---------------------------------------------------------------------------------------------
	// Size of the grid
	// ---------------------------------------------------------------------------------------------

	public int getColumnCount()
	{
		return columnWidths.size();
	}

	public int getRowCount()
	{
		return rows.size();
	}

	/**
	 * Adds default cells at the end of the rows, or removes the last columns (a merged area
	 * cut is narrowed).
	 */
	public void setColumnCount(int columnCount)
	{
		// A negative count is read as 0.
		if (columnCount < 0)
			columnCount = 0;
		int old = getColumnCount();
		// Areas cut by the new right edge are narrowed before their cells are dropped. An area at
		// column 2 with width 4, cut to 4 columns, becomes width 2.
		if (columnCount < old)
			for (PvGridCell[] row : rows)
				for (int column = 0; column < columnCount; column++)
					if (row[column].isMainCell() && column + row[column].width > columnCount)
						row[column].width = columnCount - column;
		// Each row is copied into a new array: kept cells stay, and new columns get default cells.
		for (int index = 0; index < rows.size(); index++)
		{
			PvGridCell[] row = new PvGridCell[columnCount];
			PvGridCell[] oldRow = rows.get(index);
			for (int column = 0; column < columnCount; column++)
				row[column] = column < oldRow.length ? oldRow[column] : new PvGridCell();
			rows.set(index, row);
		}
		// Kept columns keep their width; added columns get DEFAULT_COLUMN_WIDTH.
		while (columnWidths.size() > columnCount)
			columnWidths.remove(columnWidths.size() - 1);
		while (columnWidths.size() < columnCount)
			columnWidths.add(DEFAULT_COLUMN_WIDTH);
	}

	/**
	 * Inserts a row of default cells; a merged area crossing the place of the row grows by it.
	 */
	public void insertLine(int row)
	{
		// A row out of range is appended at the end.
		if (row < 0 || row > rows.size())
			row = rows.size();
		PvGridCell[] line = new PvGridCell[getColumnCount()];
		for (int column = 0; column < line.length; column++)
			line[column] = new PvGridCell();
		// Only a row placed between two existing rows can fall inside an area. At either end the
		// new row stays plain.
		if (row > 0 && row < rows.size())
		{
			// Cells between two rows of a same area are covered by its main cell
			PvGridCell[] above = rows.get(row - 1);
			PvGridCell[] below = rows.get(row);
			for (int column = 0; column < line.length; column++)
			{
				PvGridCell main = above[column].isMainCell() ? above[column] : above[column].main;
				if (main == (below[column].isMainCell() ? below[column] : below[column].main) && main != below[column])
				{
					line[column].main = main;
					// The height grows once, at the area's first column. For example, an area 3
					// columns wide crossing the new row grows by 1, not by 3.
					if (positionOf(main, column, row - 1)[0] == column)
						main.height++;
				}
			}
		}
		// The row is added only after the checks, because they read rows row-1 and row at their
		// old indices.
		rows.add(row, line);
	}

	/**
	 * Removes a row; a merged area crossing it shrinks, an area led by a cell of the row is led by
	 * the cell below.
	 */
	public void deleteAt(int row)
	{
		// A row out of range is ignored.
		if (row < 0 || row >= rows.size())
			return;
		PvGridCell[] line = rows.get(row);
		PvGridCell[] below = row + 1 < rows.size() ? rows.get(row + 1) : null;
		for (int column = 0; column < line.length; column++)
		{
			PvGridCell cell = line[column];
			// The main cell of a tall area hands the area to the cell below it. For example, an
			// area 2 wide and 3 high that loses its first row is led by the next cell, now 2 wide
			// and 2 high.
			if (cell.isMainCell() && cell.height > 1 && below != null)
			{
				// The cell below leads the rest of the area
				PvGridCell heir = below[column];
				heir.main = null;
				heir.width = cell.width;
				heir.height = cell.height - 1;
				// Every remaining cell of the area, except the heir, is pointed at the heir.
				for (int r = row + 1; r < row + cell.height && r < rows.size(); r++)
					for (int c = column; c < column + cell.width && c < line.length; c++)
						if (rows.get(r)[c] != heir)
							rows.get(r)[c].main = heir;
			}
			else if (!cell.isMainCell() && positionOf(cell.main, column, row)[0] == column)
				cell.main.height--;
		}
		// The row is removed last, because the loop reads the rows below at their old indices.
		rows.remove(row);
	}

	/** Removes every row. */
	public void deleteAll()
	{
		// Column widths are kept, so rows inserted later get the same columns.
		rows.clear();
	}

	/** @return the cells of a row, null when out of range. */
	public PvGridCell[] getRow(int row)
	{
		// Returns the grid's own array, so writing to it changes the grid.
		return row >= 0 && row < rows.size() ? rows.get(row) : null;
	}

	// ---------------------------------------------------------------------------------------------
	// Cells
	// ---------------------------------------------------------------------------------------------

	/** @return the cell at the given place (covered or not), null when out of the grid. */
	public PvGridCell getSubCell(int column, int row)
	{
		if (row < 0 || row >= rows.size() || column < 0 || column >= getColumnCount())
			return null;
		return rows.get(row)[column];
	}

	/**
	 * @return the cell at the given place, to be given a value.
	 * @throws ENsDataControlException when the place is out of the grid.
	 */
	public PvGridCell createCell(int column, int row)
	{
		// Cells already exist at each place; this only checks the bounds.
		PvGridCell cell = getSubCell(column, row);
		if (cell == null)
			throw new ENsDataControlException("Cell (" + column + ", " + row + ") out of the grid of " + getColumnCount()
					+ " columns and " + getRowCount() + " rows", owner);
		return cell;
	}

	/** @return the cell leading the area of the given place, null when out of the grid. */
	public PvGridCell getMainCell(int column, int row)
	{
		PvGridCell cell = getSubCell(column, row);
		return cell == null || cell.isMainCell() ? cell : cell.main;
	}

	public boolean isMainCell(int column, int row)
	{
		PvGridCell cell = getSubCell(column, row);
		return cell != null && cell.isMainCell();
	}

	/** @return the column of the cell leading the area of the given place. */
	public int getMainColumn(int column, int row)
	{
		PvGridCell cell = getSubCell(column, row);
		// Outside the grid, or for a main cell, the place's own column is returned.
		return cell == null || cell.isMainCell() ? column : positionOf(cell.main, column, row)[0];
	}

	/** @return the row of the cell leading the area of the given place. */
	public int getMainRow(int column, int row)
	{
		PvGridCell cell = getSubCell(column, row);
		return cell == null || cell.isMainCell() ? row : positionOf(cell.main, column, row)[1];
	}

	/**
	 * @return the place {column, row} of a main cell, searched above and left of a place of its
	 *         area (that place when not found).
	 */
	private int[] positionOf(PvGridCell main, int column, int row)
	{
		// The search goes up and left only, since a main cell is never below or right of the cells
		// it covers. Math.min clamps a place beyond the grid. The cost grows with rows times
		// columns.
		for (int r = Math.min(row, rows.size() - 1); r >= 0; r--)
		{
			PvGridCell[] line = rows.get(r);
			for (int c = Math.min(column, line.length - 1); c >= 0; c--)
				if (line[c] == main)
					return new int[] { c, r };
		}
		return new int[] { column, row };
	}

	/**
	 * Merges the area into its top left cell; the grid grows to hold the area, and the merged
	 * areas it overlaps are split first.
	 */
	public void mergeCell(int column, int row, int width, int height)
	{
		// An area with a negative origin or an empty size is ignored.
		if (column < 0 || row < 0 || width < 1 || height < 1)
			return;
		// The grid grows to hold the area, so a merge can add both columns and rows.
		if (getColumnCount() < column + width)
			setColumnCount(column + width);
		while (getRowCount() < row + height)
			insertLine(getRowCount());
		// Every area touching the target is split whole, including its parts outside the target.
		// This leaves no cell pointing at an old main.
		for (int r = row; r < row + height; r++)
			for (int c = column; c < column + width; c++)
				split(getMainCell(c, r));
		// The top left cell leads the area; split has already cleared its own main.
		PvGridCell main = rows.get(row)[column];
		main.width = width;
		main.height = height;
		for (int r = row; r < row + height; r++)
			for (int c = column; c < column + width; c++)
				if (rows.get(r)[c] != main)
					rows.get(r)[c].main = main;
	}

	/**
	 * Makes every cell of the area of a main cell a cell of its own.
	 */
	private void split(PvGridCell main)
	{
		// A plain cell has no covered cells to free.
		if (main == null || (main.width == 1 && main.height == 1))
			return;
		// Covered cells are found by scanning the whole grid, since only they hold the link to
		// their main.
		for (PvGridCell[] line : rows)
			for (PvGridCell cell : line)
				if (cell.main == main)
					cell.main = null;
		main.width = 1;
		main.height = 1;
	}

	// ---------------------------------------------------------------------------------------------
	// Widths
	// ---------------------------------------------------------------------------------------------

	/** @return the width in pixels of a column, the default one out of the grid. */
	public int getColumnWidth(int column)
	{
		return column >= 0 && column < columnWidths.size() ? columnWidths.get(column) : DEFAULT_COLUMN_WIDTH;
	}

	/** @param width width in pixels of a column (ignored out of the grid). */
	public void setColumnWidth(int column, int width)
	{
		// The grid view is not told; updateCellWidth does that.
		if (column >= 0 && column < columnWidths.size())
			columnWidths.set(column, width);
	}

	/**
	 * Tells the grid view the width of the cells at a place: the width of the columns of the area
	 * covering it.
	 * @param row row of the place, -1 for every row of the column.
	 */
	public void updateCellWidth(int column, int row)
	{
		// -1 asks for every row of the column.
		if (row == -1)
		{
			for (int r = 0; r < rows.size(); r++)
				updateCellWidth(column, r);
			return;
		}
		PvGridCell main = getMainCell(column, row);
		if (main == null)
			return;
		// Widths add up from the area's first column. Two columns of 100 and 80 give 180.
		int first = getMainColumn(column, row);
		int width = 0;
		// An area reaching past the last column counts only the columns that exist.
		for (int c = first; c < first + main.width && c < getColumnCount(); c++)
			width += getColumnWidth(c);
		// The width is reported at the place that was asked for, even when it is a covered cell.
		owner.internalUpdateCellWidth(column, row, width);
	}
}
