package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Big list view: the rows of the application are kept here as arrays of cell values; the list
 * view shows a window of them (see {@link PvBigTable}).
 */
@NsCopyright
public class PvBigListView extends PvBigTable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Each stored row is an array of cell values, at the same index as its user row. Arrays are
	 * cloned going in and out, so callers and the service never hold the stored array itself.
	 */
	private final List<Object[]> rows = new ArrayList<Object[]>();

	/**
	 * @param service the native side of the list view.
	 * @param itemByPage the number of rows of a page.
	 * @param maxPage the number of pages shown.
	 */
	public PvBigListView(IPvBigListViewService service, int itemByPage, int maxPage)
	{
		super(service, itemByPage, maxPage);
	}

	@Override
	public IPvBigListViewService getService()
	{
		return (IPvBigListViewService) super.getService();
	}

	@Override
	public int getRowCount()
	{
		return rows.size();
	}

	@Override
	protected Object[] getGraphicRowValues(int userRow)
	{
		// A shallow copy: the service may change its array without changing the stored row.
		return rows.get(userRow).clone();
	}

	/**
	 * Inserts a user row (an index out of bounds appends it); it is shown when it falls in the
	 * window, the last row shown leaving it when the window is full.
	 */
	public void insert(int row, Object[] columns, Object data)
	{
		// An index that is negative or past the end appends. An index equal to the size also
		// appends.
		int position = (row < 0 || row > rows.size()) ? rows.size() : row;
		Object[] values = columns == null ? new Object[getService().getColumnCount()] : columns.clone();
		rows.add(position, values);
		// Colours are shifted before the window checks, so they already follow their rows when
		// applyColors runs later.
		shiftColors(position, 1);

		// The row lands before the window, so the start moves with it. The same rows stay shown
		// and the graphic table is not touched.
		if (position < windowStart)
		{
			windowStart++;
			return;
		}
		int graphic = position - windowStart;
		if (graphic < getWindowSize())
		{
			getService().insert(graphic, values.clone());
			// The window was full, so the row pushed past its last place is dropped. The shown
			// count stays at most getWindowSize().
			if (getService().getRowCount() > getWindowSize())
				getService().deleteAt(getWindowSize());
		}
	}

	/**
	 * Removes a user row; the window is filled again from the next row.
	 */
	public void deleteAt(int row)
	{
		if (row < 0 || row >= rows.size())
			return;
		// Taken before the removal: the row was shown only if its graphic index is below this
		// count.
		int shownBefore = getService().getRowCount();
		rows.remove(row);
		removeColors(row);
		// The removed row's colours are dropped before the later ones move up. In the other order,
		// the colours of row + 1 would land on row and then be deleted.
		shiftColors(row + 1, -1);

		if (row < windowStart)
		{
			windowStart--;
			return;
		}
		int graphic = row - windowStart;
		if (graphic < shownBefore)
		{
			getService().deleteAt(graphic);
			int next = windowStart + getService().getRowCount();
			// The freed place is filled with the first row after the window, so the window stays
			// full while rows remain.
			if (getService().getRowCount() < getWindowSize() && next < rows.size())
			{
				getService().insertAtEnd(rows.get(next).clone());
				applyColors(next);
			}
			else if (getService().getRowCount() == 0 && windowStart > 0)
				showWindow(windowStart - getItemByPage());
		}
	}

	/**
	 * Removes every user row.
	 */
	public void deleteAll()
	{
		rows.clear();
		clearColors();
		windowStart = 0;
		getService().deleteAll();
	}

	/** @return the value of a cell of a user row, null out of bounds. */
	public Object getValueAt(int column, int row)
	{
		if (row < 0 || row >= rows.size() || column < 0 || column >= rows.get(row).length)
			return null;
		return rows.get(row)[column];
	}

	/** Changes the value of a cell of a user row, shown when the row is. */
	public void setValueAt(int column, int row, Object newValue)
	{
		if (row < 0 || row >= rows.size() || column < 0)
			return;
		Object[] values = rows.get(row);
		if (column >= values.length)
		{
			// A column past the row's end grows the row. The new cells are null.
			values = Arrays.copyOf(values, column + 1);
			rows.set(row, values);
		}
		values[column] = newValue;
		int graphic = userRow2graphicRow(row);
		if (graphic >= 0)
			getService().setValueAt(column, graphic, newValue);
	}

	/**
	 * The number of columns changed: every user row gets as many cells.
	 */
	@Override
	public void changeColumnCount(int newValue, int oldValue)
	{
		super.changeColumnCount(newValue, oldValue);
		for (int index = 0; index < rows.size(); index++)
			rows.set(index, Arrays.copyOf(rows.get(index), Math.max(newValue, 0)));
	}

	/** @return true when the user row is selected in the list view (a row not shown is not). */
	public boolean isSelected(int userRow)
	{
		if (!isShown(userRow))
			return false;
		Integer[] selection = getService().getSelectedList();
		if (selection == null)
			return false;
		for (Integer selected : selection)
			if (selected != null && selected == userRow)
				return true;
		return false;
	}
}
