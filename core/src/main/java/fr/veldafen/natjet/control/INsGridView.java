package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsEditableTable;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;
import fr.veldafen.tools.cells.NsAxisType;
import fr.veldafen.tools.cells.NsCellsRange;

import java.util.List;

/**
 * Grid view: a table whose cells each have their own model (an {@link NsGridCell}) and may be
 * merged; areas of cells are selected.
 */
@NsCopyright
public interface INsGridView extends INsEditableTable
{
	/**
	 * Property keys of the grid view.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * FixedRows 2 keeps the first two rows in place while scrolling. The axis keys hold
		 * NsAxisType values. For example, after mergeCells(1, 1, 2, 3), cell (2, 3) has main
		 * column 1, main row 1, width 2 and height 3, and isMainCell gives false for it.
		 */
		FixedRows, HorizontalAxis, VerticalAxis
	}

	/** @return the number of first rows kept in place while scrolling. */
	int getFixedRows();

	/** @param rows number of first rows kept in place while scrolling. */
	void setFixedRows(int rows);

	/** Changes the number of columns; adjustWidth shares the width of the grid among them. */
	void setColumnCount(int columnCount, boolean adjustWidth);

	/** @param newValue number of rows (rows are added or removed at the end). */
	void setRowCount(int newValue);

	/** Merges the cells of the given area into its first cell. */
	void mergeCells(int col, int row, int width, int height);

	/** @return true when the cell is not covered by a merged cell. */
	boolean isMainCell(int col, int row);

	/** @return the column of the cell covering the given one. */
	int getMainColumn(int col, int row);

	/** @return the row of the cell covering the given one. */
	int getMainRow(int col, int row);

	/** @return the number of columns covered by the (merged) cell covering the given one. */
	int getCellWidth(int col, int row);

	/** @return the number of rows covered by the (merged) cell covering the given one. */
	int getCellHeight(int col, int row);

	/** @param model model given to the cells made by a plain value from now on. */
	void setCurrentCellModel(INsTableCellModel model);

	/** @return the areas of cells selected. */
	List<NsCellsRange> getCellsAreasSelection();

	/** @param areas areas of cells to select. */
	void setCellsAreasSelection(List<NsCellsRange> areas);

	/** @return the kind of the horizontal axis. */
	NsAxisType getHorizontalAxis();

	/** @param type kind of the horizontal axis. */
	void setHorizontalAxis(NsAxisType type);

	/** @return the kind of the vertical axis. */
	NsAxisType getVerticalAxis();

	/** @param type kind of the vertical axis. */
	void setVerticalAxis(NsAxisType type);
}
