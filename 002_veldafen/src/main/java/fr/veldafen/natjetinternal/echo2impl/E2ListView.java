/*
 * Adapts a list-view table to a native NSListView. The constructor wraps a DefaultTableModel in a
 * DefaultSortableTableModel and installs both on the native component, along with a matching
 * sortable selection model. It then binds an editable data model to this view and applies the load
 * properties. The e3 methods route each row operation to the paged big-table object when big-table
 * mode is on, and to the plain DefaultTableModel otherwise. Selection is read from and written to
 * the native selection model, and user rows are converted to graphic rows only in big-table mode.
 * Bean operations and most list-view behaviour delegate to the data model or to static Pv helpers.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsHeaderTable;
import fr.veldafen.natjet.component.NSListView;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.control.INsEditableTableDataModel;
import fr.veldafen.natjet.control.INsListViewHeaderModel;
import fr.veldafen.natjet.control.INsTableCellModel;
import fr.veldafen.natjet.control.NsDefaultEditableTableDataModel;
import fr.veldafen.natjet.echo.app.event.ColumnFilterEvent;
import fr.veldafen.natjet.echo.app.event.ColumnFilterListener;
import fr.veldafen.natjet.echo.app.table.DefaultSortableTableModel;
import fr.veldafen.natjet.echo.app.table.DefaultSortableTableSelectionModel;
import fr.veldafen.natjet.echo.app.table.DefaultTableModel;
import fr.veldafen.natjet.echo.app.table.TableColumn;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.event.NsTableCellChangedEvent;
import fr.veldafen.natjet.event.NsTableFilterRequestEvent;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.behavior.PvBigListView;
import fr.veldafen.natjetinternal.behavior.PvHeaderTable;
import fr.veldafen.natjetinternal.behavior.PvMultiIndexSelectionable;
import fr.veldafen.natjetinternal.behavior.PvMultiRowable;
import fr.veldafen.natjetinternal.behavior.PvMultiSelectionable;
import fr.veldafen.natjetinternal.behavior.PvSelectionable;
import fr.veldafen.natjetinternal.control.IPvListView;
import fr.veldafen.natjetinternal.control.PvListView;
import fr.veldafen.natjetinternal.echo2control.E2BigListView;
import fr.veldafen.tools.filter.FilterRequest;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

@NsCopyright
public class E2ListView extends E2HeaderTable<Integer, INsListViewHeaderModel> implements IPvListView
{	
		/**
		 * Data model behind every bean operation. setDataModel replaces it, and
		 * internalGetDataModelAt returns it for every cell.
		 */
		private INsEditableTableDataModel model = null ;
		/**
		 * Non-null only while filter-request events are activated. It also acts as the guard that
		 * keeps the native component to a single registered listener.
		 */
		private ColumnFilterListener columnFilterListener;
	  /**
	   * Set only for the duration of a cell-change event or a setValueAt call under the Store
	   * loading mechanism, and cleared afterwards in a finally block.
	   */
	  private Object currentBean = null;
	  /**
	   * Created by setBigTable(true) and dropped by setBigTable(false). While it is null,
	   * getPvBigTable returns null and isBigTable-guarded paths are expected not to use it.
	   */
	  private E2BigListView bigListView = null;
	  
		public E2ListView(IPvHierarchicalComponent parentComp, Map<String, Object> properties, E2Pane parent)
		{
			// A fresh native NSListView is built for every instance, and the rest of the
			// constructor configures it.
			super(INsComponentType.Type.NSCListView, parentComp, parent, new NSListView(true));
			
			DefaultTableModel defaultTableModel = new DefaultTableModel();
			DefaultSortableTableModel defaultSortableTableModel = new DefaultSortableTableModel(defaultTableModel);
			
			// The sortable model must wrap the plain one, because e3GetModel unwraps it by casting
			// and the row-index conversions read the sortable model directly.
			getNativeComponent().setModel(defaultSortableTableModel);
			getNativeComponent().setSelectionModel(new DefaultSortableTableSelectionModel(defaultSortableTableModel));
			// The data model is created only after the native models exist, and load properties
			// are applied last so they act on a fully built table.
			model = new NsDefaultEditableTableDataModel(this);
			setLoadProperties(properties);
		}
		
		@Override
		public void setLoadProperties(Map<String, Object> loadProperties) 
		{
			  // Defaults are applied first so that any value present in loadProperties overrides
			  // them.
			  PvListView.setDefaultProperties(this);
		    PvListView.setLoadProperties(this, loadProperties);
		}
		
		@Override
		public NSListView getNativeComponent()
		{
			return (NSListView)super.getNativeComponent();
		}
		
		@Override
		public IPvListView getBaseComponent() 
		{
			return (IPvListView) super.getBaseComponent();
		}
		
		public void internalSetCurrentBean(Object bean)
		{
			this.currentBean = bean;
		}
		
		public Object internalGetCurrentBean()
		{
			return this.currentBean;
		}
		
		@Override
		public void triggerTableCellChangedEvent(NsTableCellChangedEvent e) 
		{
			try
			{
				// Under Store loading, the edited row's bean is exposed through
				// internalGetCurrentBean while the superclass handles the event. The finally block
				// clears it even if handling throws.
				if (getLoadingMechanism() == INsHeaderTable.LoadingMechanism.Store)
				{
					this.internalSetCurrentBean(this.getData(e.getRow()));
				}
				super.triggerTableCellChangedEvent(e);
			}
			finally
			{
				if (getLoadingMechanism() == INsHeaderTable.LoadingMechanism.Store)
				{
					this.internalSetCurrentBean(null);
				}
			}
		}
		
		@Override
		public void setValueAt(int column, int rowUser, Object newValue) 
		{
			try
			{
				if (getLoadingMechanism() == INsHeaderTable.LoadingMechanism.Store)
				{
					// Same bracket as for cell-change events, here around a programmatic value
					// change on the user row.
					this.internalSetCurrentBean(this.getData(rowUser));
				}
				super.setValueAt(column, rowUser, newValue);
			}
			finally
			{
				if (getLoadingMechanism() == INsHeaderTable.LoadingMechanism.Store)
				{
					this.internalSetCurrentBean(null);
				}
			}
		}

		// Internal methods
		
		public SortedSet<Integer> internalGetSelectedNative()
		{
			// The -1 sentinels stay in place for an empty table, so the scan below is skipped and
			// an empty set is returned.
			int unsortedGraphicsMin = -1;
		  int unsortedGraphicsMax = -1;
		  if (getRowCount() > 0)
		  {
		  	unsortedGraphicsMin = getNativeComponent().getSelectionModel().getMinSelectedIndex();
		    unsortedGraphicsMax = getNativeComponent().getSelectionModel().getMaxSelectedIndex();
		  }
		  // The set is in descending order and drops duplicates. For example, if graphic rows 2
		  // and 5 are selected, it yields {5, 2}, and getSelectedList returns [5, 2].
		  SortedSet<Integer> selectedUser = new TreeSet<Integer>(Collections.reverseOrder());
		  if (unsortedGraphicsMin != -1 && unsortedGraphicsMax != -1) 
		  {
			  // Only the span between the lowest and highest selected index is scanned, and each
			  // index in it is tested individually because the selection may have gaps.
			  for (int unsortedGraphicsIndex = unsortedGraphicsMin; unsortedGraphicsIndex <= unsortedGraphicsMax; unsortedGraphicsIndex++) 
			  {
			  	if (getNativeComponent().getSelectionModel().isSelectedIndex(unsortedGraphicsIndex)) 
			  	{
			  		if (isBigTable())
			  		{
			  			// In big-table mode the native index is a graphic row on the current page
			  			// and is translated back to a user row. Otherwise the native index is used
			  			// as the user row unchanged.
			  			selectedUser.add(getPvBigTable().graphicRow2userRow(unsortedGraphicsIndex));			  			
			  		}
			  		else
			  		{
				        selectedUser.add(unsortedGraphicsIndex);
			  		}
			  	}
		    }
		  }
		  return selectedUser;
		}
		
		/**
		 * Column and row are ignored, so one data model serves every cell.
		 */
		@Override
		public INsEditableTableDataModel internalGetDataModelAt(int column, int row)
		{
			return getDataModel();
		}
		
		// Methods specific to this implementation 
		
		public INsEditableTableDataModel getDataModel()
		{
			return model;
		}
		
		public void setDataModel(INsEditableTableDataModel model)
		{
			this.model = model;
			// A null model is stored without binding. Any non-null model is told which table it
			// edits.
			if (model != null)
			{
			  this.model.setEditableTable(this);
			}
		}
		
		/**
		 * Each bean operation below is a direct pass-through to the current data model.
		 */
		public void loadBeansList(Collection<? extends Object> list) 
		{
			getDataModel().loadBeansList(list);
		}
		
		public Collection<? extends Object> saveBeansList()
		{
			return getDataModel().saveBeansList();
		}
		
		public void insertBean(int index, Object bean, INsTableCellModel.EditRowState state)
		{
			getDataModel().insertBean(index, bean, state);
		}
		
		public void insertBeanAtEnd(Object bean, INsTableCellModel.EditRowState state)
		{
			getDataModel().insertBeanAtEnd(bean, state);
		}
		
		public void refreshBean(int index, Object bean)
		{
			getDataModel().refreshBean(index, bean);
		}
		
		public void deleteBean(int index )
		{
			getDataModel().deleteBean(index);
		}
		
		public void reset()
		{
				getDataModel().reset();
		}
		 
		// Selectionable
		
		public int getMaxSelectedIndex() 
		{
			// Selection queries and updates go through the shared Pv selection helpers, which call
			// back into this view's internal methods.
			return PvMultiIndexSelectionable.getMaxSelectedIndex(this);
		}
		
		public int getMinSelectedIndex()
		{
			return PvMultiIndexSelectionable.getMinSelectedIndex(this);
		}

		@Override
		public void setSelected(Integer row, boolean select) 
		{
			PvMultiIndexSelectionable.setSelected(this, row, select);
		}
		
		@Override
		public void setSelected(Integer[] rows, boolean select)
		{
			PvMultiSelectionable.setSelected(this, rows, select);
		}
		
		@Override
		public Integer[] getSelectedList()
		{
			// The array keeps the descending order of internalGetSelectedNative.
			return internalGetSelectedNative().toArray(new Integer[0]);
		}
		
		public Object[] getSelectedObjects()
		{
			return PvListView.getSelectedObjects(this);
		}
		
		public void setSelectedObject(Object value, boolean select)
		{
			// The bean is first mapped to its row through getRowData and then selected by index.
			PvMultiIndexSelectionable.setSelected(this, getRowData(value), select);
		}
		
		public void setSelectedObjects(Object[] values, boolean select)
		{
			PvMultiSelectionable.setSelectedObjects(this, values, select);
		}
		
		public boolean internalIsSelected(int rowUser)
		{
			// Out-of-range rows report "not selected" instead of querying the native model.
			if (!PvMultiRowable.checkBounds(this, rowUser))
			{
				return false;
			}
			int unsortedGraphicsRow = rowUser;
			if (isBigTable())
			{
				unsortedGraphicsRow = getPvBigTable().userRow2graphicRow(unsortedGraphicsRow);
			}
			return getNativeComponent().getSelectionModel().isSelectedIndex(unsortedGraphicsRow);
		}
		
		public void internalSetSelected(int rowUser, boolean select)
		{
			// Negative row indices are ignored.
			if (rowUser < 0) return;
			int unsortedGraphicsRow = rowUser;
			if (isBigTable())
			{
				unsortedGraphicsRow = getPvBigTable().userRow2graphicRow(unsortedGraphicsRow);
			}
			// In normal mode the user row is passed to the native selection model as is. In
			// big-table mode it is first mapped to its graphic row.
			getNativeComponent().getSelectionModel().setSelectedIndex(unsortedGraphicsRow, select);
		}
		
		@Override
		public boolean isSelected(Integer row) 
		{
			return PvMultiIndexSelectionable.isSelected(this, row);
		}
		
		public boolean isSelectedObject(Object object)
		{
			return PvMultiIndexSelectionable.isSelected(this, PvMultiRowable.getRowOfObject(this, object));
		}
		
		@Override
		public void setSelected(Integer row) 
		{
			PvMultiIndexSelectionable.setSelected(this, row, true);
		}

		public void setSelectedObject(Object value)
		{
		  PvMultiIndexSelectionable.setSelected(this, this.getRowData(value), true);
		}
		
		public boolean isSelected() 
		{
			return PvSelectionable.isSelected(this);
		}
		
		@Override
		public Integer getSelected()
		{
			// The shared helper returns an Object, which is cast to the row index here.
			return (Integer) PvMultiSelectionable.getSelected(this);
		}
		
		@Override
		public Object getSelectedObject()
		{
			// Returns the same result as getSelectedData.
			return PvListView.getSelectedData(this);
		}
		
		
		public String getText()
		{
			return PvListView.getText(this);
		}
		
		
		public void setText(String text)
		{
			PvListView.setText(this, text);
		}
		
		/**
		 * Returns the selected row of the table.
		 * @return Object[] containing the data of the selected row
		 */
		public Object[] getSelectedRow()
		{
			return PvListView.getSelectedRow(this);
		}
		
		/**
		 * Returns data of the selected row. Similar to getSelectedRow.
		 * @return the data  (Object) of the selected row (which has type of the "data bean").
		 */
		public Object getSelectedData()
		{
			return PvListView.getSelectedData(this);
		}
		
		
		/**
		 * true if the columns of the table can be resised with the mouse.
		 * @return boolean
		 */
		public boolean isResizeable()
		{
			return getNativeComponent().isColumnResizable();
		}
		
		/**
		 * If modified to true, the user can resize the columns of the table with the mouse.
		 * @param newValue boolean. New value for Resizeable.
		 */
		public void setResizeable(boolean newValue)
		{
			getNativeComponent().setColumnResizable(newValue);
		}
		
		/**
		 * If modified to true, showed the header of the table.
		 * @param newValue boolean. New value for HeaderVisible.
		 */
		public void setHeaderVisible(boolean newValue)
		{
			getNativeComponent().setHeaderVisible(newValue);
		}
		
		/**
		 * True - the header of the table is showed.
		 * @return boolean
		 */
		@Override
		public boolean isHeaderVisible()
		{
			return getNativeComponent().isHeaderVisible();
		}
		
		
		/**
		 * Returns an array of the descriptions of the headers.
		 * @return an array of header descriptions
		 */
		@Override
		public INsListViewHeaderModel[] getHeaders()
		{
		  return PvListView.getHeaders(this);
		}

		/**
		 * List of headers for the columns initials.
		 * @param headers an array of header descriptions describing individual headers.
		 */
		@Override
		public void setHeaders(INsListViewHeaderModel[] headers)
		{
		  PvListView.setHeaders(this, headers);
		}
		
		/**
		 * @param column
		 * @return true if the column is filterable.
		 */
		public boolean isColumnFilterable(int column)
		{
			// Only the upper bound is checked. For a column at or past the column count, the
			// method answers false.
			if(column < e3GetColumnCount())
			{
				return ((TableColumn)e3GetColumnModel().getColumn(column)).isFilterable();
			}
			return false;
		}
		
		public void setColumnFilterable(int column, boolean filterable)
		{
			if(column < e3GetColumnCount())
			{
				// The requested flag is recorded through PvHeaderTable, but the native column is
				// made filterable only outside big-table mode. For example, filterable=true on a
				// big table leaves the native column non-filterable.
				PvHeaderTable.setColumnFilterable(this, column, filterable);
				((TableColumn)e3GetColumnModel().getColumn(column)).setFilterable(isBigTable() ? false : filterable);
			}
		}
		
		public void setColumnFilterRequest(int column, fr.veldafen.tools.filter.FilterRequest filterRequest)
		{
			if(column < e3GetColumnCount())
			{
				((TableColumn)e3GetColumnModel().getColumn(column)).setFilterRequest(filterRequest);
			}
		}
		
		public FilterRequest getColumnFilterRequest(int column)
		{
			if(column < e3GetColumnCount())
			{
				// Returns null when the column is at or past the column count.
				return ((TableColumn)e3GetColumnModel().getColumn(column)).getFilterRequest();
			}
			return null;
		}
		
		public void setColumnComparator(int column, Comparator<?> comparator)
		{
			PvListView.setColumnComparator(this, column, comparator);
		}
		
		@Override
		public void updateHeader(int column)
		{
			// The superclass update runs first, and then the native column's filter data is synced
			// from the stored header.
			super.updateHeader(column);
	
			if(column < getColumnCount())
			{
				if (headers != null)
				{
					INsTableCellModel.CellType type = headers.get(column).getType();
					// Only CodeArray and EnumText columns get a list of filter values, taken from
					// the header's code array.
					if (type != null && (type.equals(INsTableCellModel.CellType.CodeArray) || type.equals(INsTableCellModel.CellType.EnumText)))
					{
						((TableColumn)e3GetColumnModel().getColumn(column)).getFilterData().setEnumList(headers.get(column).getCodeArray());
					} 
					((TableColumn)e3GetColumnModel().getColumn(column)).setFilterable(isBigTable() ? false : headers.get(column).isFilterable());
				}
			}
		}
		
		// GESTION DES ACCES UNIFIES AU TABLE MODEL SUIVANT QUE LA TABLE EST NORMALE OU OPTIMISEE
		//=======================================================================================

		protected DefaultTableModel e3GetModel()
		{
			// Unwraps the sortable model installed by the constructor to reach the plain
			// DefaultTableModel that stores rows in normal mode.
			return (DefaultTableModel)((DefaultSortableTableModel)super.e3GetSortableModel()).getUnderlyingModel();
		}

		@Override
		protected void e3DeleteRow(int row)
		{
			// This method and the row methods below follow one rule: in big-table mode the paged
			// big-table object gets the call, and otherwise the plain model does.
			if (isBigTable())
			{
				getPvBigTable().deleteAt(row);
			}
			else
			{
				e3GetModel().deleteRow(row);
			}
		}

		@Override
		protected void e3DeleteAllRows() 
		{
			if (isBigTable())
			{
				getPvBigTable().deleteAll();
			}
			else
			{
				e3GetModel().deleteRows();
			}
		}

		@Override
		protected Object e3GetValueAt(int column, int row) 
		{
			if (isBigTable())
			{
				return getPvBigTable().getValueAt(column, row);
			}
			return e3GetModel().getValueAt(column, row);
		}

		@Override
		protected void e3InsertRow(int row, Object[] columns)
		{
			if (isBigTable())
			{
				// No third argument is passed to the big-table insert.
				getPvBigTable().insert(row, columns, null);
			}
			else
			{
				e3GetModel().insertRow(row, columns);
			}
		}

		@Override
		protected void e3SetColumnClass(int column, Class<?> type) 
		{
			// Column class and column count always go to the plain model, whatever the big-table
			// mode.
			e3GetModel().setColumnClass(column, type);
		}

		@Override
		protected void e3SetRowCount(int newValue)
		{
			// In big-table mode the row count is not set here, so the call has no effect.
			if (!isBigTable())
			{
				e3GetModel().setRowCount(newValue);
			}
		}

		@Override
		protected void e3SetValueAt(Object newValue, int column, int row) 
		{
			if (isBigTable())
			{
				getPvBigTable().setValueAt(column, row, newValue);
			}
			else
			{
				e3GetModel().setValueAt(newValue, column, row);
			}
		}

		@Override
		protected void e3SetColumnCount(int newValue)
		{
			e3GetModel().setColumnCount(newValue);
		}

		@Override
		protected int e3GetGraphicsFromUserRow(int rowUser) 
		{
			// User and graphic row indices are converted through the sortable model's sorted and
			// unsorted index mappings.
			return ((DefaultSortableTableModel)getNativeComponent().getModel()).getSortedIndex(rowUser);
		}

		@Override
		protected int e3GetUserFromGraphicsRow(int rowGraphics) 
		{
			return ((DefaultSortableTableModel)getNativeComponent().getModel()).getUnsortedIndex(rowGraphics);
		}
		        
		@Override
		protected void e3UpdateSortingStatus()
		{
			((DefaultSortableTableModel)getNativeComponent().getModel()).updateSortingStatus();
		}
		
		/**
		 * Elementary management of triggered events
		 */
		@Override
		public <E extends NsEvent> void manageEventActivation(Class<E> event, boolean activate) 
		{
			super.manageEventActivation(event, activate);
			
			// isAssignableFrom makes subclasses of the filter-request event trigger the same
			// handling.
			if(NsTableFilterRequestEvent.class.isAssignableFrom(event))
			{
				// A listener is registered only when none exists, and deactivation removes it and
				// clears the field. Repeated activations therefore never add a second listener.
				if (activate && columnFilterListener == null) 
				{
					columnFilterListener = new E2ListViewListener(event);
					getNativeComponent().addColumnFilterListener(columnFilterListener);
				}
				else if (!activate && columnFilterListener != null)
				{
					getNativeComponent().removeColumnFilterListener(columnFilterListener);
					columnFilterListener = null;
				}
			}
		}
		
		/**
		 * To capture events from the GUI engine.
		 */
		private class E2ListViewListener extends E2Widget.E2EventListener implements ColumnFilterListener
		{
			public E2ListViewListener(Class<? extends NsEvent> event) 
			{
				super(event);
			}
			
			public void filterRequestPerformed(ColumnFilterEvent e) 
			{
				// GUI filter requests are forwarded only while the listener's semaphore is off.
				// Each forwarded event is marked as coming from the GUI before it is generated on
				// the enclosing view.
				if(!isSemaphore()) 
				{
					NsTableFilterRequestEvent tfre = new NsTableFilterRequestEvent(E2ListView.this, e.getFilterRequests());
					tfre.internalSetFromGui();

					E2ListView.this.generateEvent(tfre);
				}
			}
		}
		
		
		@Override
		public void setBigTable(boolean isBigTable) 
		{
			// The superclass state is updated first. Each call with true then builds a new
			// E2BigListView from the current page size and page count, replacing any previous one.
			super.setBigTable(isBigTable);
			if (isBigTable)
			{
				bigListView = new E2BigListView(this, getBigTablePageSize(), getBigTablePageCount());
			}
			else
			{
				if (bigListView != null)
				{
					bigListView = null;
				}
			}
		}
		
		@Override
		public PvBigListView getPvBigTable() 
		{
			// Returns null outside big-table mode.
			return bigListView != null ? bigListView.getBigTable() : null;
		}
		
}
