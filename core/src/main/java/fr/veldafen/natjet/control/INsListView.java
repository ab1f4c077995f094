package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsHeaderTable;
import fr.veldafen.natjet.behavior.INsMultiIndexSelectionable;
import fr.veldafen.natjet.behavior.INsTextable;
import fr.veldafen.natjetinternal.control.IPvListView;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;
import fr.veldafen.tools.filter.FilterRequest;

import java.util.Collection;
import java.util.Comparator;

/**
 * List view: a table with headers whose rows are selected by index; a data model loads beans as
 * rows.
 */
@NsCopyright
public interface INsListView extends INsHeaderTable<Integer, INsListViewHeaderModel>, INsMultiIndexSelectionable<Object>,
		INsTextable
{
	/**
	 * Property keys of the list view. DataModel names the class of the data model (an
	 * INsEditableTableDataModel with a public constructor without argument), which receives the
	 * whole property map.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * Resizeable is the boolean of isResizeable. DataModel holds a class name and builds a new
		 * instance, while setDataModel takes a model already made and gives it this list as its
		 * table.
		 */
		Resizeable, DataModel
	}

	/**
	 * The narrower return type overrides the inherited declaration. Callers get the list view's
	 * own base component without a cast, and any implementation must return an IPvListView.
	 */
	@Override
	IPvListView getBaseComponent();

	/** @return the data model of the list. */
	INsEditableTableDataModel getDataModel();

	/** @param model data model of the list (given this list as its table). */
	void setDataModel(INsEditableTableDataModel model);

	/** Replaces the rows by the beans of the list, through the data model. */
	void loadBeansList(Collection<? extends Object> list);

	/** @return the beans of the rows, through the data model. */
	Collection<? extends Object> saveBeansList();

	/** Inserts a row for a bean, through the data model. */
	void insertBean(int index, Object bean, INsTableCellModel.EditRowState state);

	/** Appends a row for a bean, through the data model. */
	void insertBeanAtEnd(Object bean, INsTableCellModel.EditRowState state);

	/** Shows a bean again in its row, through the data model. */
	void refreshBean(int index, Object bean);

	/** Removes the row of a bean, through the data model. */
	void deleteBean(int index);

	/** Empties the list, through the data model. */
	void reset();

	/** @return the values of the selected row, null when none. */
	Object[] getSelectedRow();

	/** @return the data of the selected row, null when none. */
	Object getSelectedData();

	/** @return true when the user may resize the columns. */
	boolean isResizeable();

	/** @param newValue true to let the user resize the columns. */
	void setResizeable(boolean newValue);

	/** @return the descriptions of the columns. */
	INsListViewHeaderModel[] getHeaders();

	/** @param headers descriptions of the columns. */
	void setHeaders(INsListViewHeaderModel[] headers);

	/** @return true when the user may filter on the column. */
	boolean isColumnFilterable(int column);

	/** @param filterable true to let the user filter on the column. */
	void setColumnFilterable(int column, boolean filterable);

	/** @return the filter of a column, null when none. */
	FilterRequest getColumnFilterRequest(int column);

	/** @param filterRequest filter of a column. */
	void setColumnFilterRequest(int column, FilterRequest filterRequest);

	/** @param comparator comparator sorting the values of the column, null for their natural order. */
	void setColumnComparator(int column, Comparator<?> comparator);
}
