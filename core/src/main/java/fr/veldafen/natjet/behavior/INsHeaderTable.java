package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsHeaderGroupModel;
import fr.veldafen.natjet.control.INsTableHeaderModel;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjet.util.NsFont;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

import java.util.Comparator;
import java.util.List;

/**
 * Editable table with column headers: sorting, selection of rows, colours by row, column, odd /
 * even rows or matrix, and the "big table" mode where only pages of rows are kept in the view.
 *
 * @param <K> type of the keys designating the rows (index, tree node).
 * @param <H> type of the header models.
 */
@NsCopyright
public interface INsHeaderTable<K, H extends INsTableHeaderModel>
		extends INsEditableTable, INsMultiSelectionable<Object, K>, INsTextOverflowAble
{
	/**
	 * Property keys.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * This enum hides both INsEditableTable.properties and INsComponent.properties, so their
		 * keys must be qualified here. The key LoadingMechanism shares its simple name with the
		 * nested enum type below. Written as a type, the name means the enum, and the key has to
		 * be written as properties.LoadingMechanism.
		 */
		HeaderVisible, SortEnabled, SelectionMultiple, LoadingMechanism
	}

	/**
	 * CompleteLoading: every row is loaded in the table; Store: the rows come from a store of
	 * beans, the bean of the row being current while its cells are changed.
	 */
	enum LoadingMechanism
	{
		CompleteLoading, Store
	}

	/**
	 * Sort order of a column.
	 */
	enum SortingValues
	{
		/**
		 * Unsorted is a value like the others, so sortByColumn and sortTable can receive "no
		 * order" as a directive. cancelSortByColumn is the separate call that removes the sort.
		 */
		Unsorted, Ascending, Descending
	}

	/**
	 * Changes the value of a cell (arguments in the older order).
	 * @deprecated use {@link #setValueAt(int, int, Object)}.
	 */
	@Deprecated
	void setValueAt(Object newValue, int column, int row);

	/** Changes the number of columns, spreading the width over the new ones when asked. */
	void setColumnCount(int newValue, boolean keepWidth);

	/** @return the title of a column. */
	String getColumnName(int column);

	/** Changes the title of a column. */
	void setColumnName(int column, String title);

	/** @return the width of a column, computed when asked and automatic. */
	Integer getColumnWidth(int column, boolean computeIfNecessary);

	/** Changes the width of a column. */
	void setColumnWidth(int columnIndex, int width);

	/** Changes the width of a column, the parent following when asked. */
	void setColumnWidth(int columnIndex, int width, boolean adaptParentSize);

	/** @return the header models, null when none. */
	List<H> getHeadersList();

	/** Replaces the header models. */
	void setHeadersList(List<H> newValue);

	/** @return the header model of the given name, null when none. */
	H getTableHeader(String name);

	/** @return the index of the column of the given header name, -1 when none. */
	int indexOf(String name);

	/** @return the groups of headers. */
	List<INsHeaderGroupModel> getHeaderGroups();

	/** Replaces the groups of headers. */
	void setHeaderGroups(List<INsHeaderGroupModel> newValue);

	/** Shows the changes made to the header model of a column. */
	void updateHeader(int columnIndex);

	/** @return true when the headers are shown. */
	boolean isHeaderVisible();

	/** @param newValue true to show the headers. */
	void setHeaderVisible(boolean newValue);

	/** @return how the rows are loaded. */
	LoadingMechanism getLoadingMechanism();

	/** @param newValue how the rows are loaded. */
	void setLoadingMechanism(LoadingMechanism newValue);

	// Sorting

	/** Sorts the table on a column. */
	void sortByColumn(int column, SortingValues sortDirective);

	/** Sorts the table on its sorted columns. */
	void sortTable(SortingValues sortDirective);

	/** Removes the sort. */
	void cancelSortByColumn();

	/** @return the sorted columns. */
	List<Integer> getSortedColumns();

	/** @return the sort order of a column. */
	SortingValues getSortDirective(int column);

	/** @return true when the user can sort the table. */
	boolean isSortEnabled();

	/** @param newValue true to let the user sort the table. */
	void setSortEnabled(boolean newValue);

	/** @return true when the user can sort on a column. */
	boolean isColumnSortable(int column);

	/** @param newValue true to let the user sort on a column. */
	void setColumnSortable(int column, boolean newValue);

	/** @return the comparator used to sort a column. */
	Comparator<?> getColumnComparator(int column);

	/** Stops sorting while rows are changed. */
	void sortLock();

	/** Sorts again after {@link #sortLock()}. */
	void sortUnlock();

	// Colours

	NsColor getColumnBackground(int column);

	/**
	 * Column and row colours come on top of the per-cell colours of INsEditableTable. Each has a
	 * background setter and a foreground setter, and a column index and a row index are separate
	 * arguments.
	 */
	void setColumnBackground(int column, NsColor color);

	NsColor getColumnForeground(int column);

	void setColumnForeground(int column, NsColor color);

	NsColor getRowBackground(int row);

	void setRowBackground(int row, NsColor color);

	NsColor getRowForeground(int row);

	void setRowForeground(int row, NsColor color);

	/**
	 * These header colours and the header font apply only to the header row, which isHeaderVisible
	 * can hide.
	 */
	NsColor getHeaderBackground();

	void setHeaderBackground(NsColor background);

	NsColor getHeaderForeground();

	void setHeaderForeground(NsColor foreground);

	NsFont getHeaderFont();

	void setHeaderFont(NsFont font);

	/**
	 * The odd and even colours are switched on separately from the colours themselves. Setting an
	 * odd or even background changes nothing visible while isOddEvenColorEnabled is false.
	 */
	boolean isOddEvenColorEnabled();

	void setOddEvenColorEnabled(boolean newValue);

	/**
	 * The orientation chooses whether the odd and even alternation runs along rows or along
	 * columns.
	 */
	INsOrientable.OrientationType getOddEvenColorOrientation();

	void setOddEvenColorOrientation(INsOrientable.OrientationType newValue);

	NsColor getOddBackground();

	void setOddBackground(NsColor newValue);

	NsColor getEvenBackground();

	void setEvenBackground(NsColor newValue);

	NsColor getOddForeground();

	void setOddForeground(NsColor newValue);

	NsColor getEvenForeground();

	void setEvenForeground(NsColor newValue);

	/**
	 * Matrix colouring has its own switch, separate from the odd and even switch.
	 */
	boolean isMatrixColorEnabled();

	void setMatrixColorEnabled(boolean newValue);

	/**
	 * The names read as row then column: R0C0, R0C1, R1C0 and R1C1 give one background for each
	 * pair of the two row values and the two column values.
	 */
	NsColor getMatrixR0C0Background();

	void setMatrixR0C0Background(NsColor newValue);

	NsColor getMatrixR0C1Background();

	void setMatrixR0C1Background(NsColor newValue);

	NsColor getMatrixR1C0Background();

	void setMatrixR1C0Background(NsColor newValue);

	NsColor getMatrixR1C1Background();

	void setMatrixR1C1Background(NsColor newValue);

	/**
	 * These are the same four row and column pairs as the backgrounds above, here for the
	 * foreground.
	 */
	NsColor getMatrixR0C0Foreground();

	void setMatrixR0C0Foreground(NsColor newValue);

	NsColor getMatrixR0C1Foreground();

	void setMatrixR0C1Foreground(NsColor newValue);

	NsColor getMatrixR1C0Foreground();

	void setMatrixR1C0Foreground(NsColor newValue);

	NsColor getMatrixR1C1Foreground();

	void setMatrixR1C1Foreground(NsColor newValue);

	// Look of the rows

	boolean isSelectionOnRightClick();

	void setSelectionOnRightClick(boolean newValue);

	boolean isRowSeparatorsVisible();

	void setRowSeparatorsVisible(boolean isVisible);

	/**
	 * The separator under the last row has its own switch, separate from the row separators.
	 */
	boolean isLastRowSeparatorVisible();

	void setLastRowSeparatorVisible(boolean isVisible);

	boolean isColumnSeparatorsVisible();

	void setColumnSeparatorsVisible(boolean isVisible);

	// Big table

	/** @return true when only pages of rows are kept in the view. */
	boolean isBigTable();

	/** @param isBigTable true to keep only pages of rows in the view; the rows are removed. */
	void setBigTable(boolean isBigTable);

	/** @return the number of rows of a page. */
	int getBigTablePageSize();

	/** @param value the number of rows of a page (at least 2). */
	void setBigTablePageSize(int value);

	/** @return the number of pages kept in the view. */
	int getBigTablePageCount();

	/** @param value the number of pages kept in the view (at least 2). */
	void setBigTablePageCount(int value);
}
