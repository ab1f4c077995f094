package fr.veldafen.natjetinternal.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjetinternal.behavior.IPvEditableTable;
import fr.veldafen.natjetinternal.behavior.PvTableEditor;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout of the cells of a table with headers (list view, tree view): besides the cells, each
 * column has an editor made from its header (its renderer and its kind of control).
 */
@NsCopyright
public class PvTableEditorLayout extends PvEditableTableEditorLayout {

	private static final long serialVersionUID = 1L;

	private final List<PvTableEditor> columnEditors = new ArrayList<PvTableEditor>();

	/**
	 * @param table The table with headers
	 */
	public PvTableEditorLayout(IPvEditableTable table) {
		super(table);
	}

	@Override
	public void setColumnCount(int count) {
		super.setColumnCount(count);
		// A negative count is treated as 0. Editors are removed from the end, and each one already
		// made is disposed.
		while (columnEditors.size() > Math.max(count, 0)) {
			PvTableEditor editor = columnEditors.remove(columnEditors.size() - 1);
			if (editor != null)
				editor.dispose();
		}
		// Padding with null: editors are made only when first asked for.
		while (columnEditors.size() < count)
			columnEditors.add(null);
	}

	/**
	 * @param column A column
	 * @return The editor of the column, made when first asked; null out of the table
	 */
	public PvTableEditor getColumnEditor(int column) {
		if (column < 0 || column >= getColumnCount())
			return null;
		// The list can be shorter than the column count, so it is padded before get to avoid
		// IndexOutOfBoundsException.
		while (columnEditors.size() < getColumnCount())
			columnEditors.add(null);
		PvTableEditor editor = columnEditors.get(column);
		if (editor == null) {
			editor = getFactoryForm().createColumnEditor(column);
			columnEditors.set(column, editor);
			// The column editor is set up with -1 as the row.
			editor.setEditor(column, -1, false);
		}
		return editor;
	}

	/**
	 * The header of a column changed: the editor of the column is made again, and the editors of
	 * its cells are made again when next asked.
	 * @param column The column
	 */
	public void updateHeader(int column) {
		if (column < 0 || column >= getColumnCount())
			return;
		// An edit in this column is left first, so no edit stays on an editor about to be
		// disposed.
		if (isEditing() && getEditingColumn() == column)
			exitEditInPlace(false, true, false);
		while (columnEditors.size() < getColumnCount())
			columnEditors.add(null);
		// set returns the old editor so it can be disposed.
		PvTableEditor old = columnEditors.set(column, null);
		if (old != null)
			old.dispose();
		// The editors of every cell in the column are dropped, to be made again when next asked
		// for.
		for (int row = 0; row < getRowCount(); row++)
			dropEditor(row, column);
		// The column editor is made again at once from the new header.
		getColumnEditor(column);
	}
}
