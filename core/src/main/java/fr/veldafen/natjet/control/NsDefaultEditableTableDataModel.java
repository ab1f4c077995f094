package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsEditableTable;
import fr.veldafen.natjet.behavior.INsMultiSelectionable;
import fr.veldafen.natjet.event.NsTableCellChangedEvent;
import fr.veldafen.natjet.event.NsTableCellEditEvent;
import fr.veldafen.natjet.event.NsTableRequestEvent;
import fr.veldafen.natjet.exception.ENsDataControlException;
import fr.veldafen.natjet.exception.ENsInternalError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Data model of an editable table whose rows show plain objects: an Object[] (or a collection)
 * gives the values of the columns, any other object is shown in the first column. Each object is
 * kept as the data of its row, and the state of the rows follows the edition: changed cells make
 * their row Modified, new rows are New, removed rows are ToBeDeleted until they are saved.
 */
@NsCopyright
public class NsDefaultEditableTableDataModel implements INsEditableTableDataModel, Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Null until attached; every operation then goes through table(), which throws.
	 */
	private INsEditableTable editableTable = null;

	/**
	 * Model not attached to a table yet.
	 */
	public NsDefaultEditableTableDataModel()
	{
	}

	/**
	 * @param editableTable the table shown by this model.
	 */
	public NsDefaultEditableTableDataModel(INsEditableTable editableTable)
	{
		this.editableTable = editableTable;
	}

	public INsEditableTable getEditableTable()
	{
		return editableTable;
	}

	public void setEditableTable(INsEditableTable table)
	{
		this.editableTable = table;
	}

	/**
	 * The default model has no property of its own; sub-classes read theirs after calling this.
	 */
	public void setLoadProperties(Map<String, Object> loadProperties)
	{
		// No property: the plain objects need no description.
	}

	/**
	 * @return the table, an exception when the model is not attached to one.
	 */
	private INsEditableTable table()
	{
		// Every operation needs the table: without one it throws ENsDataControlException rather
		// than a NullPointerException further on.
		if (editableTable == null)
			throw new ENsDataControlException("No table attached to this model.");
		return editableTable;
	}

	/**
	 * @param bean object of a row.
	 * @return the values of the columns of the row.
	 */
	protected Object[] getRowValues(Object bean)
	{
		// The array is handed on as it is, not copied. For example, a List of "a" and 3 gives the
		// row {"a", 3}, and a String "x" gives {"x"}.
		if (bean instanceof Object[])
			return (Object[]) bean;
		if (bean instanceof Collection)
			return ((Collection<?>) bean).toArray();
		return new Object[] { bean };
	}

	public void loadBeansList(Collection<? extends Object> list)
	{
		// A null list leaves the table as it is.
		if (list == null)
			return;
		// Old rows are dropped at once, not marked ToBeDeleted: the loaded list replaces the
		// table.
		table().deleteAll();
		for (Object bean : list)
			insertBean(table().getRowCount(), bean, INsTableCellModel.EditRowState.UpToDate);
	}

	/**
	 * Rows without object give their values.
	 */
	public Collection<? extends Object> saveBeansList()
	{
		// Rows marked ToBeDeleted are still in the table, so they are returned too.
		List<Object> list = new ArrayList<Object>();
		for (int row = 0; row < table().getRowCount(); row++)
		{
			Object bean = table().getData(row);
			// A row whose data is null gives its values instead.
			list.add(bean != null ? bean : table().getRow(row));
		}
		return list;
	}

	public void insertBean(int index, Object bean, INsTableCellModel.EditRowState state)
	{
		table().insert(index, getRowValues(bean), bean);
		// A null state counts as UpToDate.
		table().setEditRowState(index, state == null ? INsTableCellModel.EditRowState.UpToDate : state);
	}

	public void insertBeanAtEnd(Object bean, INsTableCellModel.EditRowState state)
	{
		insertBean(table().getRowCount(), bean, state);
	}

	public void refreshBean(int index, Object bean)
	{
		// Valid indexes run from 0 to getRowCount() - 1.
		if (index < 0 || index >= table().getRowCount())
			throw new ENsDataControlException("Fail to refresh row " + index + " of a table of " + table().getRowCount() + " rows", table());
		// Values and data are replaced together, so that the row keeps matching its object.
		table().setRow(index, getRowValues(bean));
		table().setData(index, bean);
		// A new row stays new until it is saved.
		if (table().getEditRowState(index) != INsTableCellModel.EditRowState.New)
			table().setEditRowState(index, INsTableCellModel.EditRowState.Modified);
	}

	/**
	 * A new row goes at once; another row is flagged ToBeDeleted.
	 */
	public void deleteBean(int index)
	{
		if (index < 0 || index >= table().getRowCount())
			throw new ENsDataControlException("Fail to delete row " + index + " of a table of " + table().getRowCount() + " rows", table());
		// A New row was never saved, so it goes at once; any other row stays in the table, flagged
		// until it is saved.
		if (table().getEditRowState(index) == INsTableCellModel.EditRowState.New)
			table().deleteAt(index);
		else
			table().setEditRowState(index, INsTableCellModel.EditRowState.ToBeDeleted);
	}

	public void reset()
	{
		table().deleteAll();
	}

	/**
	 * A row up to date becomes Modified; New and ToBeDeleted rows keep their state.
	 */
	public void triggerTableCellChangedEvent(NsTableCellChangedEvent e)
	{
		// Events on rows outside the table are ignored.
		if (e.getRow() < 0 || e.getRow() >= table().getRowCount())
			return;
		if (table().getEditRowState(e.getRow()) == INsTableCellModel.EditRowState.UpToDate)
			table().setEditRowState(e.getRow(), INsTableCellModel.EditRowState.Modified);
	}

	/**
	 * Entering the edition of a cell changes nothing in the rows.
	 */
	public void triggerTableCellEditEvent(NsTableCellEditEvent e)
	{
		// The row changes only when the value does (triggerTableCellChangedEvent).
	}

	/**
	 * Insert adds an empty New row before each selected row (the row of the event when nothing
	 * is selected); Delete deletes the selected rows (or the row of the event).
	 */
	public void triggerTableRequestEvent(NsTableRequestEvent e)
	{
		// An event without an operation changes nothing.
		if (e.getOperation() == null)
			return;
		// From the last row to the first, so that the indexes still to handle stay valid.
		for (int row : getRequestedRows(e.getRow()))
		{
			switch (e.getOperation())
			{
				case Insert:
					// Empty row with one null value per column, inserted before the requested row.
					insertBean(row, new Object[table().getColumnCount()], INsTableCellModel.EditRowState.New);
					break;
				case Delete:
					// An index equal to getRowCount() (past the last row) has no row to delete.
					if (row < table().getRowCount())
						deleteBean(row);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * @param eventRow row given by the event.
	 * @return the selected rows (or the row of the event), the greatest first.
	 */
	private List<Integer> getRequestedRows(int eventRow)
	{
		// Reverse order puts the greatest row first, and the set drops duplicate rows.
		TreeSet<Integer> rows = new TreeSet<Integer>(Collections.reverseOrder());
		if (table() instanceof INsMultiSelectionable)
		{
			// Only the Integer entries of the selection are taken as row indexes.
			Object[] selected = ((INsMultiSelectionable<?, ?>) table()).getSelectedList();
			if (selected != null)
				for (Object row : selected)
					if (row instanceof Integer)
						rows.add((Integer) row);
		}
		if (rows.isEmpty() && eventRow >= 0)
			rows.add(Math.min(eventRow, table().getRowCount()));
		return new ArrayList<Integer>(rows);
	}

	@Override
	public INsEditableTableDataModel clone()
	{
		try
		{
			// Shallow copy: the clone shares the same table.
			return (INsEditableTableDataModel) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			// A CloneNotSupportedException comes out as ENsInternalError.
			throw new ENsInternalError("Unable to copy the data model " + getClass().getName(), e);
		}
	}
}
