package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.GridView;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.EditionListenable;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.event.EditionListener;
import fr.veldafen.natjet.echo.app.event.SelectionRangeEvent;
import fr.veldafen.natjet.echo.app.event.SelectionRangeListener;
import fr.veldafen.natjet.echo.app.table.GridCell;
import fr.veldafen.tools.cells.NsAxisType;
import fr.veldafen.tools.cells.NsCellsRange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid view of the natjet implementation: its cells (each spanning columns and rows) are laid out
 * in order, row by row, in a grid getSize() columns wide, each at the first free place; the
 * component showing a cell is a child of the grid. The user may select ranges of cells (told to
 * the SelectionRangeListeners) and edit cells in place.
 */
@NsCopyright
public class NSGridView extends GridView implements EditionListenable, PositionAble, AriaAble
{
	private static final long serialVersionUID = 1L;

	public static final String PROPERTY_FIXED_ROWS = "fixedRows";
	public static final String PROPERTY_SELECTION_RANGE_ENABLED = "selectionRangeEnabled";
	public static final String PROPERTY_HORIZONTAL_AXIS = "horizontalAxis";
	public static final String PROPERTY_VERTICAL_AXIS = "verticalAxis";

	/** Input of a range selected by the user: "column1,row1,column2,row2". */
	public static final String INPUT_SELECTION_RANGE = "selectionRange";

	/**
	 * The ranges of cells selected in a grid.
	 */
	public static class SelectionRangeModel implements Serializable
	{
		private static final long serialVersionUID = 1L;

		private final List<NsCellsRange> ranges = new ArrayList<NsCellsRange>();

		/** The selected ranges, in the order they were selected. */
		public List<NsCellsRange> getRanges()
		{
			// A copy: changing it does not change the selection.
			return new ArrayList<NsCellsRange>(ranges);
		}

		/**
		 * @param newRanges
		 *            ranges to select.
		 * @param replace
		 *            true: they replace the current selection; false: they are added to it.
		 */
		public void addRanges(List<NsCellsRange> newRanges, boolean replace)
		{
			if (replace)
			{
				ranges.clear();
			}
			if (newRanges != null)
			{
				for (NsCellsRange range : newRanges)
				{
					// Nulls and ranges already selected (by equals) are skipped, so each range
					// keeps the place of its first selection.
					if (range != null && !ranges.contains(range))
					{
						ranges.add(range);
					}
				}
			}
		}

		public void clearSelection()
		{
			ranges.clear();
		}
	}

	/** The cells, in layout order, with the component showing each. */
	private final List<GridCell> cells = new ArrayList<GridCell>();
	/**
	 * Keyed by identity, like indexOfCell, so two equal but distinct cells each keep their own
	 * component.
	 */
	private final Map<GridCell, Component> renderComponents = new IdentityHashMap<GridCell, Component>();

	private final SelectionRangeModel selectionRangeModel = new SelectionRangeModel();

	/**
	 * The edition listeners are registered on this grid, which the support uses as its table.
	 */
	private final NSEditionSupport edition = new NSEditionSupport(this);

	/**
	 * getFixedRows unboxes this property, so it must never be null; setFixedRows keeps it at 0 or
	 * more.
	 */
	public NSGridView()
	{
		set(PROPERTY_FIXED_ROWS, 0);
		set(PROPERTY_SELECTION_RANGE_ENABLED, Boolean.FALSE);
	}

	// ---- cells --------------------------------------------------------------------------------

	/** Adds a cell after the others; the component showing it becomes a child of the grid. */
	public void addCell(GridCell cell)
	{
		// The cell joins the layout even when it has no component to show it.
		cells.add(cell);
		Component render = cell.getRenderComponent(this);
		if (render != null)
		{
			renderComponents.put(cell, render);
			add(render);
		}
	}

	/** Shows a cell again: the component showing it is asked for again and replaces the old one. */
	public void updateCell(GridCell cell)
	{
		int index = indexOfCell(cell);
		if (index < 0)
		{
			return;
		}
		Component old = renderComponents.remove(cell);
		// The child position is read before removal, so the new component takes the old one's
		// place. It is -1 when there was no old component.
		int childIndex = old == null ? -1 : indexOf(old);
		if (old != null)
		{
			remove(old);
		}
		Component render = cell.getRenderComponent(this);
		if (render != null)
		{
			renderComponents.put(cell, render);
			add(render, childIndex);
		}
	}

	/** Removes every cell and the components showing them. */
	public void removeAllCell()
	{
		// Only the components showing cells are removed, not other children.
		for (Component render : renderComponents.values())
		{
			remove(render);
		}
		renderComponents.clear();
		cells.clear();
		// The edited place no longer matches any cell, so the edition ends without an event.
		edition.forceEditionOut();
	}

	/** The cells, in layout order. */
	public List<GridCell> getGridCells()
	{
		return new ArrayList<GridCell>(cells);
	}

	/**
	 * The place (column, row) of each cell, in order: each cell is put at the first place not yet
	 * covered, row by row, and covers its width (cut at the grid's edge) and height.
	 */
	private List<int[]> layout()
	{
		List<int[]> places = new ArrayList<int[]>();
		int columns = getSize();
		// A grid of 0 or fewer columns places no cell.
		if (columns <= 0)
		{
			return places;
		}
		List<boolean[]> covered = new ArrayList<boolean[]>();
		int place = 0;
		for (GridCell cell : cells)
		{
			// Skips covered places. Rows past the end of covered are free. Example with 3 columns:
			// A (2 wide, 2 high) goes at (0,0), B (1x1) at (2,0), C (1x1) at (2,1), since (0,1)
			// and (1,1) are covered by A.
			while (place / columns < covered.size() && covered.get(place / columns)[place % columns])
			{
				place++;
			}
			int cellRow = place / columns;
			int cellColumn = place % columns;
			// Only the width is cut at the right edge. Example: with 4 columns, a 3-wide cell at
			// column 2 gets width 2. The height is never cut.
			int width = Math.min(cell.getWidth(), columns - cellColumn);
			for (int r = cellRow; r < cellRow + cell.getHeight(); r++)
			{
				while (covered.size() <= r)
				{
					covered.add(new boolean[columns]);
				}
				for (int c = cellColumn; c < cellColumn + width; c++)
				{
					covered.get(r)[c] = true;
				}
			}
			// {column, row, width, height}, at the same index as the cell in cells.
			places.add(new int[] { cellColumn, cellRow, width, cell.getHeight() });
		}
		return places;
	}

	/** The cell covering a place of the grid (null when none). */
	private GridCell getCellAt(int column, int row)
	{
		// The whole layout is computed again on each call.
		List<int[]> places = layout();
		for (int i = 0; i < places.size(); i++)
		{
			int[] p = places.get(i);
			// The first cell in layout order covering the place wins.
			if (column >= p[0] && column < p[0] + p[2] && row >= p[1] && row < p[1] + p[3])
			{
				return cells.get(i);
			}
		}
		return null;
	}

	private int indexOfCell(GridCell cell)
	{
		for (int i = 0; i < cells.size(); i++)
		{
			// Compared by identity, not equals.
			if (cells.get(i) == cell)
			{
				return i;
			}
		}
		return -1;
	}

	// ---- properties ---------------------------------------------------------------------------

	/** Number of rows at the top that stay in place when the grid scrolls. */
	public int getFixedRows()
	{
		return (Integer) get(PROPERTY_FIXED_ROWS);
	}

	public void setFixedRows(int rows)
	{
		set(PROPERTY_FIXED_ROWS, Math.max(0, rows));
	}

	public boolean isSelectionRangeEnabled()
	{
		return Boolean.TRUE.equals(get(PROPERTY_SELECTION_RANGE_ENABLED));
	}

	/** True: the user may select ranges of cells. */
	public void setSelectionRangeEnabled(boolean enabled)
	{
		set(PROPERTY_SELECTION_RANGE_ENABLED, enabled);
	}

	public NsAxisType getHorizontalAxis()
	{
		return (NsAxisType) get(PROPERTY_HORIZONTAL_AXIS);
	}

	/** Kind of the header shown along the columns. */
	public void setHorizontalAxis(NsAxisType type)
	{
		set(PROPERTY_HORIZONTAL_AXIS, type);
	}

	public NsAxisType getVerticalAxis()
	{
		return (NsAxisType) get(PROPERTY_VERTICAL_AXIS);
	}

	/** Kind of the header shown along the rows. */
	public void setVerticalAxis(NsAxisType type)
	{
		set(PROPERTY_VERTICAL_AXIS, type);
	}

	// ---- selection of ranges ------------------------------------------------------------------

	public SelectionRangeModel getSelectionRangeModel()
	{
		return selectionRangeModel;
	}

	public void addSelectionRangeListener(SelectionRangeListener l)
	{
		addListener(SelectionRangeListener.class, l);
	}

	public void removeSelectionRangeListener(SelectionRangeListener l)
	{
		removeListener(SelectionRangeListener.class, l);
	}

	// ---- in-place edition (EditionListenable) ------------------------------------------------

	public void addEditionListener(EditionListener l)
	{
		edition.addEditionListener(l);
	}

	public void removeEditionListener(EditionListener l)
	{
		edition.removeEditionListener(l);
	}

	public void forceEditionIn(int column, int row)
	{
		edition.forceEditionIn(column, row);
	}

	/** Puts a cell in edition from the application (no event is sent); ignored for a cell not in the grid. */
	public void forceEditionIn(GridCell cell)
	{
		int index = indexOfCell(cell);
		if (index >= 0)
		{
			// The layout index is the cell's index, so the place is the cell's top-left corner.
			int[] place = layout().get(index);
			edition.forceEditionIn(place[0], place[1]);
		}
	}

	public void forceEditionOut()
	{
		edition.forceEditionOut();
	}

	public boolean isEditionOnly()
	{
		return edition.isEditionOnly();
	}

	public void setEditionOnly(boolean editionOnly)
	{
		edition.setEditionOnly(editionOnly);
	}

	/** The cell being edited in place (null when none). */
	public GridCell getEditionCell()
	{
		// Also null when no cell covers the edited place, for example after forceEditionIn(column,
		// row) outside the grid.
		return edition.isInEdition() ? getCellAt(edition.getEditedColumn(), edition.getEditedRow()) : null;
	}

	/**
	 * Input "selectionRange" ("column1,row1,column2,row2"): the user selected a range, which
	 * replaces the selection; refused when range selection is off. Input "edition": see
	 * NSEditionSupport.
	 */
	@Override
	public boolean processInput(String inputName, Object inputValue)
	{
		if (INPUT_SELECTION_RANGE.equals(inputName) && inputValue != null)
		{
			if (!isSelectionRangeEnabled())
			{
				return false;
			}
			// With fewer than four values, or values that are not numbers, an exception is thrown
			// and caught below, and the input is refused.
			String[] values = inputValue.toString().split(",");
			NsCellsRange range;
			try
			{
				range = new NsCellsRange(Integer.parseInt(values[0].trim()), Integer.parseInt(values[1].trim()),
						Integer.parseInt(values[2].trim()), Integer.parseInt(values[3].trim()));
			}
			catch (RuntimeException e)
			{
				return false;
			}
			List<NsCellsRange> ranges = new ArrayList<NsCellsRange>();
			ranges.add(range);
			// The user's range replaces every range selected before.
			selectionRangeModel.addRanges(ranges, true);
			// The model is updated first, so listeners see the new selection.
			SelectionRangeEvent event = new SelectionRangeEvent(this, range);
			for (SelectionRangeListener l : getListeners(SelectionRangeListener.class))
			{
				l.selectionRangePerformed(event);
			}
			return true;
		}
		// Other inputs, and a selectionRange input with a null value, are tried as an edition
		// request before the framework gets them.
		if (edition.processInput(inputName, inputValue))
		{
			return true;
		}
		return super.processInput(inputName, inputValue);
	}
}
