package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsHeaderTable;
import fr.veldafen.natjet.control.INsHeaderGroupModel;
import fr.veldafen.natjet.control.INsTableCellModel;
import fr.veldafen.natjet.control.INsTableHeaderModel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Rules shared by the tables with headers (list view, tree view): the header models describe the
 * columns (title, width, type, sort); a change of a column is recorded in its header model.
 */
@NsCopyright
public class PvHeaderTable
{
	private static final Log logger = LogFactory.getLog(PvHeaderTable.class);

	private PvHeaderTable()
	{
	}

	/**
	 * @return the header model of a column, null when none.
	 */
	public static INsTableHeaderModel getHeader(IPvHeaderTable<?, ?> table, int column)
	{
		// An out-of-range column or a missing header list gives null rather than an exception, and
		// the setters below rely on that to ignore such columns.
		List<? extends INsTableHeaderModel> headers = table.getHeadersList();
		if (headers == null || column < 0 || column >= headers.size())
			return null;
		return headers.get(column);
	}

	/**
	 * @return the cell model of a cell: every cell of a column is described by the header model of
	 *         the column.
	 */
	public static INsTableCellModel internalGetCellModelAt(IPvHeaderTable<?, ?> table, int column, int rowUser)
	{
		// The row is not used: every cell of a column shares the header model of the column.
		return getHeader(table, column);
	}

	/**
	 * @return the values of a new row, with as many cells as the table has columns (missing ones
	 *         empty, extra ones dropped).
	 */
	public static Object[] checkData(IPvHeaderTable<?, ?> table, Object[] columns)
	{
		int count = table.getColumnCount();
		// When the length already matches, the caller's array is returned as it is; only a
		// mismatch builds a new one. With 3 columns, {a,b,c,d} gives {a,b,c}, {a} gives
		// {a,null,null} and null gives {null,null,null}.
		if (columns != null && columns.length == count)
			return columns;
		Object[] result = new Object[count];
		if (columns != null)
			System.arraycopy(columns, 0, result, 0, Math.min(count, columns.length));
		return result;
	}

	/**
	 * @return true when the row and the column designate a cell.
	 */
	public static boolean checkBounds(IPvHeaderTable<?, ?> table, int rowUser, int column)
	{
		return rowUser >= 0 && rowUser < table.getRowCount() && column >= 0 && column < table.getColumnCount();
	}

	/**
	 * Gives the width of their column to the editors of the cells.
	 * @param column the column, -1 for every column.
	 * @param rowUser the row, -1 for every row.
	 */
	public static void updateColumnWidth(IPvHeaderTable<?, ?> table, int column, int rowUser)
	{
		int firstColumn = column < 0 ? 0 : column;
		// Column and row are clamped to the last index. Column 5 of a 3-column table gives first 5
		// and last 2, so the loop does nothing. With no columns at all, last is -1 and nothing
		// runs either.
		int lastColumn = column < 0 ? table.getColumnCount() - 1 : Math.min(column, table.getColumnCount() - 1);
		int firstRow = rowUser < 0 ? 0 : rowUser;
		int lastRow = rowUser < 0 ? table.getRowCount() - 1 : Math.min(rowUser, table.getRowCount() - 1);
		for (int col = firstColumn; col <= lastColumn; col++)
		{
			// The width is read once per column, not once per cell.
			int width = table.getColumnWidth(col);
			for (int row = firstRow; row <= lastRow; row++)
				table.internalUpdateCellWidth(col, row, width);
		}
	}

	// ---------------------------------------------------------------------------------------------
	// Rows
	// ---------------------------------------------------------------------------------------------

	/** Removes a row; ignored out of bounds. */
	public static void deleteAt(IPvHeaderTable<?, ?> table, int indexUser)
	{
		// A negative index or one at or past the row count is ignored silently.
		if (indexUser < 0 || indexUser >= table.getRowCount())
			return;
		table.internalDelete(indexUser);
	}

	/** Removes every row. */
	public static void deleteAll(IPvHeaderTable<?, ?> table)
	{
		table.internalDeleteAll();
	}

	public static void insert(IPvHeaderTable<?, ?> table, int index, Object[] content)
	{
		PvEditableTable.insert(table, index, content);
	}

	public static void insert(IPvHeaderTable<?, ?> table, int index, Object[] content, Object data)
	{
		PvEditableTable.insert(table, index, content, data);
	}

	public static void insertAtEnd(IPvHeaderTable<?, ?> table, Object[] content)
	{
		PvEditableTable.insert(table, table.getRowCount(), content);
	}

	public static void insertAtEnd(IPvHeaderTable<?, ?> table, Object[] content, Object data)
	{
		PvEditableTable.insertAtEnd(table, content, data);
	}

	public static void insert(IPvHeaderTable<?, ?> table, int index, Object row)
	{
		PvEditableTable.insert(table, index, row);
	}

	public static void insert(IPvHeaderTable<?, ?> table, int index, Collection<? extends Object> rows)
	{
		PvEditableTable.insert(table, index, rows);
	}

	public static void insertAtEnd(IPvHeaderTable<?, ?> table, Object row)
	{
		PvEditableTable.insertAtEnd(table, row);
	}

	public static void insertAtEnd(IPvHeaderTable<?, ?> table, Collection<? extends Object> rows)
	{
		PvEditableTable.insertAtEnd(table, rows);
	}

	public static void setRow(IPvHeaderTable<?, ?> table, int row, Object[] content)
	{
		PvEditableTable.setRow(table, row, content);
	}

	public static Object[] getRow(IPvHeaderTable<?, ?> table, int row)
	{
		return PvEditableTable.getRow(table, row);
	}

	public static int getRowData(IPvHeaderTable<?, ?> table, Object data)
	{
		return PvEditableTable.getRowData(table, data);
	}

	public static void setEditRowState(IPvHeaderTable<?, ?> table, int row, INsTableCellModel.EditRowState state)
	{
		PvEditableTable.setEditRowState(table, row, state);
	}

	// ---------------------------------------------------------------------------------------------
	// Columns
	// ---------------------------------------------------------------------------------------------

	/**
	 * The number of columns changed: the native titles of the columns having a header model are
	 * given again.
	 */
	public static void setColumnCount(IPvHeaderTable<?, ?> table, int newValue)
	{
		List<? extends INsTableHeaderModel> headers = table.getHeadersList();
		if (headers == null)
			return;
		// Only the columns that have both a header and a place in the new count get their title
		// again. Columns past the header list keep their native title.
		for (int column = 0; column < Math.min(newValue, headers.size()); column++)
			table.internalSetColumnName(column, headers.get(column).getTitle());
	}

	/** Records the title of a column in its header model. */
	public static void setColumnName(IPvHeaderTable<?, ?> table, int column, String title)
	{
		INsTableHeaderModel header = getHeader(table, column);
		if (header != null)
			header.setTitle(title);
	}

	/** Records the width of a column in its header model. */
	public static void setColumnWidth(IPvHeaderTable<?, ?> table, int column, int width)
	{
		INsTableHeaderModel header = getHeader(table, column);
		if (header != null)
			header.setWidth(width);
	}

	/** Records whether the user can sort on a column in its header model. */
	public static void setColumnSortable(IPvHeaderTable<?, ?> table, int column, boolean sortable)
	{
		INsTableHeaderModel header = getHeader(table, column);
		if (header != null)
			header.setSortable(sortable);
	}

	/** Records whether the user can filter a column in its header model. */
	public static void setColumnFilterable(IPvHeaderTable<?, ?> table, int column, boolean filterable)
	{
		INsTableHeaderModel header = getHeader(table, column);
		if (header != null)
			header.setFilterable(filterable);
	}

	/** @return the comparator used to sort a column. */
	public static Comparator<?> getColumnComparator(IPvHeaderTable<?, ?> table, int column)
	{
		return table.internalGetColumnComparator(column);
	}

	/**
	 * Sorts the table in the given order on its sorted columns, or on its first column when none
	 * is sorted.
	 */
	public static void sortByColumn(IPvHeaderTable<?, ?> table, INsHeaderTable.SortingValues sortDirective)
	{
		List<Integer> sorted = table.getSortedColumns();
		if (sorted == null || sorted.isEmpty())
		{
			// With no sorted column and no column at all, nothing is sorted.
			if (table.getColumnCount() > 0)
				table.sortByColumn(0, sortDirective);
			return;
		}
		// The loop runs over a copy, so a change that sortByColumn makes to the list of sorted
		// columns does not disturb it.
		for (Integer column : sorted.toArray(new Integer[sorted.size()]))
			table.sortByColumn(column, sortDirective);
	}

	// ---------------------------------------------------------------------------------------------
	// Headers
	// ---------------------------------------------------------------------------------------------

	/**
	 * Describes the columns by the header models: one column a header, with its title, width,
	 * sort and type.
	 */
	public static void setHeaders(IPvHeaderTable<?, ?> table, List<? extends INsTableHeaderModel> headers)
	{
		if (headers == null)
			return;
		// The column count is set first, so the column indices used below exist.
		if (table.getColumnCount() != headers.size())
			table.setColumnCount(headers.size(), false);
		for (int column = 0; column < headers.size(); column++)
		{
			INsTableHeaderModel header = headers.get(column);
			table.internalSetColumnName(column, header.getTitle());
			// Every negative width is passed on as -1; -5 becomes -1.
			table.setColumnWidth(column, header.getWidth() < 0 ? -1 : header.getWidth());
			table.setColumnSortable(column, header.isSortable());
			// The header is updated after its title, width and sort flag are set, so it sees all
			// three.
			table.updateHeader(column);
		}
	}

	/**
	 * @return the header model of the given name, null when none.
	 */
	public static INsTableHeaderModel getTableHeader(IPvHeaderTable<?, ?> table, String name)
	{
		int index = indexOf(table, name);
		// A non-negative index implies indexOf found a header list, so get is not reached with a
		// null list.
		return index < 0 ? null : table.getHeadersList().get(index);
	}

	/**
	 * @return the index of the header model of the given name, -1 when none.
	 */
	public static int indexOf(IPvHeaderTable<?, ?> table, String name)
	{
		List<? extends INsTableHeaderModel> headers = table.getHeadersList();
		if (headers == null || name == null)
			return -1;
		for (int index = 0; index < headers.size(); index++)
			if (name.equals(headers.get(index).getName()))
				return index;
		return -1;
	}

	/**
	 * @return true when the groups cover the columns of the headers exactly (the column spans of
	 *         the groups add up to the number of headers, every span being positive); no group is
	 *         always right.
	 */
	public static boolean verifyHeaderGroupsIntegrity(IPvHeaderTable<?, ?> table, List<INsHeaderGroupModel> groups)
	{
		if (groups == null || groups.isEmpty())
			return true;
		List<? extends INsTableHeaderModel> headers = table.getHeadersList();
		// With no header list, the column count of the table is the reference.
		int columns = headers == null ? table.getColumnCount() : headers.size();
		int covered = 0;
		for (INsHeaderGroupModel group : groups)
		{
			// A single null group, or a group whose column or row span is below 1, fails the whole
			// check. The row spans are checked but not added up.
			if (group == null || group.getColumnSpan() < 1 || group.getRowSpan() < 1)
			{
				logger.warn("Header group with no span ignored in " + table);
				return false;
			}
			// With 5 columns, spans 2 and 3 give true. Spans 2 and 2 give false, logged as "cover
			// 4 columns out of 5".
			covered += group.getColumnSpan();
		}
		if (covered != columns)
		{
			logger.warn("Header groups of " + table + " cover " + covered + " columns out of " + columns);
			return false;
		}
		return true;
	}

	// ---------------------------------------------------------------------------------------------
	// Comparator of a column
	// ---------------------------------------------------------------------------------------------

	/**
	 * Comparator of the values of a column: it hands the values to the comparator given for the
	 * column, nulls first.
	 */
	public static class CellComparator implements Comparator<Object>, Serializable
	{
		private static final long serialVersionUID = 1L;

		private final IPvHeaderTable<?, ?> table;
		private final int column;
		private final Comparator<Object> comparator;

		@SuppressWarnings("unchecked")
		public CellComparator(IPvHeaderTable<?, ?> table, int column, Comparator<?> comparator)
		{
			this.table = table;
			this.column = column;
			// The cast is unchecked: the given comparator must accept any non-null value found in
			// the column.
			this.comparator = (Comparator<Object>) comparator;
		}

		/** @return the comparator given for the column. */
		public Comparator<Object> getComparator()
		{
			return comparator;
		}

		/** @return the table. */
		public IPvHeaderTable<?, ?> getTable()
		{
			return table;
		}

		/** @return the column. */
		public int getColumn()
		{
			return column;
		}

		@Override
		public int compare(Object o1, Object o2)
		{
			// Two nulls are equal. A null sorts before any value, and the given comparator is
			// never called with a null.
			if (o1 == o2)
				return 0;
			if (o1 == null)
				return -1;
			if (o2 == null)
				return 1;
			return comparator.compare(o1, o2);
		}
	}
}
