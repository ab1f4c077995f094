package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsEditableTable;
import fr.veldafen.natjet.behavior.INsHeaderTable;
import fr.veldafen.natjet.control.INsEditableTableDataModel;
import fr.veldafen.natjet.control.INsListView;
import fr.veldafen.natjet.control.INsListViewHeaderModel;
import fr.veldafen.natjet.exception.ENsDataControlException;
import fr.veldafen.natjet.util.NsTools;
import fr.veldafen.natjetinternal.behavior.IPvHeaderTable;
import fr.veldafen.natjetinternal.behavior.PvHeaderTable;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Properties of the list view, and the reading of its selection. The text of a row is the value
 * of its first column.
 */
@NsCopyright
public class PvListView
{
	/**
	 * Only static helpers; no instance is ever made.
	 */
	private PvListView()
	{
	}

	public static void setDefaultProperties(IPvListView ctrl)
	{
		PvWidget.setDefaultProperties(ctrl);
	}

	/**
	 * Applies the properties present in the map (with those of the editable tables and of the
	 * tables with headers). A DataModel class gives the list a new data model, which reads the
	 * whole map; otherwise the data model of the list reads it.
	 */
	public static void setLoadProperties(IPvListView ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
		// The header table keys, ColumnCount among them, are applied before any data model reads
		// the map.
		setHeaderTableProperties(ctrl, loadProperties);
		if (propertyExist(loadProperties, INsListView.properties.Resizeable))
			ctrl.setResizeable(getBooleanProperty(loadProperties, INsListView.properties.Resizeable));
		// The new model replaces the old one before the next step, so the new model is the one
		// that reads the map.
		if (propertyExist(loadProperties, INsListView.properties.DataModel))
			ctrl.setDataModel(newDataModel(getObjectProperty(loadProperties, INsListView.properties.DataModel)));
		// With no model given and none already set, the remaining keys are ignored.
		if (ctrl.getDataModel() != null)
			ctrl.getDataModel().setLoadProperties(loadProperties);
	}

	/**
	 * Applies the keys of the editable tables (ColumnCount, EditionOnSelect) and of the tables with
	 * headers (HeaderVisible, SortEnabled, SelectionMultiple, LoadingMechanism).
	 */
	static void setHeaderTableProperties(IPvHeaderTable<?, ?> ctrl, Map<String, Object> loadProperties)
	{
		// The columns are made again only when their number changes
		if (propertyExist(loadProperties, INsEditableTable.properties.ColumnCount)
				&& getIntProperty(loadProperties, INsEditableTable.properties.ColumnCount) != ctrl.getColumnCount())
			ctrl.setColumnCount(getIntProperty(loadProperties, INsEditableTable.properties.ColumnCount));
		// This comes after ColumnCount, so it applies to the final set of columns.
		if (propertyExist(loadProperties, INsEditableTable.properties.EditionOnSelect))
			ctrl.setEditionOnSelect(getBooleanProperty(loadProperties, INsEditableTable.properties.EditionOnSelect));
		if (propertyExist(loadProperties, INsHeaderTable.properties.HeaderVisible))
			ctrl.setHeaderVisible(getBooleanProperty(loadProperties, INsHeaderTable.properties.HeaderVisible));
		if (propertyExist(loadProperties, INsHeaderTable.properties.SortEnabled))
			ctrl.setSortEnabled(getBooleanProperty(loadProperties, INsHeaderTable.properties.SortEnabled));
		if (propertyExist(loadProperties, INsHeaderTable.properties.SelectionMultiple))
			ctrl.setSelectionMultiple(getBooleanProperty(loadProperties, INsHeaderTable.properties.SelectionMultiple));
		if (propertyExist(loadProperties, INsHeaderTable.properties.LoadingMechanism))
			ctrl.setLoadingMechanism(getEnumProperty(loadProperties, INsHeaderTable.properties.LoadingMechanism, INsHeaderTable.LoadingMechanism.class));
	}

	/**
	 * @param model a data model, its class or the name of its class (with a public constructor
	 *            without argument).
	 * @return the data model.
	 */
	static INsEditableTableDataModel newDataModel(Object model)
	{
		// Null returns null, so a DataModel key holding null removes the model. A model instance
		// is used as it is.
		if (model == null || model instanceof INsEditableTableDataModel)
			return (INsEditableTableDataModel) model;
		// A Class is used directly. Anything else is turned into a name with toString and looked
		// up as a project class.
		Class<?> modelClass = model instanceof Class ? (Class<?>) model
				: NsTools.getProjectClass(model.toString(), INsEditableTableDataModel.class);
		// A name that is unknown, or that resolves to a class that is not a data model, throws;
		// the current model is not kept.
		if (modelClass == null || !INsEditableTableDataModel.class.isAssignableFrom(modelClass))
			throw new ENsDataControlException("Unknown data model class: " + model);
		try
		{
			// Only a public no-argument constructor is found. An abstract class, a missing
			// constructor or a constructor that throws all end in ENsDataControlException carrying
			// the cause.
			return (INsEditableTableDataModel) modelClass.getConstructor().newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			throw new ENsDataControlException("Unable to make the data model " + modelClass.getName(), e);
		}
	}

	// ---------------------------------------------------------------------------------------------
	// Selection
	// ---------------------------------------------------------------------------------------------

	/** @return the data of the selected rows. */
	public static Object[] getSelectedObjects(IPvListView ctrl)
	{
		Integer[] rows = ctrl.getSelectedList();
		// A null selection gives an empty array, never null.
		Object[] objects = new Object[rows == null ? 0 : rows.length];
		for (int index = 0; index < objects.length; index++)
			objects[index] = ctrl.getData(rows[index]);
		return objects;
	}

	/** @return the data of the selected row, null when none. */
	public static Object getSelectedData(IPvListView ctrl)
	{
		Integer row = ctrl.getSelected();
		return row == null ? null : ctrl.getData(row);
	}

	/** @return the values of the selected row, null when none. */
	public static Object[] getSelectedRow(IPvListView ctrl)
	{
		Integer row = ctrl.getSelected();
		return row == null ? null : ctrl.getRow(row);
	}

	/** @return the value of the first column of the selected row as a text, null when none. */
	public static String getText(IPvListView ctrl)
	{
		Integer row = ctrl.getSelected();
		// With no column there is no first column to read, so null is returned.
		if (row == null || ctrl.getColumnCount() == 0)
			return null;
		// The column comes first and the row second.
		Object value = ctrl.getValueAt(0, row);
		return value == null ? null : value.toString();
	}

	/** Changes the value of the first column of the selected row (none selected: nothing changes). */
	public static void setText(IPvListView ctrl, String text)
	{
		Integer row = ctrl.getSelected();
		// Without a selection or a column, the text is dropped silently.
		if (row != null && ctrl.getColumnCount() > 0)
			ctrl.setValueAt(0, row, text);
	}

	// ---------------------------------------------------------------------------------------------
	// Columns
	// ---------------------------------------------------------------------------------------------

	/** @return the descriptions of the columns, null when none. */
	public static INsListViewHeaderModel[] getHeaders(IPvListView ctrl)
	{
		List<INsListViewHeaderModel> headers = ctrl.getHeadersList();
		// The array is new, so changing it does not change the header list of the control.
		return headers == null ? null : headers.toArray(new INsListViewHeaderModel[headers.size()]);
	}

	/** Gives the list one column per description (none: the list keeps its columns). */
	public static void setHeaders(IPvListView ctrl, INsListViewHeaderModel[] headers)
	{
		// Only a non-empty array of another length changes the column count. An empty array keeps
		// the columns but still sets an empty header list, and null sets none.
		if (headers != null && headers.length > 0 && headers.length != ctrl.getColumnCount())
			ctrl.setColumnCount(headers.length);
		// The list is copied out of the array, so later writes to the array do not reach the
		// control.
		ctrl.setHeadersList(headers == null ? null : new ArrayList<INsListViewHeaderModel>(Arrays.asList(headers)));
	}

	/** Sorts the column with the given comparator of its values (null: their natural order). */
	public static void setColumnComparator(IPvListView ctrl, int column, Comparator<?> comparator)
	{
		// A comparator is wrapped with the control and the column so it compares cell values. Null
		// is passed on as is.
		ctrl.internalSetColumnComparator(column, comparator == null ? null : new PvHeaderTable.CellComparator(ctrl, column, comparator));
	}
}
