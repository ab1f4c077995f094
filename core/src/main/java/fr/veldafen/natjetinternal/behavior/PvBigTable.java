package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.event.INsFireableListener;
import fr.veldafen.natjet.event.NsTableNextPageEvent;
import fr.veldafen.natjet.util.NsColor;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Big table: the rows of the application ("user rows") are kept here, the graphic table showing
 * a window of at most pageSize x pageCount of them ("graphic rows"). The next and previous page
 * requests of the table move the window by a page. The colours set on the user rows are kept and
 * given to the rows shown.
 */
@NsCopyright
public abstract class PvBigTable implements INsFireableListener<NsTableNextPageEvent>, Serializable
{
	private static final long serialVersionUID = 1L;

	private final IPvBigTableService service;
	private final int itemByPage;
	private final int maxPage;
	private boolean disposed = false;

	/** First user row shown. */
	protected int windowStart = 0;

	private final Map<Integer, NsColor> rowBackgrounds = new HashMap<Integer, NsColor>();
	private final Map<Integer, NsColor> rowForegrounds = new HashMap<Integer, NsColor>();
	private final Map<Long, NsColor> cellBackgrounds = new HashMap<Long, NsColor>();
	private final Map<Long, NsColor> cellForegrounds = new HashMap<Long, NsColor>();

	/**
	 * @param service the native side of the table.
	 * @param itemByPage the number of rows of a page.
	 * @param maxPage the number of pages shown.
	 */
	protected PvBigTable(IPvBigTableService service, int itemByPage, int maxPage)
	{
		this.service = service;
		// A page holds at least 2 rows and at least 2 pages are shown. For example, 50 rows by 3
		// pages shows at most 150 rows.
		this.itemByPage = Math.max(itemByPage, 2);
		this.maxPage = Math.max(maxPage, 2);
		if (service.getTable() != null)
			service.getTable().addListener(NsTableNextPageEvent.class, this);
	}

	/** @return the native side of the table. */
	public IPvBigTableService getService()
	{
		return service;
	}

	/** @return the number of rows of a page. */
	public int getItemByPage()
	{
		return itemByPage;
	}

	/** @return the most rows shown at once. */
	public int getWindowSize()
	{
		return itemByPage * maxPage;
	}

	/** @return the number of user rows. */
	public abstract int getRowCount();

	/** @return the number of rows shown. */
	public int getShownCount()
	{
		// For example, 120 rows, a window of 100 and a start of 50 give 70 rows shown. A start
		// past the last row gives 0, not a negative count.
		return Math.max(0, Math.min(getWindowSize(), getRowCount() - windowStart));
	}

	/** @return the user row of a graphic row (a negative row stays negative). */
	public int graphicRow2userRow(int graphicRow)
	{
		// Negative values such as -1 pass through unchanged, so "no row" stays "no row".
		return graphicRow < 0 ? graphicRow : windowStart + graphicRow;
	}

	/** @return the graphic row of a user row, -1 when it is not shown. */
	public int userRow2graphicRow(int userRow)
	{
		if (userRow < windowStart || userRow >= windowStart + getShownCount())
			return -1;
		return userRow - windowStart;
	}

	/** @return true when the user row is shown. */
	public boolean isShown(int userRow)
	{
		return userRow2graphicRow(userRow) >= 0;
	}

	// ---------------------------------------------------------------------------------------------
	// Pages
	// ---------------------------------------------------------------------------------------------

	/**
	 * Page requests of the table: the window moves by a page, down or up.
	 */
	@Override
	public void triggerEvent(NsTableNextPageEvent event)
	{
		if (disposed || event.isInterrupted())
			return;
		if (event.getDirection() == NsTableNextPageEvent.PageDirection.Down)
			showWindow(windowStart + itemByPage);
		else
			showWindow(windowStart - itemByPage);
	}

	/**
	 * Shows the window starting at the given user row (brought back into the rows).
	 */
	public void showWindow(int start)
	{
		// This is the last start that still fills a whole window. For example, 230 rows and a
		// window of 100 give 130. With fewer rows than a window it is 0.
		int last = Math.max(0, getRowCount() - getWindowSize());
		int newStart = Math.max(0, Math.min(start, last));
		// The rebuild is skipped only when the start is unchanged and the table already holds the
		// right count. A count mismatch forces a rebuild even at the same start.
		if (newStart == windowStart && service.getRowCount() == getShownCount())
			return;
		windowStart = newStart;
		reloadGraphic();
	}

	/**
	 * Fills the graphic table again with the rows of the window and their colours.
	 */
	public void reloadGraphic()
	{
		// The table is refilled from scratch; getShownCount is read on each pass.
		service.deleteAll();
		for (int graphic = 0; graphic < getShownCount(); graphic++)
		{
			service.insertAtEnd(getGraphicRowValues(windowStart + graphic));
			// Colours are applied after the insertion because the service addresses rows by
			// graphic index.
			applyColors(windowStart + graphic);
		}
	}

	/** @return the values shown for a user row. */
	protected abstract Object[] getGraphicRowValues(int userRow);

	/**
	 * Gives the colours of a user row to its graphic row.
	 */
	protected void applyColors(int userRow)
	{
		int graphic = userRow2graphicRow(userRow);
		if (graphic < 0)
			return;
		// Only colours recorded for the row are applied; others keep the table's own.
		if (rowBackgrounds.containsKey(userRow))
			service.setRowBackground(graphic, rowBackgrounds.get(userRow));
		if (rowForegrounds.containsKey(userRow))
			service.setRowForeground(graphic, rowForegrounds.get(userRow));
		// Cell colours are applied only for columns the service has.
		for (int column = 0; column < service.getColumnCount(); column++)
		{
			Long key = cellKey(column, userRow);
			if (cellBackgrounds.containsKey(key))
				service.setCellBackground(column, graphic, cellBackgrounds.get(key));
			if (cellForegrounds.containsKey(key))
				service.setCellForeground(column, graphic, cellForegrounds.get(key));
		}
	}

	/**
	 * A user row was inserted: the colours of the rows after it move with them.
	 */
	protected void shiftColors(int fromUserRow, int shift)
	{
		shiftRowMap(rowBackgrounds, fromUserRow, shift);
		shiftRowMap(rowForegrounds, fromUserRow, shift);
		shiftCellMap(cellBackgrounds, fromUserRow, shift);
		shiftCellMap(cellForegrounds, fromUserRow, shift);
	}

	/** Forgets the colours of a user row. */
	protected void removeColors(int userRow)
	{
		rowBackgrounds.remove(userRow);
		rowForegrounds.remove(userRow);
		// The low 32 bits of a cell key are the user row.
		cellBackgrounds.keySet().removeIf(key -> (int) (key & 0xffffffffL) == userRow);
		cellForegrounds.keySet().removeIf(key -> (int) (key & 0xffffffffL) == userRow);
	}

	/** Forgets every colour. */
	protected void clearColors()
	{
		rowBackgrounds.clear();
		rowForegrounds.clear();
		cellBackgrounds.clear();
		cellForegrounds.clear();
	}

	private static void shiftRowMap(Map<Integer, NsColor> map, int from, int shift)
	{
		Map<Integer, NsColor> moved = new HashMap<Integer, NsColor>();
		// Moved entries are gathered apart and put back afterwards. Shifting in place would
		// overwrite keys not yet moved: shifting rows 3 and 4 by +1 would put row 3 on row 4
		// first.
		map.entrySet().removeIf(entry -> {
			if (entry.getKey() >= from)
			{
				moved.put(entry.getKey() + shift, entry.getValue());
				return true;
			}
			return false;
		});
		map.putAll(moved);
	}

	private static void shiftCellMap(Map<Long, NsColor> map, int from, int shift)
	{
		Map<Long, NsColor> moved = new HashMap<Long, NsColor>();
		map.entrySet().removeIf(entry -> {
			int row = (int) (entry.getKey() & 0xffffffffL);
			if (row >= from)
			{
				int column = (int) (entry.getKey() >>> 32);
				moved.put(cellKey(column, row + shift), entry.getValue());
				return true;
			}
			return false;
		});
		map.putAll(moved);
	}

	private static Long cellKey(int column, int row)
	{
		// The column goes in the high 32 bits and the row in the low 32 bits. The mask keeps a
		// negative row from setting the column bits. For example, column 2 and row 5 give
		// 0x0000000200000005.
		return (((long) column) << 32) | (row & 0xffffffffL);
	}

	// ---------------------------------------------------------------------------------------------
	// Colours of the user rows
	// ---------------------------------------------------------------------------------------------

	public NsColor getRowBackground(int userRow)
	{
		return rowBackgrounds.get(userRow);
	}

	public void setRowBackground(int userRow, NsColor color)
	{
		// The colour is kept even when the row is not shown, so it is applied when the window
		// reaches it.
		rowBackgrounds.put(userRow, color);
		int graphic = userRow2graphicRow(userRow);
		if (graphic >= 0)
			service.setRowBackground(graphic, color);
	}

	public NsColor getRowForeground(int userRow)
	{
		return rowForegrounds.get(userRow);
	}

	public void setRowForeground(int userRow, NsColor color)
	{
		rowForegrounds.put(userRow, color);
		int graphic = userRow2graphicRow(userRow);
		if (graphic >= 0)
			service.setRowForeground(graphic, color);
	}

	public NsColor getCellBackground(int column, int userRow)
	{
		return cellBackgrounds.get(cellKey(column, userRow));
	}

	public void setCellBackground(int column, int userRow, NsColor color)
	{
		cellBackgrounds.put(cellKey(column, userRow), color);
		int graphic = userRow2graphicRow(userRow);
		if (graphic >= 0)
			service.setCellBackground(column, graphic, color);
	}

	public NsColor getCellForeground(int column, int userRow)
	{
		return cellForegrounds.get(cellKey(column, userRow));
	}

	public void setCellForeground(int column, int userRow, NsColor color)
	{
		cellForegrounds.put(cellKey(column, userRow), color);
		int graphic = userRow2graphicRow(userRow);
		if (graphic >= 0)
			service.setCellForeground(column, graphic, color);
	}

	// ---------------------------------------------------------------------------------------------
	// Life
	// ---------------------------------------------------------------------------------------------

	/**
	 * The number of columns changed: the colours of the removed columns are forgotten.
	 */
	public void changeColumnCount(int newValue, int oldValue)
	{
		// Growing the column count keeps every colour.
		if (newValue >= oldValue)
			return;
		cellBackgrounds.keySet().removeIf(key -> (int) (key >>> 32) >= newValue);
		cellForegrounds.keySet().removeIf(key -> (int) (key >>> 32) >= newValue);
	}

	/**
	 * The big table mode ends: the page requests are no more listened to, the colours forgotten.
	 */
	public void dispose()
	{
		if (disposed)
			return;
		// Repeated calls do nothing, so the listener is removed only once.
		disposed = true;
		if (service.getTable() != null)
			service.getTable().removeListener(NsTableNextPageEvent.class, this);
		clearColors();
	}

	/** @return true once {@link #dispose()} was called. */
	public boolean isDisposed()
	{
		return disposed;
	}
}
