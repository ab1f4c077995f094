/*
 * Wires a list-view table into the big-table service. The constructor wraps the E2ListView and
 * attaches a PvBigListView paging object built with the page sizes. Row edits and reads go to the
 * table's row model, and selection calls go through the selection helpers.
 */
package fr.veldafen.natjetinternal.echo2control;

import fr.veldafen.natjet.echo.app.table.DefaultSortableTableModel;
import fr.veldafen.natjet.echo.app.table.DefaultTableModel;
import fr.veldafen.natjetinternal.behavior.IPvBigListViewService;
import fr.veldafen.natjetinternal.behavior.PvBigListView;
import fr.veldafen.natjetinternal.behavior.PvMultiIndexSelectionable;
import fr.veldafen.natjetinternal.behavior.PvMultiSelectionable;
import fr.veldafen.natjetinternal.echo2impl.E2ListView;

public class E2BigListView extends E2BigTable implements IPvBigListViewService
{
	public E2BigListView(E2ListView table, int itemByPage, int maxPage)
	{
		super(table);
		
		setBigTable(new PvBigListView(this, itemByPage, maxPage));
	}

	/**
	 * Returns the logic big grid component.
	 */
	public PvBigListView getBigTable()
	{
		return (PvBigListView) super.getBigTable();
	}
	
	@Override
	public E2ListView getTable() 
	{
		return (E2ListView)super.getTable();
	}
	
	@Override
	protected DefaultTableModel e3GetModel()
	{
		// Unwraps the sortable model to reach the model beneath it, which every delete, insert and
		// value method here edits.
		return (DefaultTableModel) ((DefaultSortableTableModel) super.e3GetSortableModel()).getUnderlyingModel();
	}

	public Integer getSelected() 
	{
		return (Integer)PvMultiSelectionable.getSelected(getTable());
	}

	public Integer[] getSelectedList() 
	{
		// Copies the native selection into a new array; an empty selection gives an empty array.
		return getTable().internalGetSelectedNative().toArray(new Integer[0]);
	}

	public void setSelected(Integer selection, boolean select)
	{
		PvMultiIndexSelectionable.setSelected(getTable(), selection, select);
	}
	
	public void deleteAt(int row) 
	{
		e3GetModel().deleteRow(row);
	}
	
	public void deleteAll()
	{
		e3GetModel().deleteRows();
	}
	
	public void insert(int row, Object[] columns)
	{
		e3GetModel().insertRow(row, columns);
	}
	
	public void insertAtEnd(Object[] columns)
	{
		e3GetModel().addRow(columns);
	}
	
	public Object getValueAt(int column, int row)
	{
		return e3GetModel().getValueAt(column, row);
	}

	public void setValueAt(int column, int row, Object newValue)
	{
		// The model takes the new value first, then column and row, so the arguments are reordered
		// here.
		e3GetModel().setValueAt(newValue, column, row);
	}
}
