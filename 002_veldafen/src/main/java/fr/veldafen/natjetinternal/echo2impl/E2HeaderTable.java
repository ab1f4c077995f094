/*
 * Adapts a native column-based table widget to the header-table contract, and subclasses supply
 * row storage, value access, sorting state and row-index mapping through the abstract e3 hooks. A
 * row change passes through shared static helpers in PvHeaderTable or PvMultiRowable, then through
 * the inherited commonTable and cellCalculable state, then the subclass data model, and finally
 * the PvTableEditorLayout that owns the cell editors. Color, sorting and column calls go to the
 * big-table view when big-table mode is on, and otherwise to the native color, column and sortable
 * models. Each native listener is created on first activation of its event family and dropped on
 * deactivation.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsHeaderTable;
import fr.veldafen.natjet.behavior.INsHierarchicalComponent;
import fr.veldafen.natjet.behavior.INsMultiIndexSelectionable;
import fr.veldafen.natjet.behavior.INsOrientable;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjet.behavior.INsTextOverflowAble;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.control.INsEditableTableDataModel;
import fr.veldafen.natjet.control.INsHeaderGroupModel;
import fr.veldafen.natjet.control.INsTableCellModel;
import fr.veldafen.natjet.control.INsTableHeaderModel;
import fr.veldafen.natjet.control.INsTreeNode;
import fr.veldafen.natjet.echo.app.AbstractColumnComponent;
import fr.veldafen.natjet.echo.app.Color;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.Extent;
import fr.veldafen.natjet.echo.app.Font;
import fr.veldafen.natjet.echo.app.able.EditionListenable;
import fr.veldafen.natjet.echo.app.column.ColumnType;
import fr.veldafen.natjet.echo.app.common.AbstractColorModel;
import fr.veldafen.natjet.echo.app.common.ColumnForModel;
import fr.veldafen.natjet.echo.app.common.ColumnModel;
import fr.veldafen.natjet.echo.app.common.SelectionModel;
import fr.veldafen.natjet.echo.app.common.SortableColumnDataModel;
import fr.veldafen.natjet.echo.app.event.ColumnSortListener;
import fr.veldafen.natjet.echo.app.event.ExecuteEvent;
import fr.veldafen.natjet.echo.app.event.ExecuteListener;
import fr.veldafen.natjet.echo.app.event.NextPageEvent;
import fr.veldafen.natjet.echo.app.event.NextPageListener;
import fr.veldafen.natjet.echo.app.event.PrevPageEvent;
import fr.veldafen.natjet.echo.app.event.PrevPageListener;
import fr.veldafen.natjet.echo.app.event.SelectionEvent;
import fr.veldafen.natjet.echo.app.event.SelectionListener;
import fr.veldafen.natjet.echo.app.layout.TableHeaderCellLayoutData;
import fr.veldafen.natjet.echo.app.type.TextOverflow;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.event.NsExecutedEvent;
import fr.veldafen.natjet.event.NsIndexEventContext;
import fr.veldafen.natjet.event.NsNodeEventContext;
import fr.veldafen.natjet.event.NsSelectedEvent;
import fr.veldafen.natjet.event.NsTableNextPageEvent;
import fr.veldafen.natjet.event.NsTableSortRequestEvent;
import fr.veldafen.natjet.exception.ENsControlException;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjet.util.NsFont;
import fr.veldafen.natjetinternal.application.PvLocaleBundle;
import fr.veldafen.natjetinternal.behavior.IPvHeaderTable;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.behavior.PvHeaderTable;
import fr.veldafen.natjetinternal.behavior.PvMultiRowable;
import fr.veldafen.natjetinternal.behavior.PvTableEditor;
import fr.veldafen.natjetinternal.echo2control.E2TableEditor;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;
import fr.veldafen.natjetinternal.util.PvTools;
import fr.veldafen.natjetinternal.window.PvTableEditorLayout;
import fr.veldafen.tools.text.TextOverflowType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Générateur pour les tableaux.
 */
@NsCopyright
public abstract class E2HeaderTable<K, H extends INsTableHeaderModel> extends E2EditableTable implements IPvHeaderTable<K, H>
{

	// Valeurs internes
	private SelectionListener selectedListener = null;
	/**
	 * Each listener field is null while its event family is inactive. manageEventActivation uses
	 * that null test so that activating twice never registers a second listener.
	 */
	private ExecuteListener executedListener = null;
	/**
	 * Sort requests use a plain E2EventListener, while the other three fields hold E2TableListener
	 * instances that translate indexes or page moves.
	 */
	private ColumnSortListener columnSortListener = null;
	/**
	 * A single object serves both next-page and previous-page events, so the two native
	 * registrations are always added and removed together.
	 */
	private E2TableListener pageListener = null;

	/**
	 * Built in the constructor once super has run. Every insert, delete, value read or write,
	 * header refresh and in-place edit below is forwarded to it.
	 */
	private PvTableEditorLayout tableEditorLayout = null;

	// Entêtes
	protected List<H> headers;
	// Groupes d'entêtes
	private List<INsHeaderGroupModel> groups = null;

	// Mode de chargement
	private INsHeaderTable.LoadingMechanism mechanism = INsHeaderTable.LoadingMechanism.CompleteLoading;

	/**
	 * This is not written directly by setOddEvenColorEnabled. manageColorModel copies it back from
	 * the native color model, so it reflects what the model accepted.
	 */
	private boolean oddEvenColorEnabled = false;
	/**
	 * Horizontal is sent to the native odd/even model as orientation 0, and any other value is
	 * sent as 1.
	 */
	private INsOrientable.OrientationType oddEvenColorOrientation = INsOrientable.OrientationType.Horizontal;
	/**
	 * The four odd/even colors are only cached here. manageColorModel pushes them to the native
	 * odd/even model, but only while that mode is enabled.
	 */
	private NsColor oddBackground = null;
	private NsColor evenBackground = null;
	private NsColor oddForeground = null;
	private NsColor evenForeground = null;

	/**
	 * It is refreshed from the native model in the same way as oddEvenColorEnabled. The eight
	 * matrix colors below are pushed as two four-argument calls, in the order R0C0, R0C1, R1C0,
	 * R1C1.
	 */
	private boolean matrixColorEnabled = false;
	private NsColor matrixR0C0Background = null;
	private NsColor matrixR0C1Background = null;
	private NsColor matrixR1C0Background = null;
	private NsColor matrixR1C1Background = null;
	private NsColor matrixR0C0Foreground = null;
	private NsColor matrixR0C1Foreground = null;
	private NsColor matrixR1C0Foreground = null;
	private NsColor matrixR1C1Foreground = null;

	// Couleurs des entêtes
	private NsColor headerBackground = null;
	/**
	 * Header colors and font are cached so their getters return the Ns values as given, while the
	 * converted Echo values go to the native header.
	 */
	private NsColor headerForeground = null;
	// Police des entêtes
	private NsFont headerFont = null;

	/**
	 * Stays null until setTextOverflow is first called. While it is null, updateTextOverflow does
	 * nothing, even when a string is set.
	 */
	private INsTextOverflowAble.TextOverflowMode textOverflowMode = null;
	/**
	 * Used only when the mode is String. An empty value falls back to an ellipsis.
	 */
	private String textOverflowString = null;

	// Taille de page de la Big Table
	private int bigTablePageSize;
	// Nombre de pages de la Big Table
	private int bigTablePageCount;
	// Big Table
	private boolean isBigTable;


	/**
	 * Constructeur
	 */
	public E2HeaderTable(INsComponentType.Type type, IPvHierarchicalComponent baseComponent, E2Pane parentComponent, Component nativeComponent)
	{
		// The layout receives this table, so it is created only after the superclass has finished
		// wiring the native component.
		super(type, baseComponent, parentComponent, nativeComponent);
		tableEditorLayout = new PvTableEditorLayout(this);
	}

	@Override
	public AbstractColumnComponent getNativeComponent()
	{
		// The native component passed to the constructor must be an AbstractColumnComponent, or
		// this cast throws ClassCastException on every call that reaches the widget.
		return (AbstractColumnComponent)super.getNativeComponent();
	}

	@Override
	@SuppressWarnings("unchecked")
	public IPvHeaderTable<K, H> getBaseComponent()
	{
		// Unchecked cast. The base component must implement IPvHeaderTable with the same K and H
		// type arguments.
		return (IPvHeaderTable<K, H>)super.getBaseComponent();
	}

	@Override
	public void deleteComponent(INsHierarchicalComponent parent)
	{
		super.deleteComponent(parent);
		// The big-table view exists only in big-table mode, so it is disposed after the superclass
		// teardown.
		if(isBigTable())
			getPvBigTable().dispose();
	}

	@Override
	public PvTableEditorLayout getEditorLayout()
	{
		return tableEditorLayout;
	}

	@Override
	public INsTableCellModel internalGetCellModelAt(int column, int rowUser)
	{
		// Delegates to the shared helper, which calls back into this table for the cell model of a
		// user-ordered row.
		return PvHeaderTable.internalGetCellModelAt(this, column, rowUser);
	}

	/**
	 * Retourne le modèle de données éditable d'une cellule. La méthode est spécifique à chaque type de table.
	 */
	public abstract INsEditableTableDataModel internalGetDataModelAt(int column, int row);

	/**
	 * If the properties map holds HeaderVisible, its boolean wins. Otherwise the caller's value is
	 * returned: a map without the key and initialized=true gives true.
	 */
	protected static boolean getHeaderVisibility(Map<String, Object> loadProperties, boolean initialized)
	{
		if(PvPropertiesMapFactory.propertyExist(loadProperties, INsHeaderTable.properties.HeaderVisible))
			return PvPropertiesMapFactory.getBooleanProperty(loadProperties, INsHeaderTable.properties.HeaderVisible);
		else
			return initialized;
	}

	@Override
	public void internalInsert(int indexUser, Object[] columns, Object data)
	{
		// The index is clamped into range rather than rejected, unlike internalDelete, which
		// ignores out-of-range rows.
		indexUser = PvMultiRowable.correctBounds(this, indexUser);
		// The row content is normalized by the shared helper before any state is touched, so every
		// later step sees the same array.
		columns = PvHeaderTable.checkData(this, columns);

		// Mise à jour de l'état calculable

		cellCalculable.insert(indexUser);

		// Mise à jour le CommonTableModel

		commonTable.insert(indexUser, null, INsTableCellModel.EditRowState.UpToDate);
		// Runs after commonTable.insert so that the data is attached to the freshly created
		// commonTable entry, which starts with null data and the UpToDate state.
		setData(indexUser, data);

		// Mise à jour de la DataTable

		e3InsertRow(indexUser, columns);

		// Mise à jour du widget

		tableEditorLayout.insert(columns, indexUser);

		// Mise à jour du tri et des largeurs si nécessaire

		e3UpdateSortingStatus();
		// Passes -1 as the column and the new row as the row, the mirror of setColumnWidth, which
		// passes a column and -1. Sorting is refreshed first, after the native row and the widget
		// both hold the new content.
		PvHeaderTable.updateColumnWidth(this, -1, indexUser);
	}

	@Override
	public void internalDelete(int indexUser)
	{
		// Out-of-range indexes are ignored with no error, so callers cannot tell that nothing was
		// deleted.
		if(! PvMultiRowable.checkBounds(this, indexUser))
			return;

		// The order is widget, commonTable, calculable state, then native data. The steps are the
		// reverse of internalInsert, so every store loses the same user row.
		tableEditorLayout.deleteAt(indexUser);
		commonTable.deleteAt(indexUser);
		cellCalculable.deleteAt(indexUser);

		e3DeleteRow(indexUser);
	}

	@Override
	public void internalDeleteAll()
	{

		// Same order as internalDelete, with no bounds check needed. The editor layout is cleared
		// before the data it renders.
		tableEditorLayout.deleteAll();
		commonTable.deleteAll();
		cellCalculable.deleteAll();

		e3DeleteAllRows();
	}
	
	@Override
	public void internalUpdateCellWidth(int column, int row, int width)
	{
		// Only the editor layout is told. The native column width is left as it is.
		tableEditorLayout.updateCellWidth(column, row, width);
	}

	@Override
	public Object getData(int indexUser)
	{
		// Returns null both for an invalid row and for a row whose data was never set, so null
		// alone does not mean out of range.
		if(! PvMultiRowable.checkBounds(this, indexUser))
			return null;

		return commonTable.getData(indexUser);
	}

	@Override
	public void setData(int indexUser, Object data)
	{
		// Invalid rows are ignored, which also makes setData a no-op inside internalInsert if
		// bounds checking rejects the new index.
		if(! PvMultiRowable.checkBounds(this, indexUser))
			return;

		commonTable.setData(indexUser, data);
	}

	@Override
	public int getRowCount()
	{
		return super.getRowCount();
	}

	@Override
	public void deleteAt(int indexUser)
	{
		// Public deletion goes through the shared PvHeaderTable helper rather than straight to
		// internalDelete.
		PvHeaderTable.deleteAt(this, indexUser);
	}

	@Override
	public void deleteAll()
	{
		PvHeaderTable.deleteAll(this);
	}

	@Override
	public int getColumnCount()
	{
		// Comes from the native column model and is 0 when that model is absent.
		return e3GetColumnCount();
	}

	@Override
	public void setColumnCount(int newValue)
	{
		// The single-argument form always keeps widths.
		setColumnCount(newValue, true);
	}

	@Override
	public void setColumnCount(int newValue, boolean keepWidth)
	{
		// The old count is read before e3SetColumnCount changes it. It bounds both cleanups: going
		// from 5 to 3 removes the localized keys of columns 3 and 4, and going from 2 to 4 writes
		// "" into columns 2 and 3 of every row.
		int oldColumnCount = e3GetColumnCount();
		// An unchanged count returns early, except for 1: a call with 1 when there is already one
		// column still runs every step below.
		if((oldColumnCount == newValue) && (newValue != 1))
			return;

		// Mise à jour MVC Echo2
		e3SetColumnCount(newValue);
		// The big-table view receives both counts so it can resize its own storage.
		if(isBigTable)
			getPvBigTable().changeColumnCount(newValue, oldColumnCount);

		// Suppression des traductions statiques
		for(int ii = newValue; ii < oldColumnCount; ii++)
			PvLocaleBundle.removeIndexedLocalizedKey(this, ii);

		// Ajustement des données
		for(int jj = 0; jj < getRowCount(); jj++)
			for(int ii = oldColumnCount; ii < newValue; ii++)
				e3SetValueAt("", ii, jj); // $NON-NLS-1$

		// État d'édition

		exitCellEditable(false);

		// Propagation aux générateurs
		PvHeaderTable.setColumnCount(this, newValue);
		// The shared header data is updated before the editor layout, so the layout builds editors
		// for the new count from current data.
		tableEditorLayout.setColumnCount(newValue);

		// Ajustement des largeurs
		int width = getWidth();
		// Widths are spread only when requested and the table has a positive width. For example,
		// width 500 with header widths 100 and -5 (the -5 counts as automatic) leaves 400, and
		// with 4 columns, columns 2 and 3 get 200 each.
		if(keepWidth && (width > 0))
		{
			// This local reads the same list as the field through the getter. It is null when no
			// headers were set, and then every column shares the width.
			List<H> headers = getHeadersList();
			int headersColumn = 0;
			if(headers != null)
			{
				headersColumn = headers.size();
				for(int jj = 0; jj < headersColumn; jj++)
				{
					INsTableHeaderModel model = headers.get(jj);
					// Any negative header width becomes -1, which e3SetColumnWidth turns into a
					// null extent. It is not subtracted from the remaining width.
					int columnWidth = (model.getWidth() < 0) ? -1 : model.getWidth();
					setColumnWidth(jj, columnWidth);
					width -= ((columnWidth == -1) ? 0 : columnWidth);
				}
			}

			// The division runs only inside the loop, which needs newValue greater than
			// headersColumn, so its divisor is never zero. Integer division drops the remainder:
			// 401 over 2 columns gives 200 each.
			if(width > 0)
				for(int jj = headersColumn; jj < newValue; jj++)
					setColumnWidth(jj, width / (newValue - headersColumn));
		}
	}

	@Override
	public String getColumnName(int column)
	{
		// An index past the last column yields "" instead of null.
		if(column < e3GetColumnCount())
			return e3GetColumnName(column);
		return ""; // $NON-NLS-1$
	}

	@Override
	public void setColumnName(int column, String title)
	{
		if(column < e3GetColumnCount())
		{
			// The shared header data is updated before the native header value. An out-of-range
			// column leaves both untouched.
			PvHeaderTable.setColumnName(this, column, title);
			internalSetColumnName(column, title);
		}
	}

	@Override
	public int getColumnWidth(int column)
	{
		// Returns -1 when the column does not exist in the native model.
		return e3GetColumnWidth(column);
	}

	@Override
	public Integer getColumnWidth(int column, boolean computeIfNecessary)
	{
		// The flag is ignored and the int width is boxed, so the result is never null.
		return getColumnWidth(column);
	}

	@Override
	public void setColumnWidth(int columnIndex, int width)
	{
		if(columnIndex < getColumnCount())
		{
			// Mise à jour des données
			PvHeaderTable.setColumnWidth(this, columnIndex, width);

			// Mise à jour widget
			e3SetColumnWidth(columnIndex, width);
			PvHeaderTable.updateColumnWidth(this, columnIndex, -1);
		}
	}

	@Override
	public void setColumnWidth(int columnIndex, int width, boolean adaptParentSize)
	{
		// adaptParentSize has no effect in this implementation.
		setColumnWidth(columnIndex, width);
	}

	@Override
	public Object internalGetValueAt(int column, int rowUser)
	{
		// Reads the native data model directly, whereas getValueAt goes through the editor layout.
		return e3GetValueAt(column, rowUser);
	}

	@Override
	public Object getValueAt(int column, int rowUser)
	{
		// Returns null for an out-of-range row or column, which cannot be told apart from a stored
		// null.
		if(! PvHeaderTable.checkBounds(this, rowUser, column))
			return null;

		// Notification du générateur
		return tableEditorLayout.getValueAt(column, rowUser);
	}

	@Override
	public void internalSetValueAt(int column, int rowUser, Object newValue)
	{
		// Writes straight to the native model, bypassing the editor layout and calculable state.
		e3SetValueAt(newValue, column, rowUser);
		
		// Mise à jour du tri si nécessaire
		if((getSortedColumns() != null) && getSortedColumns().contains(column))
			e3UpdateSortingStatus();

	}

	@Override
	@Deprecated
	public void setValueAt(Object newValue, int column, int rowUser)
	{
		// Deprecated order (value first). It only swaps the arguments into the current overload.
		setValueAt(column, rowUser, newValue);
	}

	@Override
	public void setValueAt(int column, int rowUser, Object newValue)
	{
		if(! PvHeaderTable.checkBounds(this, rowUser, column))
			return;

		// Mise à jour du générateur
		tableEditorLayout.setValueAt(column, rowUser, newValue);

		// Mise à jour de l'état des cellules
		cellCalculable.triggerChangeCell(column, rowUser);
	}

	@Override
	public void sortLock()
	{
		// Pas de traitement en mode E2
	}

	@Override
	public void sortUnlock()
	{
		// Pas de traitement en mode E2
	}

	@Override
	public void sortByColumn(int column, INsHeaderTable.SortingValues sortDirective)
	{
		// Vérification de la visibilité des entêtes
		if(! isHeaderVisible())
			return;

		// Conversion de la demande de tri
		int sortDirection;
		// Ascending maps to 1, Descending to -1, and anything else to 0. This is the inverse of
		// getSortDirective. A null directive throws NullPointerException here.
		switch(sortDirective)
		{
			case Ascending:
				sortDirection = 1;
				break;
			case Descending:
				sortDirection = -1;
				break;
			default:
				sortDirection = 0;
				break;
		}

		// Mise à jour Echo
		e3SetSortedColumn(column, sortDirection);
	}

	@Override
	public <E extends NsEvent> void manageEventActivation(Class<E> event, boolean activate)
	{
		// The superclass handles the event first. Then the else-if chain matches at most one
		// listener family per call, checked in order: selection, execute, sort request, page.
		super.manageEventActivation(event, activate);
		if(NsSelectedEvent.class.isAssignableFrom(event))
		{
			// Activation is idempotent. Deactivating when no listener exists does nothing, and
			// activating twice keeps the first listener.
			if(activate && (selectedListener == null))
			{
				// The event class is passed to the listener so that the later generateEvent calls
				// report this family.
				selectedListener = new E2TableListener(event);
				getNativeComponent().addSelectionListener(selectedListener);
			}
			else if(! activate && (selectedListener != null))
			{
				getNativeComponent().removeSelectionListener(selectedListener);
				selectedListener = null;
			}
		}
		else if(NsExecutedEvent.class.isAssignableFrom(event))
		{
			if(activate && (executedListener == null))
			{
				executedListener = new E2TableListener(event);
				getNativeComponent().addExecuteListener(executedListener);
			}
			else if(! activate && (executedListener != null))
			{
				getNativeComponent().removeExecuteListener(executedListener);
				executedListener = null;
			}
		}
		else if(NsTableSortRequestEvent.class.isAssignableFrom(event))
		{
			if(activate && (columnSortListener == null))
			{
				columnSortListener = new E2EventListener(event);
				getNativeComponent().addColumnSortListener(columnSortListener);
			}
			else if(! activate && (columnSortListener != null))
			{
				getNativeComponent().removeColumnSortListener(columnSortListener);
				columnSortListener = null;
			}
		}
		else if(NsTableNextPageEvent.class.isAssignableFrom(event))
		{
			if(activate && (pageListener == null))
			{
				// Both directions share the same listener, so one activation subscribes to next
				// and previous page moves together.
				pageListener = new E2TableListener(event);
				getNativeComponent().addNextPageListener(pageListener);
				getNativeComponent().addPrevPageListener(pageListener);
			}
			else if(! activate && (pageListener != null))
			{
				getNativeComponent().removeNextPageListener(pageListener);
				getNativeComponent().removePrevPageListener(pageListener);
				pageListener = null;
			}
		}
	}

	/**
	 * Translates native selection, execute and page-move callbacks into framework events that
	 * carry a user-row index or a tree node.
	 */
	private class E2TableListener extends E2EventListener implements NextPageListener, PrevPageListener
	{
		public E2TableListener(Class<? extends NsEvent> clazz)
		{
			super(clazz);
		}

		@Override
		public void selectionPerformed(SelectionEvent e)
		{
			INsTreeNode node;
			// The widget reports a graphic row. When a big-table view exists, it is mapped to a
			// user row first. Otherwise the raw index is used.
			int unsortedGraphicsIndex = e.getSelectedIndex();
			if(getPvBigTable() != null)
				unsortedGraphicsIndex = getPvBigTable().graphicRow2userRow(unsortedGraphicsIndex);

			// Multi-index tables get an index context and tree views get a node context. A
			// subclass that is neither generates no event.
			if(E2HeaderTable.this instanceof INsMultiIndexSelectionable)
				generateEvent(event, new NsIndexEventContext(unsortedGraphicsIndex), true);
			else if(E2HeaderTable.this instanceof E2TreeView)
			{
				// The only difference between modes is the second flag given to getNodeFromIndex:
				// false in big-table mode, true otherwise.
				if(isBigTable())
					node = ((E2TreeView)E2HeaderTable.this).getNodeFromIndex(unsortedGraphicsIndex, false);
				else
					node = ((E2TreeView)E2HeaderTable.this).getNodeFromIndex(unsortedGraphicsIndex, true);

				generateEvent(event, new NsNodeEventContext(node), true);
			}
		}

		@Override
		public void executePerformed(ExecuteEvent e)
		{
			INsTreeNode node;

			// Same translation as selectionPerformed, applied to the executed index.
			int unsortedGraphicsIndex = e.getExecutedIndex();
			if(getPvBigTable() != null)
				unsortedGraphicsIndex = getPvBigTable().graphicRow2userRow(unsortedGraphicsIndex);

			if(E2HeaderTable.this instanceof INsMultiIndexSelectionable)
				generateEvent(event, new NsIndexEventContext(unsortedGraphicsIndex), true);
			else if(E2HeaderTable.this instanceof E2TreeView)
			{
				if(isBigTable())
					node = ((E2TreeView)E2HeaderTable.this).getNodeFromIndex(unsortedGraphicsIndex, false);
				else
					node = ((E2TreeView)E2HeaderTable.this).getNodeFromIndex(unsortedGraphicsIndex, true);

				generateEvent(event, new NsNodeEventContext(node), true);
			}
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void prevPagePerformed(PrevPageEvent e)
		{
			// While the semaphore is set, page moves are swallowed, so programmatic paging does
			// not echo back as a GUI event.
			if(! isSemaphore())
			{
				// Previous page is reported as direction Up, and is marked as coming from the GUI
				// before it is generated.
				NsTableNextPageEvent tnpe = new NsTableNextPageEvent(E2HeaderTable.this, NsTableNextPageEvent.PageDirection.Up);
				tnpe.internalSetFromGui();
				generateEvent(tnpe);
			}
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void nextPagePerformed(NextPageEvent e)
		{
			if(! isSemaphore())
			{
				// Next page is reported as direction Down.
				NsTableNextPageEvent tnpe = new NsTableNextPageEvent(E2HeaderTable.this, NsTableNextPageEvent.PageDirection.Down);
				tnpe.internalSetFromGui();
				generateEvent(tnpe);
			}
		}

	}

	@Override
	public int getGraphicsFromUserRow(int row)
	{
		// The sorted or graphic position comes from the subclass hook.
		return e3GetGraphicsFromUserRow(row);
	}

	@Override
	public int getUserFromGraphicsRow(int row)
	{
		return e3GetUserFromGraphicsRow(row);
	}

	@Override
	public void debug()
	{
		// Writes to standard output, for each user row, its graphic row, the result of mapping the
		// same number back, and its stored data.
		System.out.println("E2HeaderTable.debug datas ..."); //$NON-NLS-1$
		for(int ii = 0; ii < getRowCount(); ii++)
			System.out.println("ii=" + ii + " sorted=" + getGraphicsFromUserRow(ii) + " unsorted=" + getUserFromGraphicsRow(ii) + " data[" + ii + "]=" + commonTable.getData(ii)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	}

	@Override
	public void setEditionOnSelect(boolean editionOnly)
	{
		((EditionListenable)getNativeComponent()).setEditionOnly(editionOnly);
	}

	@Override
	public boolean isEditionOnSelect()
	{
		return ((EditionListenable)getNativeComponent()).isEditionOnly();
	}

	@Override
	public void setRow(int row, Object[] content)
	{
		PvHeaderTable.setRow(this, row, content);
	}

	@Override
	public Object[] getRow(int row)
	{
		return PvHeaderTable.getRow(this, row);
	}

	@Override
	public void sortTable(INsHeaderTable.SortingValues sortDirective)
	{
		// Delegates to the shared helper named sortByColumn even though this is a whole-table
		// sort.
		PvHeaderTable.sortByColumn(this, sortDirective);
	}

	@Override
	public Comparator<?> getColumnComparator(int column)
	{
		return PvHeaderTable.getColumnComparator(this, column);
	}

	@Override
	public Comparator<?> internalGetColumnComparator(int column)
	{
		// The column must exist in the native model, since e3GetColumn yields null beyond the
		// count.
		return e3GetColumn(column).getComparator();
	}

	@Override
	public void internalSetColumnComparator(int column, Comparator<?> newValue)
	{
		e3GetColumn(column).setComparator(newValue);
	}

	@Override
	public int getRowData(Object data)
	{
		return PvHeaderTable.getRowData(this, data);
	}

	@Override
	public List<H> getHeadersList()
	{
		// Null both when never set and after an empty list was set.
		return headers;
	}

	@Override
	public void setHeadersList(List<H> newValue)
	{
		// An empty list is stored as null, so code below can test for null alone.
		headers = (((newValue == null) || (newValue.size() == 0)) ? null : newValue);
		tableEditorLayout.setRowCount(getRowCount());
		// With no headers, the layout keeps the current column count instead of dropping to zero.
		tableEditorLayout.setColumnCount(((headers != null) ? headers.size() : getColumnCount()));

		if(headers != null)
			PvHeaderTable.setHeaders(this, headers);
		else
			tableEditorLayout.deleteAll();

		// Stored groups are reapplied only when headers exist, and null clears the native groups.
		// The groups field keeps its value, so a later non-empty header list restores them.
		internalSetHeaderGroups((headers == null) ? null : groups);
	}

	@Override
	@SuppressWarnings("unchecked")
	public H getTableHeader(String name)
	{
		return (H)PvHeaderTable.getTableHeader(this, name);
	}

	@Override
	public int indexOf(String name)
	{
		return PvHeaderTable.indexOf(this, name);
	}

	@Override
	public void setHeaderGroups(List<INsHeaderGroupModel> newValue)
	{
		// Suppression des traductions statiques
		PvLocaleBundle.removeTableHeaderGroupLocalizedKey(this);
		groups = newValue;
		// The list is kept even when internalSetHeaderGroups rejects it, so getHeaderGroups may
		// return groups the widget does not show.
		internalSetHeaderGroups(groups);
	}

	private void internalSetHeaderGroups(List<INsHeaderGroupModel> theModels)
	{
		// Groups are never applied without headers. A null list still passes, so groups can be
		// cleared at any time.
		if(headers == null && theModels != null)
			return;
		if(! PvHeaderTable.verifyHeaderGroupsIntegrity(this, theModels))
			return;// echec de la vérification

		List<TableHeaderCellLayoutData> e3groups = null;
		if(theModels != null)
		{
			e3groups = new ArrayList<TableHeaderCellLayoutData>();
			TableHeaderCellLayoutData tcld;
			for(INsHeaderGroupModel group : theModels)
			{
				// Each group becomes one native header cell with its title, column span, row span
				// and style name, kept in list order.
				tcld = new TableHeaderCellLayoutData(group.getTitle(), group.getColumnSpan(), group.getRowSpan());
				tcld.setStyleName(group.getStyleName());
				e3groups.add(tcld);
			}
		}

		// A null list reaches the widget when no groups are given.
		getNativeComponent().setHeaderGroups(e3groups);
	}

	@Override
	public List<INsHeaderGroupModel> getHeaderGroups()
	{
		return groups;
	}

	@Override
	public INsHeaderTable.LoadingMechanism getLoadingMechanism()
	{
		// Only stored and returned by this class.
		return mechanism;
	}

	@Override
	public void setLoadingMechanism(INsHeaderTable.LoadingMechanism newValue)
	{
		mechanism = newValue;
	}

	@Override
	public void updateHeader(int columnIndex)
	{
		// Out-of-range columns are ignored. When headers exist, the list must hold an entry for
		// columnIndex.
		if(columnIndex < getColumnCount())
		{
			// Mise à jour du générateur
			tableEditorLayout.updateHeader(columnIndex);

			// Mise à jour du moule si nécessaire
			if(headers != null)
			{
				// Types
				if(headers.get(columnIndex).getType() != null)
					switch(headers.get(columnIndex).getType())
					{
						// Date, Numeric and CheckBox change both the native data class and the
						// column type. The enum-like kinds and Text change only the type.
						case Date:
							// Changement de la classe des données
							e3SetColumnClass(columnIndex, Date.class);
							e3GetColumnModel().getColumn(columnIndex).setType(ColumnType.Date);
							break;
						case Numeric:
							// Changement de la classe des données
							e3SetColumnClass(columnIndex, BigDecimal.class);
							e3GetColumnModel().getColumn(columnIndex).setType(ColumnType.Numeric);
							break;
						case CheckBox:
							// Changement de la classe des données
							e3SetColumnClass(columnIndex, Boolean.class);
							e3GetColumnModel().getColumn(columnIndex).setType(ColumnType.Boolean);
							break;
						case CodeArray:
						case EnumText:
							e3GetColumnModel().getColumn(columnIndex).setType(ColumnType.Enum);
							break;
						case EditState:
						case EnumImage:
							e3GetColumnModel().getColumn(columnIndex).setType(ColumnType.Enum);
							break;
						case Text:
							e3GetColumnModel().getColumn(columnIndex).setType(ColumnType.String);
							break;
						default:
							break;
					}

				// The calculated flag is only ever set to true here. A header that stops being
				// Calculated leaves the flag as it was.
				if(headers.get(columnIndex).getEditionMode() == INsTableCellModel.EditionMode.Calculated)
					// Colonne calculée
					cellCalculable.setColumnCalculated(columnIndex, true);

				// Style
				updateColumnHeaderStyle(columnIndex);
			}
		}
	}

	/**
	 * Description :<br>
	 * Met à jour le style de l'entête de la colonne.<br>
	 *
	 * @param columnIndex (int) Index de la colonne.
	 */
	private void updateColumnHeaderStyle(int columnIndex)
	{
		// The bounds test and null test stop the style update before any header access for a
		// column the native model lacks.
		if(columnIndex >= e3GetColumnCount())
			return;

		ColumnForModel col = e3GetColumnModel().getColumn(columnIndex);
		if(col == null)
			return;

		// Style
		col.setHeaderBackground(E2Tools.E2ColorNs2Echo2(headers.get(columnIndex).getBackground()));
		col.setHeaderForeground(E2Tools.E2ColorNs2Echo2(headers.get(columnIndex).getForeground()));
		col.setHeaderFont(E2Tools.E2FontNs2Echo2(headers.get(columnIndex).getFont()));

		// Alignement
		INsTextAlignable.TextAlignment alignment = headers.get(columnIndex).getTitleAlignment();
		// A Default title alignment is resolved from the header model through PvTableEditor before
		// conversion.
		if(alignment == INsTextAlignable.TextAlignment.Default)
			alignment = PvTableEditor.getTrueAlignment(headers.get(columnIndex));
		col.setHeaderAlignment(E2Tools.getE2Alignment(alignment));

		// Tri désactivé si Big Table
		col.setSortable((isBigTable()) ? false : headers.get(columnIndex).isSortable());
	}

	@Override
	public void enterCellEditable(int col, int rowUser)
	{
		// Edits start and stop inside the editor layout. The false flags are passed unchanged.
		tableEditorLayout.enterEditInPlace(col, rowUser, false);
	}

	@Override
	public void exitCellEditable(boolean applyValue)
	{
		tableEditorLayout.exitEditInPlace(applyValue, false, false);
	}

	@Override
	public void exitOnNextTabulation()
	{
		tableEditorLayout.exitOnNextTabulation();
	}

	@Override
	public void setMemoryRowState(int row, INsTableCellModel.EditRowState newState)
	{
		// Changes only the commonTable row state. setEditRowState also propagates the state
		// through the shared helper.
		commonTable.setState(row, newState);
	}

	@Override
	public void setEditRowState(int row, INsTableCellModel.EditRowState newState)
	{
		setMemoryRowState(row, newState);
		// The memory state is written first so the helper reads the new state.
		PvHeaderTable.setEditRowState(this, row, newState);
	}

	@Override
	public INsTableCellModel.EditRowState getEditRowState(int row)
	{
		return commonTable.getState(row);
	}

	@Override
	public void insert(int rowIndex, Object[] content)
	{
		PvHeaderTable.insert(this, rowIndex, content);
	}

	@Override
	public void insert(int rowIndex, Object[] content, Object data)
	{
		PvHeaderTable.insert(this, rowIndex, content, data);
	}

	@Override
	public void insertAtEnd(Object[] content)
	{
		PvHeaderTable.insertAtEnd(this, content);
	}

	@Override
	public void insertAtEnd(Object[] content, Object data)
	{
		PvHeaderTable.insertAtEnd(this, content, data);
	}

	@Override
	public void insert(int indexUser, Object row)
	{
		PvHeaderTable.insert(this, indexUser, row);
	}

	@Override
	public void insert(int indexUser, Collection<? extends Object> rows)
	{
		PvHeaderTable.insert(this, indexUser, rows);
	}

	@Override
	public void insertAtEnd(Collection<? extends Object> rows)
	{
		PvHeaderTable.insertAtEnd(this, rows);
	}

	@Override
	public void insertAtEnd(Object row)
	{
		PvHeaderTable.insertAtEnd(this, row);
	}

	@Override
	public List<? extends Object> getRows()
	{
		return PvMultiRowable.getRows(this);
	}

	@Override
	public NsFont getCellFont(int column, int row)
	{
		NsFont result = null;
		// The font comes from the cell's editor component. The result is null when the cell has no
		// editor or component.
		E2TableEditor editor = (E2TableEditor)tableEditorLayout.getEditor(column, row);

		if((editor != null) && (editor.getComponent() != null))
			result = editor.getComponent().getFont();

		return result;
	}

	@Override
	public NsColor getCellBackground(int column, int row)
	{
		// The big-table view wins over the native color model. Without either, the fallback is
		// TRANSPARENT, and for foregrounds it is BLACK.
		if(isBigTable())
			return getPvBigTable().getCellBackground(column, row);
		if(e3GetColorModel() != null)
			return E2Tools.E2ColorEcho22Ns(e3GetColorModel().getCellBackground(column, row));
		else
			return NsColor.TRANSPARENT;
	}

	@Override
	public NsColor getCellForeground(int column, int row)
	{
		// Cas d'une valeur volatile
		NsColor volatileColor = commonTable.retrieveVolatileForeground(column, row);
		if(volatileColor != null)
			return volatileColor;

		// Cas standards
		if(isBigTable())
			return getPvBigTable().getCellForeground(column, row);
		if(e3GetColorModel() != null)
			return E2Tools.E2ColorEcho22Ns(e3GetColorModel().getCellForeground(column, row));
		else
			return NsColor.BLACK;
	}

	@Override
	public NsColor getColumnBackground(int column)
	{
		// Column colors, unlike cell and row colors, never go to the big-table view, only to the
		// native color model.
		if(e3GetColorModel() != null)
			return E2Tools.E2ColorEcho22Ns(e3GetColorModel().getColumnBackground(column));
		else
			return NsColor.TRANSPARENT;
	}

	@Override
	public NsColor getColumnForeground(int column)
	{
		if(e3GetColorModel() != null)
			return E2Tools.E2ColorEcho22Ns(e3GetColorModel().getColumnForeground(column));
		else
			return NsColor.BLACK;
	}

	@Override
	public NsColor getRowBackground(int rowUser)
	{
		// Same dispatch as getCellBackground. The field and isBigTable() hold the same value.
		if(isBigTable)
			return getPvBigTable().getRowBackground(rowUser);
		if(e3GetColorModel() != null)
			return E2Tools.E2ColorEcho22Ns(e3GetColorModel().getRowBackground(rowUser));
		else
			return NsColor.TRANSPARENT;
	}

	@Override
	public NsColor getRowForeground(int rowUser)
	{
		if(isBigTable())
			return getPvBigTable().getRowForeground(rowUser);
		if(e3GetColorModel() != null)
			return E2Tools.E2ColorEcho22Ns(e3GetColorModel().getRowForeground(rowUser));
		else
			return NsColor.BLACK;
	}

	@Override
	public void setCellFont(int column, int row, NsFont font)
	{
		// Without an editor component for the cell the font is dropped silently.
		E2TableEditor editor = (E2TableEditor)tableEditorLayout.getEditor(column, row);
		if((editor != null) && (editor.getComponent() != null))
			editor.getComponent().setFont(font);
	}

	@Override
	public void setCellBackground(int column, int row, NsColor color)
	{
		if(isBigTable())
			getPvBigTable().setCellBackground(column, row, color);
		else if(e3GetColorModel() != null)
			e3GetColorModel().setCellBackground(column, row, E2Tools.E2ColorNs2Echo2(color));
	}

	@Override
	public void setCellForeground(int column, int row, NsColor color)
	{
		// Suppression d'une valeur volatile si existe
		commonTable.removeVolatileForeground(column, row);

		if(isBigTable())
			getPvBigTable().setCellForeground(column, row, color);
		else if(e3GetColorModel() != null)
			e3GetColorModel().setCellForeground(column, row, E2Tools.E2ColorNs2Echo2(color));
	}

	@Override
	public void internalSetCellVolatileForeground(int column, int row, NsColor newValue)
	{

		// Mise à jour de la table des volatiles
		commonTable.recordVolatileForeground(column, row, getCellForeground(column, row));

		// Mise à jour du couleur
		if(isBigTable)
			getPvBigTable().setCellForeground(column, row, newValue);
		else if(e3GetColorModel() != null)
			e3GetColorModel().setCellForeground(column, row, E2Tools.E2ColorNs2Echo2(newValue));
	}

	@Override
	public void internalSetColumnName(int index, String name)
	{
		e3SetColumnName(index, name);
	}

	@Override
	public void setColumnBackground(int column, NsColor color)
	{
		if(e3GetColorModel() != null)
			e3GetColorModel().setColumnBackground(column, E2Tools.E2ColorNs2Echo2(color));
	}

	@Override
	public void setColumnForeground(int column, NsColor color)
	{
		if(e3GetColorModel() != null)
			e3GetColorModel().setColumnForeground(column, E2Tools.E2ColorNs2Echo2(color));
	}

	@Override
	public void setRowBackground(int rowUser, NsColor color)
	{
		if(isBigTable)
			getPvBigTable().setRowBackground(rowUser, color);
		else if(e3GetColorModel() != null)
			e3GetColorModel().setRowBackground(rowUser, E2Tools.E2ColorNs2Echo2(color));
	}

	@Override
	public void setRowForeground(int rowUser, NsColor color)
	{
		if(isBigTable)
			getPvBigTable().setRowForeground(rowUser, color);
		else if(e3GetColorModel() != null)
			e3GetColorModel().setRowForeground(rowUser, E2Tools.E2ColorNs2Echo2(color));
	}

	@Override
	public void setEvenBackground(NsColor newValue)
	{
		evenBackground = newValue;
		// Each color setter caches its value and then resyncs. The push reaches the widget only
		// while the matching mode is enabled.
		manageColorModel();
	}

	@Override
	public void setEvenForeground(NsColor newValue)
	{
		evenForeground = newValue;
		manageColorModel();
	}

	@Override
	public void setOddBackground(NsColor newValue)
	{
		oddBackground = newValue;
		manageColorModel();
	}

	@Override
	public void setOddForeground(NsColor newValue)
	{
		oddForeground = newValue;
		manageColorModel();
	}

	@Override
	public void setOddEvenColorEnabled(boolean newValue)
	{
		// Without a native color model the call does nothing and isOddEvenColorEnabled keeps its
		// old value.
		if(e3GetColorModel() != null)
		{
			e3GetColorModel().setOddEvenEnabled(newValue);
			manageColorModel();
		}
	}

	@Override
	public void setOddEvenColorOrientation(INsOrientable.OrientationType newValue)
	{
		oddEvenColorOrientation = newValue;
		manageColorModel();
	}

	@Override
	public NsColor getEvenBackground()
	{
		return evenBackground;
	}

	@Override
	public NsColor getEvenForeground()
	{
		return evenForeground;
	}

	@Override
	public NsColor getOddBackground()
	{
		return oddBackground;
	}

	@Override
	public NsColor getOddForeground()
	{
		return oddForeground;
	}

	@Override
	public boolean isOddEvenColorEnabled()
	{
		return oddEvenColorEnabled;
	}

	@Override
	public INsOrientable.OrientationType getOddEvenColorOrientation()
	{
		return oddEvenColorOrientation;
	}

	@Override
	public void setMatrixColorEnabled(boolean newValue)
	{
		// Same rule as the odd/even switch: the flag changes only through the native model.
		if(e3GetColorModel() != null)
		{
			e3GetColorModel().setMatrixModelEnabled(newValue);
			manageColorModel();
		}
	}

	@Override
	public boolean isMatrixColorEnabled()
	{
		return matrixColorEnabled;
	}

	@Override
	public NsColor getMatrixR0C0Background()
	{
		return matrixR0C0Background;
	}

	@Override
	public void setMatrixR0C0Background(NsColor newValue)
	{
		matrixR0C0Background = newValue;
		manageColorModel();
	}

	@Override
	public NsColor getMatrixR0C1Background()
	{
		return matrixR0C1Background;
	}

	@Override
	public void setMatrixR0C1Background(NsColor newValue)
	{
		matrixR0C1Background = newValue;
		manageColorModel();
	}

	@Override
	public NsColor getMatrixR1C0Background()
	{
		return matrixR1C0Background;
	}

	@Override
	public void setMatrixR1C0Background(NsColor newValue)
	{
		matrixR1C0Background = newValue;
		manageColorModel();
	}

	@Override
	public NsColor getMatrixR1C1Background()
	{
		return matrixR1C1Background;
	}

	@Override
	public void setMatrixR1C1Background(NsColor newValue)
	{
		matrixR1C1Background = newValue;
		manageColorModel();
	}

	@Override
	public NsColor getMatrixR0C0Foreground()
	{
		return matrixR0C0Foreground;
	}

	@Override
	public void setMatrixR0C0Foreground(NsColor newValue)
	{
		matrixR0C0Foreground = newValue;
		manageColorModel();
	}

	@Override
	public NsColor getMatrixR0C1Foreground()
	{
		return matrixR0C1Foreground;
	}

	@Override
	public void setMatrixR0C1Foreground(NsColor newValue)
	{
		matrixR0C1Foreground = newValue;
		manageColorModel();
	}

	@Override
	public NsColor getMatrixR1C0Foreground()
	{
		return matrixR1C0Foreground;
	}

	@Override
	public void setMatrixR1C0Foreground(NsColor newValue)
	{
		matrixR1C0Foreground = newValue;
		manageColorModel();
	}

	@Override
	public NsColor getMatrixR1C1Foreground()
	{
		return matrixR1C1Foreground;
	}

	@Override
	public void setMatrixR1C1Foreground(NsColor newValue)
	{
		matrixR1C1Foreground = newValue;
		manageColorModel();
	}

	private void manageColorModel()
	{
		if(e3GetColorModel() != null)
		{
			// Both flags are re-read from the native model, so the getters follow what the widget
			// holds.
			oddEvenColorEnabled = e3GetColorModel().isOddEvenEnabled();
			matrixColorEnabled = e3GetColorModel().isMatrixModelEnabled();

			// Odd/even takes precedence. When both modes are enabled, only the odd/even model
			// receives colors.
			if(oddEvenColorEnabled)
			{
				AbstractColorModel.OddEvenModel model = e3GetColorModel().getOddEvenModel();
				model.setOrientation((getOddEvenColorOrientation() == INsOrientable.OrientationType.Horizontal) ? 0 : 1);
				model.setOddBackground(E2Tools.E2ColorNs2Echo2(getOddBackground()));
				model.setEvenBackground(E2Tools.E2ColorNs2Echo2(getEvenBackground()));
				model.setOddForeground(E2Tools.E2ColorNs2Echo2(getOddForeground()));
				model.setEvenForeground(E2Tools.E2ColorNs2Echo2(getEvenForeground()));
			}
			else if(matrixColorEnabled)
			{
				AbstractColorModel.MatrixColorModel model = e3GetColorModel().getMatrixColorModel();

				model.setBackground(E2Tools.E2ColorNs2Echo2(getMatrixR0C0Background()),
				        E2Tools.E2ColorNs2Echo2(getMatrixR0C1Background()),
				        E2Tools.E2ColorNs2Echo2(getMatrixR1C0Background()),
				        E2Tools.E2ColorNs2Echo2(getMatrixR1C1Background()));
				model.setForeground(E2Tools.E2ColorNs2Echo2(getMatrixR0C0Foreground()),
				        E2Tools.E2ColorNs2Echo2(getMatrixR0C1Foreground()),
				        E2Tools.E2ColorNs2Echo2(getMatrixR1C0Foreground()),
				        E2Tools.E2ColorNs2Echo2(getMatrixR1C1Foreground()));
			}
		}
	}

	@Override
	public NsColor getHeaderBackground()
	{
		return headerBackground;
	}

	@Override
	public NsFont getHeaderFont()
	{
		return headerFont;
	}

	@Override
	public NsColor getHeaderForeground()
	{
		return headerForeground;
	}

	@Override
	public void setHeaderBackground(NsColor background)
	{
		headerBackground = background;
		// The cached Ns color and the converted native color are set together, so the getter and
		// the widget agree.
		e3SetHeaderBackground(E2Tools.E2ColorNs2Echo2(background));
	}

	@Override
	public void setHeaderFont(NsFont font)
	{
		headerFont = font;
		e3SetHeaderFont(E2Tools.E2FontNs2Echo2(font));
	}

	@Override
	public void setHeaderForeground(NsColor foreground)
	{
		headerForeground = foreground;
		e3SetHeaderForeground(E2Tools.E2ColorNs2Echo2(foreground));
	}

	@Override
	public void setBackground(NsColor newValue)
	{
		super.setBackground(newValue);
	}

	@Override
	public void setForeground(NsColor newValue)
	{
		super.setForeground(newValue);
	}

	@Override
	public void setFont(NsFont newFont)
	{
		super.setFont(newFont);
		// For each column whose header has no font, every cell receives the table font. With no
		// headers list, no cell changes. Three columns by ten rows means up to thirty setCellFont
		// calls.
		for(int col = 0; col < getColumnCount(); col++)
			for(int row = 0; row < getRowCount(); row++)
				// Police appliquée aux cellules des colonnes dont l'entête n'a pas de police
				if((getHeadersList() != null) && (getHeadersList().get(col).getFont() == null))
					setCellFont(col, row, newFont);
	}

	@Override
	public boolean isSelectionOnRightClick()
	{
		// This and the separator accessors below read and write the native widget only, with no
		// cached copy.
		return getNativeComponent().isSelectionOnRightClick();
	}

	@Override
	public void setSelectionOnRightClick(boolean newValue)
	{
		getNativeComponent().setSelectionOnRightClick(newValue);
	}

	@Override
	public void setRowSeparatorsVisible(boolean isVisible)
	{
		getNativeComponent().setRowSeparatorsVisible(isVisible);
	}

	@Override
	public boolean isRowSeparatorsVisible()
	{
		return getNativeComponent().isRowSeparatorsVisible();
	}

	@Override
	public void setLastRowSeparatorVisible(boolean isVisible)
	{
		getNativeComponent().setLastRowSeparatorVisible(isVisible);
	}

	@Override
	public boolean isLastRowSeparatorVisible()
	{
		return getNativeComponent().isLastRowSeparatorVisible();
	}

	@Override
	public void setColumnSeparatorsVisible(boolean isVisible)
	{
		getNativeComponent().setColumnSeparatorsVisible(isVisible);
	}

	@Override
	public boolean isColumnSeparatorsVisible()
	{
		return getNativeComponent().isColumnSeparatorsVisible();
	}

	@Override
	public void setSortEnabled(boolean newValue)
	{
		// Tri Echo
		e3SetSortable(newValue);
	}

	@Override
	public boolean isSortEnabled()
	{
		return e3IsSortable();
	}

	@Override
	public void setColumnSortable(int column, boolean newValue)
	{
		if(column < e3GetColumnCount())
		{
			// The shared header data keeps the requested value. The native column is forced
			// unsortable in big-table mode, so isColumnSortable then returns false.
			PvHeaderTable.setColumnSortable(this, column, newValue);

			// Tri Echo
			e3GetColumnModel().getColumn(column).setSortable((isBigTable()) ? false : newValue);
		}
	}

	@Override
	public boolean isColumnSortable(int column)
	{
		// Reads the native column, not the stored header flag.
		if(column < e3GetColumnCount())
			return e3GetColumnModel().getColumn(column).isSortable();
		else
			return false;
	}

	@Override
	public void cancelSortByColumn()
	{
		// Suppression du tri Echo
		e3ClearSortedColumns();
	}

	@Override
	public List<Integer> getSortedColumns()
	{
		return e3GetSortedColumns();
	}

	@Override
	public INsHeaderTable.SortingValues getSortDirective(int column)
	{
		// -1 means Descending and 1 means Ascending. Any other value, including 0 with no sortable
		// model, means Unsorted.
		int dir = e3GetSortDirection(column);
		switch(dir)
		{
			case -1:
				return INsHeaderTable.SortingValues.Descending;
			case 1:
				return INsHeaderTable.SortingValues.Ascending;
			default:
				return INsHeaderTable.SortingValues.Unsorted;
		}
	}

	@Override
	public void setTextOverflow(INsTextOverflowAble.TextOverflowMode mode)
	{
		// A null mode is stored as Wrap, so the field is never null again after this call.
		textOverflowMode = (mode == null) ? INsTextOverflowAble.TextOverflowMode.Wrap : mode;
		updateTextOverflow();
	}

	@Override
	public INsTextOverflowAble.TextOverflowMode getTextOverflow()
	{
		return textOverflowMode;
	}

	@Override
	public void setTextOverflowString(String overflowString)
	{
		textOverflowString = overflowString;
		updateTextOverflow();
	}

	@Override
	public String getTextOverflowString()
	{
		return textOverflowString;
	}

	private void updateTextOverflow()
	{
		// While no mode was set, the overflow string is only kept for the mode set later.
		if(textOverflowMode == null)
			return;
		// Wrap clears the native overflow, Clip clips, and String uses the custom string.
		switch(textOverflowMode)
		{
			case Wrap:
				getNativeComponent().setTextOverflow(null);
				break;
			case Clip:
				getNativeComponent().setTextOverflow(new TextOverflow(TextOverflowType.clip));
				break;
			case String:
				// An empty custom string falls back to an ellipsis.
				if(PvTools.isEmptyString(textOverflowString))
					getNativeComponent().setTextOverflow(new TextOverflow(TextOverflowType.ellipsis));
				else
					getNativeComponent().setTextOverflow(new TextOverflow(textOverflowString));
				break;
			default:
				break;
		}
	}

	protected SortableColumnDataModel e3GetSortableModel()
	{
		// The native model must be a SortableColumnDataModel, or this cast throws
		// ClassCastException. A null model passes through and makes each sort helper below a
		// no-op.
		return (SortableColumnDataModel)getNativeComponent().getModel();
	}

	protected ColumnModel e3GetColumnModel()
	{
		return getNativeComponent().getColumnModel();
	}

	protected int e3GetColumnCount()
	{
		ColumnModel columnModel = e3GetColumnModel();

		// 0 when the widget has no column model, which makes every column-guarded method below
		// treat all columns as out of range.
		return (columnModel == null) ? 0 : columnModel.getColumnCount();
	}

	/**
	 * Row and value hooks take user-ordered row indexes. The subclass owns the backing data model.
	 */
	protected abstract void e3DeleteAllRows();

	protected abstract void e3DeleteRow(int indexUser);

	protected abstract Object e3GetValueAt(int column, int rowUser);

	protected abstract void e3InsertRow(int indexUser, Object[] content);

	protected abstract void e3SetColumnClass(int column, Class<?> type);

	protected abstract void e3SetColumnCount(int newValue);

	protected abstract void e3SetRowCount(int newValue);

	protected abstract void e3SetValueAt(Object newValue, int column, int rowUser);

	protected AbstractColorModel e3GetColorModel()
	{
		return getNativeComponent().getColorModel();
	}

	protected void e3SetHeaderBackground(Color newValue)
	{
		getNativeComponent().setHeaderBackground(newValue);
	}

	protected void e3SetHeaderFont(Font newValue)
	{
		getNativeComponent().setHeaderFont(newValue);
	}

	protected void e3SetHeaderForeground(Color newValue)
	{
		getNativeComponent().setHeaderForeground(newValue);
	}

	protected ColumnForModel e3GetColumn(int column)
	{
		ColumnModel columnModel = e3GetColumnModel();

		// Null when there is no column model or the index is at or past the count.
		return ((columnModel != null) && (column < columnModel.getColumnCount())) ? columnModel.getColumn(column) : null;
	}

	protected String e3GetColumnName(int column)
	{
		ColumnForModel columnForModel = e3GetColumn(column);

		// The header value must be a String or null, or this cast throws ClassCastException.
		return (columnForModel == null) ? null : (String)columnForModel.getHeaderValue();
	}

	protected void e3SetColumnName(int column, String columnName)
	{
		ColumnForModel columnForModel = e3GetColumn(column);

		if(columnForModel != null)
			columnForModel.setHeaderValue(columnName);
	}

	public void e3SetColumnAlignment(int column, INsTextAlignable.TextAlignment newValue)
	{
		ColumnForModel columnForModel = e3GetColumn(column);
		if(columnForModel != null)
			columnForModel.setAlignment(E2Tools.getE2Alignment(newValue));
	}

	public void e3SetColumnEditable(int column, boolean newValue)
	{
		ColumnForModel columnForModel = e3GetColumn(column);

		if(columnForModel != null)
			columnForModel.setEditable(newValue);
	}

	public void e3SetColumnRenderer(int column, Object newValue)
	{
		ColumnForModel columnForModel = e3GetColumn(column);
		if(columnForModel != null)
			columnForModel.setCellRenderer((E2TableEditor.E2TableCellRenderer)newValue);
	}

	public Object e3GetColumnRenderer(int column)
	{
		ColumnForModel columnForModel = e3GetColumn(column);
		if(columnForModel != null)
			return columnForModel.getCellRenderer();
		return null;
	}

	public int e3GetColumnWidth(int column)
	{
		ColumnForModel columnForModel = e3GetColumn(column);
		// -1 for a missing column. Otherwise the extent is converted by E2Tools.getExtentValue.
		if(columnForModel != null)
			return E2Tools.getExtentValue(columnForModel.getWidth());
		else
			return -1;
	}

	public void e3SetColumnWidth(int column, int width)
	{
		ColumnForModel columnForModel = e3GetColumn(column);

		// Largeur en pixels
		if(columnForModel != null)
			columnForModel.setWidth((width < 0) ? null : new Extent(width, Extent.PX));
	}

	protected void e3SetSortable(boolean enabled)
	{
		// Each sort helper below falls back when there is no sortable model: setters do nothing,
		// and getters return false, null or 0.
		if(e3GetSortableModel() != null)
			e3GetSortableModel().setSortEnabled(enabled);
	}

	protected boolean e3IsSortable()
	{
		if(e3GetSortableModel() != null)
			return e3GetSortableModel().isSortEnabled();
		else
			return false;
	}

	protected void e3SetSortedColumn(int column, int sortDirection)
	{
		if(e3GetSortableModel() != null)
			e3GetSortableModel().sortByColumn(column, sortDirection);
	}

	protected void e3ClearSortedColumns()
	{
		if(e3GetSortableModel() != null)
			e3GetSortableModel().clearSorting();
	}

	protected List<Integer> e3GetSortedColumns()
	{
		if(e3GetSortableModel() != null)
			return e3GetSortableModel().getSortedColumns();
		else
			return null;
	}

	protected int e3GetSortDirection(int column)
	{
		if(e3GetSortableModel() != null)
			return e3GetSortableModel().getSortDirective(column);
		else
			return 0;
	}

	/**
	 * Maps a user row to its displayed position. The next hook does the reverse.
	 */
	protected abstract int e3GetGraphicsFromUserRow(int indexUser);

	protected abstract int e3GetUserFromGraphicsRow(int indexEcho);

	/**
	 * Called after row inserts and after edits in sorted columns to re-apply the current sort.
	 */
	protected abstract void e3UpdateSortingStatus();

	@Override
	public void clearSelection()
	{
		// Clears the native selection model only. No selection event is generated from here.
		getNativeComponent().getSelectionModel().clearSelection();
	}

	@Override
	public boolean isSelectionMultiple()
	{
		// 2 : sélection multiple
		return getNativeComponent().getSelectionModel().getSelectionMode() == SelectionModel.MULTIPLE_SELECTION;
	}

	@Override
	public void setSelectionMultiple(boolean selectionMode)
	{
		// 2 : sélection multiple, 0 : sélection simple
		getNativeComponent().getSelectionModel().setSelectionMode((selectionMode) ? SelectionModel.MULTIPLE_SELECTION : SelectionModel.SINGLE_SELECTION);
	}

	@Override
	public int getBigTablePageCount()
	{
		// Page count and size start at 0 and are raised to at least 2 by their setters.
		return bigTablePageCount;
	}
	
	@Override
	public int getBigTablePageSize()
	{
		return bigTablePageSize;
	}
	
	@Override
	public void setBigTablePageSize(int value)
	{
		// Equality is tested before clamping. With a stored 2, setting 1 is not equal, clamps to
		// 2, and still reruns manageBigTableChange.
		if(bigTablePageSize == value)
			return;
		
		// Refused with ENsControlException while big-table mode is on and its view holds rows.
		if(isBigTable() && (getPvBigTable().getRowCount() != 0))
			throw new ENsControlException("Unable to change Big Table Page Size while Big Table active and no empty"); //$NON-NLS-1$

		// Any value below 2, zero and negatives included, becomes 2.
		bigTablePageSize = (value < 2) ? 2 : value;
		manageBigTableChange();
	}

	@Override
	public void setBigTablePageCount(int value)
	{
		if(bigTablePageCount == value)
			return;

		if(isBigTable() && (getPvBigTable().getRowCount() != 0))
			throw new ENsControlException("Unable to change Big Table Page Count while Big Table active and no empty"); //$NON-NLS-1$

		// Same clamping and rebuild rule as the page size.
		bigTablePageCount = (value < 2) ? 2 : value;
		manageBigTableChange();
	}

	@Override
	public void setBigTable(boolean isBigTable)
	{
		// Changing mode first empties the table through deleteAll, so rows never survive a mode
		// switch. Setting the same mode leaves rows alone.
		if(this.isBigTable != isBigTable)
			deleteAll();

		this.isBigTable = isBigTable;

		// Disposing View
		if(!isBigTable && (getPvBigTable() != null))
			getPvBigTable().dispose();
	}

	private void manageBigTableChange()
	{
		// In big-table mode, switching off and on again empties the table twice and disposes the
		// current view. Outside that mode the new page settings only wait in their fields.
		boolean currentModeBigTable = isBigTable();
		if(currentModeBigTable)
			setBigTable(false);

		if(currentModeBigTable)
			setBigTable(true);
	}

	@Override
	public boolean isBigTable()
	{
		return isBigTable;
	}

}
