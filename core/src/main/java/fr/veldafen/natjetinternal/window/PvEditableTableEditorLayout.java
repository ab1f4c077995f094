package fr.veldafen.natjetinternal.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsTableCellModel;
import fr.veldafen.natjet.event.NsCellsRangeEventContext;
import fr.veldafen.natjet.event.NsExecutedEvent;
import fr.veldafen.natjet.event.NsTableCellChangedEvent;
import fr.veldafen.natjet.event.NsTableCellEditEvent;
import fr.veldafen.natjet.event.NsTableRequestEvent;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjet.window.NsLayoutContainer;
import fr.veldafen.natjet.window.NsPane;
import fr.veldafen.natjetinternal.application.IPvGUIFactory;
import fr.veldafen.natjetinternal.behavior.IPvComponent;
import fr.veldafen.natjetinternal.behavior.IPvEditableTable;
import fr.veldafen.natjetinternal.behavior.PvTableEditor;
import fr.veldafen.natjetinternal.control.PvGridView.PvGridCell;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;
import fr.veldafen.natjetinternal.util.PvTools;
import fr.veldafen.tools.cells.NsCellsRange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Layout of the cells of an editable table: it keeps the value of each cell and its editor (the
 * control showing the cell, made in the pane of the table when first needed), and the edition in
 * place of one cell at a time (an editable editor replaces the one of the cell, its value goes
 * into the table when the edition ends).
 */
@NsCopyright
public class PvEditableTableEditorLayout extends fr.veldafen.natjet.window.NsCompositeLayout {

	private static final long serialVersionUID = 1L;

	private final IPvEditableTable table;
	/**
	 * values and editors are parallel lists. Both hold one entry per row, and each row's arrays
	 * are columnCount long. Every row or column change updates both so an index means the same
	 * cell in each.
	 */
	private final List<Object[]> values = new ArrayList<Object[]>();
	private final List<PvTableEditor[]> editors = new ArrayList<PvTableEditor[]>();
	private int columnCount = 0;
	private PvTableEditorPane pane = null;
	private PvTableEditor editingEditor = null;
	/**
	 * editingColumn and editingRow are -1, and editingEditor is null, whenever no cell is being
	 * edited.
	 */
	private int editingColumn = -1;
	private int editingRow = -1;
	/**
	 * Reset each time an edition starts, so it only affects the tabulation that follows the call
	 * to exitOnNextTabulation.
	 */
	private boolean exitOnNextTabulation = false;
	private boolean forceCellRenderer = false;

	/**
	 * @param table The table whose cells the layout handles
	 */
	public PvEditableTableEditorLayout(IPvEditableTable table) {
		this.table = table;
	}

	@Override
	public IPvTableEditorLayout getFactoryForm() {
		return (IPvTableEditorLayout) super.getFactoryForm();
	}

	/** @return The table */
	public IPvEditableTable getTable() {
		return table;
	}

	/** @return The form holding the table */
	@Override
	public NsForm getParentForm() {
		return table == null ? null : table.getParentForm();
	}

	/** @return The pane where the controls of the cells are made, made at the first call */
	public PvTableEditorPane getPane() {
		if (pane == null) {
			pane = new PvTableEditorPane(this);
			// The result is not used. The call is made on the new pane before the pane is handed
			// out.
			pane.getFactoryForm();
		}
		return pane;
	}

	/** @return true when every column gets a renderer of its own */
	public boolean isForceCellRenderer() {
		return forceCellRenderer;
	}

	// ---------------------------------------------------------------------------------------------
	// Rows, columns and values
	// ---------------------------------------------------------------------------------------------

	public int getRowCount() {
		return values.size();
	}

	public int getColumnCount() {
		return columnCount;
	}

	/**
	 * @param count Number of rows: missing rows are added empty, rows beyond are removed
	 */
	public void setRowCount(int count) {
		// A negative count removes every row, and the size check stops the loop at zero. Rows go
		// from the end through deleteAt, so their editors are disposed and any edition on them is
		// cancelled.
		while (values.size() > count && values.size() > 0)
			deleteAt(values.size() - 1);
		while (values.size() < count) {
			values.add(new Object[columnCount]);
			editors.add(new PvTableEditor[columnCount]);
		}
	}

	/**
	 * @param count Number of columns: the cells of the columns beyond are removed
	 */
	public void setColumnCount(int count) {
		if (count < 0)
			count = 0;
		// The editors of the columns being cut are disposed first, because Arrays.copyOf would
		// drop them from the arrays without disposing them.
		if (count < columnCount)
			for (int row = 0; row < editors.size(); row++)
				for (int column = count; column < columnCount; column++)
					dropEditor(row, column);
		for (int row = 0; row < values.size(); row++) {
			// copyOf pads with null. Going from 3 to 5 columns gives each row two empty values and
			// two cells with no editor yet.
			values.set(row, Arrays.copyOf(values.get(row), count));
			editors.set(row, Arrays.copyOf(editors.get(row), count));
		}
		columnCount = count;
	}

	/**
	 * Inserts a row; the editors of the rows after it move down by one.
	 * @param rowValues Values of the cells of the row (missing ones are empty; a grid cell gives its data)
	 * @param row Index of the row
	 */
	public void insert(Object[] rowValues, int row) {
		// An index out of range appends the row at the end.
		if (row < 0 || row > values.size())
			row = values.size();
		// An edition on this row or a later one is cancelled, because those rows are about to
		// change index.
		cancelEditionFrom(row);
		Object[] cells = new Object[columnCount];
		// Values beyond columnCount are ignored, and missing ones stay null.
		for (int column = 0; rowValues != null && column < Math.min(rowValues.length, columnCount); column++)
			cells[column] = rowValues[column] instanceof PvGridCell ? ((PvGridCell) rowValues[column]).getCell().getData() : rowValues[column];
		values.add(row, cells);
		editors.add(row, new PvTableEditor[columnCount]);
		// Editors know their row. Those after the new row moved down by one, so they get their new
		// index.
		renumberEditorsFrom(row + 1);
	}

	/**
	 * Removes a row and its editors; the editors of the rows after it move up by one.
	 */
	public void deleteAt(int row) {
		if (row < 0 || row >= values.size())
			return;
		// The edition is cancelled before anything is removed, because exitEditInPlace reads the
		// editors and values at the current indices.
		cancelEditionFrom(row);
		dropEditors(row);
		values.remove(row);
		editors.remove(row);
		// Rows after the removed one moved up by one, so their editors are renumbered from the
		// same index.
		renumberEditorsFrom(row);
	}

	/** Gives the editors of the rows from the given one the index of their row */
	private void renumberEditorsFrom(int row) {
		for (int index = row; index < editors.size(); index++)
			for (PvTableEditor editor : editors.get(index))
				if (editor != null)
					editor.setRow(index);
	}

	/** Removes every row */
	public void deleteAll() {
		cancelEditionFrom(0);
		for (int index = 0; index < editors.size(); index++)
			dropEditors(index);
		values.clear();
		editors.clear();
	}

	/** @return The value of a cell, null out of the table */
	public Object getValueAt(int column, int row) {
		if (!isInside(column, row))
			return null;
		return values.get(row)[column];
	}

	/**
	 * Keeps the value of a cell; its editor, when there is one, shows it.
	 */
	public void setValueAt(int column, int row, Object value) {
		if (!isInside(column, row))
			return;
		values.get(row)[column] = value;
		PvTableEditor editor = editors.get(row)[column];
		// The editor being edited keeps what the user typed. Only the stored value changes, and
		// the editor takes it back when the edition ends.
		if (editor != null && editor != editingEditor)
			editor.setValue(value);
	}

	private boolean isInside(int column, int row) {
		return row >= 0 && row < values.size() && column >= 0 && column < columnCount;
	}

	// ---------------------------------------------------------------------------------------------
	// Editors
	// ---------------------------------------------------------------------------------------------

	/**
	 * @return The editor of a cell, made when first asked (showing the value of the cell); null out
	 *         of the table
	 */
	public PvTableEditor getEditor(int column, int row) {
		if (!isInside(column, row))
			return null;
		PvTableEditor[] rowEditors = editors.get(row);
		if (rowEditors[column] == null) {
			// An editor made here is never the editable one. Edition in place puts its own editor
			// in the slot.
			PvTableEditor editor = getFactoryForm().createCellEditor(column, row, false);
			rowEditors[column] = editor;
			editor.setEditor(column, row, false);
			editor.setValue(values.get(row)[column]);
		}
		return rowEditors[column];
	}

	/**
	 * @return The editors of a row (the array kept: an editor set in it is the one of its cell),
	 *         null out of the table
	 */
	public PvTableEditor[] getEditors(int row) {
		if (row < 0 || row >= editors.size())
			return null;
		// The live array is returned, not a copy.
		return editors.get(row);
	}

	/**
	 * Gives the control of a cell its width.
	 */
	public void updateCellWidth(int column, int row, int width) {
		if (!isInside(column, row))
			return;
		PvTableEditor editor = editors.get(row)[column];
		// A negative width is ignored. A cell without editor or control gets nothing, and no
		// editor is made for it.
		if (editor != null && editor.getComponent() != null && width >= 0)
			editor.getComponent().setWidth(width);
	}

	/**
	 * Gives the control of a cell a property.
	 * @return true when the cell has a control that got it
	 */
	public boolean updateCellProperty(int column, int row, PvPropertiesMapFactory.PropertyKey property, Object data) {
		if (!isInside(column, row) || property == null)
			return false;
		PvTableEditor editor = editors.get(row)[column];
		IPvComponent component = editor == null ? null : editor.getComponent();
		if (component == null)
			return false;
		// Only the one property goes to the control, through the same path as loaded properties.
		Map<String, Object> props = new HashMap<String, Object>();
		props.put(property.name(), data);
		component.setLoadProperties(props);
		return true;
	}

	/** Removes the editors of a row (they are made again when asked) */
	protected void dropEditors(int row) {
		for (int column = 0; column < editors.get(row).length; column++)
			dropEditor(row, column);
	}

	/**
	 * Removes the editor of a cell and its control (an editor is made again when asked).
	 */
	protected void dropEditor(int row, int column) {
		PvTableEditor[] rowEditors = editors.get(row);
		// A column beyond the row's array is ignored.
		if (column >= rowEditors.length)
			return;
		PvTableEditor editor = rowEditors[column];
		// The slot is cleared before disposal, so getEditor never returns a disposed editor and
		// makes a new one on the next request.
		rowEditors[column] = null;
		if (editor != null)
			editor.dispose();
	}

	// ---------------------------------------------------------------------------------------------
	// Edition in place
	// ---------------------------------------------------------------------------------------------

	/**
	 * @return true when the cell may be edited in place (its edition mode is editable)
	 */
	public boolean isEditable(int column, int row) {
		if (!isInside(column, row))
			return false;
		INsTableCellModel model = table.internalGetCellModelAt(column, row);
		return model != null && model.getEditionMode() != null && model.getEditionMode().isEditable();
	}

	/** @return true while a cell is edited in place */
	public boolean isEditing() {
		return editingEditor != null;
	}

	public int getEditingColumn() {
		return editingColumn;
	}

	/**
	 * Starts the edition in place of a cell: the edition in progress ends (its value kept), the
	 * table fires an NsTableCellEditEvent (interrupted, the edition does not start), then an
	 * editable editor takes the place of the one of the cell.
	 * @param fromGUI true when the user started it (the native edition is already started)
	 * @return true when the edition started
	 */
	public boolean enterEditInPlace(int column, int row, boolean fromGUI) {
		// When the user started the edition the native edition is already on, so it is only forced
		// when the code starts it.
		return internalEnterEditInPlace(column, row, fromGUI, !fromGUI);
	}

	private boolean internalEnterEditInPlace(int column, int row, boolean fromGUI, boolean forceNative) {
		if (!isEditable(column, row))
			return false;
		if (editingEditor != null) {
			// The cell already being edited gives true without a new event.
			if (editingColumn == column && editingRow == row)
				return true;
			// The current edition is validated, and its NsTableCellChangedEvent is fired, before
			// the new cell's edit event.
			exitEditInPlace(true, false, fromGUI);
		}
		NsTableCellEditEvent event = new NsTableCellEditEvent(table, column, row);
		table.generateEvent(event, fromGUI);
		if (event.isInterrupted()) {
			// On interruption of an edition started by the user, the cell's own editor ends the
			// native edition. getEditor may make that editor here.
			PvTableEditor editor = getEditor(column, row);
			if (fromGUI && editor != null)
				editor.exitEditInPlace(column, row);
			return false;
		}
		// The editable editor is made before the cell's editor is disposed. It then sits in the
		// slot, which setValueAt and fireTableCellChangedEvent both skip.
		PvTableEditor editor = getFactoryForm().createCellEditor(column, row, true);
		dropEditor(row, column);
		editors.get(row)[column] = editor;
		editor.setEditor(column, row, true);
		editor.setValue(getValueAt(column, row));
		editingEditor = editor;
		editingColumn = column;
		editingRow = row;
		exitOnNextTabulation = false;
		if (forceNative)
			editor.enterEditInPlace(column, row);
		return true;
	}

	/**
	 * Ends the edition in place: with validate, the value of the editor goes into the table (and
	 * the table fires an NsTableCellChangedEvent unless told not to); the editor of the cell shows
	 * the value again.
	 * @param validate true to keep the value entered
	 * @param noChangedEvent true when the caller fires the NsTableCellChangedEvent itself
	 * @param fromGUI true when the user ended it (the native edition is already ended)
	 */
	public void exitEditInPlace(boolean validate, boolean noChangedEvent, boolean fromGUI) {
		PvTableEditor editor = editingEditor;
		if (editor == null)
			return;
		int column = editingColumn;
		int row = editingRow;
		// The edition state is cleared before anything else. Calls made while ending, such as
		// events from the table, then see no edition and cannot end this editor twice.
		editingEditor = null;
		editingColumn = -1;
		editingRow = -1;
		// The value is read before the native edition ends.
		Object value = editor.getValue();
		if (!fromGUI)
			editor.exitEditInPlace(column, row);
		// The editable editor is disposed so the next getEditor makes a display editor showing the
		// stored value. The check skips a slot that no longer holds it.
		if (isInside(column, row) && editors.get(row)[column] == editor)
			dropEditor(row, column);
		// An unchanged value updates nothing and fires no event.
		if (validate && isInside(column, row) && !PvTools.equals(value, getValueAt(column, row))) {
			table.internalSetValueAt(column, row, value);
			// Setting the value in the table may change its rows, so the cell is checked again
			// before it is written here.
			if (!isInside(column, row))
				return;
			values.get(row)[column] = value;
			if (!noChangedEvent)
				fireChangedEvent(column, row, fromGUI);
		}
	}

	/**
	 * Ends the edition in place at the next tabulation instead of moving to the next cell.
	 */
	public void exitOnNextTabulation() {
		exitOnNextTabulation = true;
	}

	/**
	 * Moves the edition in place to the next editable cell.
	 * @param validate true to keep the value of the cell left
	 * @param forward true to move forward, false backward
	 * @param horizontal true to move along the row (tabulation), false along the column
	 * @param fromGUI true when the user asked it
	 * @return true when a cell is edited at the end
	 */
	public boolean nextEditInPlace(boolean validate, boolean forward, boolean horizontal, boolean fromGUI) {
		int column = editingColumn;
		int row = editingRow;
		exitEditInPlace(validate, false, fromGUI);
		// The flag only ends a horizontal move. A vertical move leaves it set for the next
		// tabulation.
		if (exitOnNextTabulation && horizontal) {
			exitOnNextTabulation = false;
			return false;
		}
		// With no cell being edited there is no position to move from.
		if (column < 0 || row < 0)
			return false;
		int step = forward ? 1 : -1;
		// The search makes at most one lap of the cells: for 3 columns and 2 rows, 6 moves.
		int cells = columnCount * values.size();
		for (int moves = 1; moves <= cells; moves++) {
			if (horizontal) {
				// A horizontal move wraps to the start of the next row, or to the end of the
				// previous row when going backward. A vertical move stays in its column.
				column += step;
				if (column >= columnCount) {
					column = 0;
					row++;
				} else if (column < 0) {
					column = columnCount - 1;
					row--;
				}
			} else {
				row += step;
			}
			// Leaving the first or last row ends the search, with no wrap to the other end of the
			// table.
			if (row < 0 || row >= values.size())
				return false;
			if (isEditable(column, row))
				return internalEnterEditInPlace(column, row, fromGUI, true);
		}
		return false;
	}

	/** Cancels the edition of a cell of a row from the given one (rows moving) */
	private void cancelEditionFrom(int row) {
		// Not validated and no changed event: the rows are moving, so the cell's value would land
		// in the wrong place.
		if (editingEditor != null && editingRow >= row)
			exitEditInPlace(false, true, false);
	}

	// ---------------------------------------------------------------------------------------------
	// Events of the table
	// ---------------------------------------------------------------------------------------------

	/**
	 * The value shown by the editor of a cell changed (a check box clicked): it goes into the
	 * table, which fires an NsTableCellChangedEvent.
	 */
	public void fireTableCellChangedEvent(int column, int row, boolean fromGUI) {
		if (!isInside(column, row))
			return;
		PvTableEditor editor = editors.get(row)[column];
		// The editor being edited is skipped. The event is fired even when the value did not
		// change.
		if (editor != null && editor != editingEditor) {
			Object value = editor.getValue();
			if (!PvTools.equals(value, getValueAt(column, row))) {
				values.get(row)[column] = value;
				table.internalSetValueAt(column, row, value);
			}
		}
		fireChangedEvent(column, row, fromGUI);
	}

	private void fireChangedEvent(int column, int row, boolean fromGUI) {
		table.generateEvent(new NsTableCellChangedEvent(table, column, row), fromGUI);
	}

	/**
	 * Action on a cell (an action button or image): the table fires an NsExecutedEvent whose
	 * context is the cell.
	 */
	public void fireTableCellActionEvent(int column, int row, boolean fromGUI) {
		NsExecutedEvent event = new NsExecutedEvent(table);
		// The context is a range of the single cell.
		event.setContextInfo(new NsCellsRangeEventContext(new NsCellsRange(column, row, column, row)));
		table.generateEvent(event, fromGUI);
	}

	/**
	 * Insertion or deletion of a row asked on a cell: the table fires an NsTableRequestEvent.
	 */
	public void fireTableRequestEvent(NsTableRequestEvent.OperationRequest operation, int column, int row, boolean fromGUI) {
		table.generateEvent(new NsTableRequestEvent(table, operation, column, row), fromGUI);
	}

	/**
	 * Pane of the controls of the cells of a table: its native form is the table.
	 */
	public static class PvTableEditorPane extends NsPane {

		private static final long serialVersionUID = 1L;

		private final PvEditableTableEditorLayout layout;

		public PvTableEditorPane(PvEditableTableEditorLayout layout) {
			this.layout = layout;
		}

		@Override
		protected IPvForm createFactoryForm(IPvGUIFactory factory, NsLayoutContainer parent) {
			return factory.createPane(this, parent);
		}

		/** @return The layout of the cells */
		public PvEditableTableEditorLayout getLayout() {
			return layout;
		}

		/** @return The table */
		public IPvEditableTable getTable() {
			return layout.getTable();
		}

		/** @return The form holding the table */
		@Override
		public NsForm getParentForm() {
			return layout.getParentForm();
		}
	}
}
