package fr.veldafen.natjetinternal.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjetinternal.behavior.PvTableEditor;

/**
 * Implementation of the layout of the cell editors of a table: it makes the editors.
 */
@NsCopyright
public interface IPvTableEditorLayout extends IPvCompositeLayout {

	/**
	 * Narrows the return type to the layout of the editable table whose cell and column editors
	 * this layout makes.
	 */
	@Override
	PvEditableTableEditorLayout getDelegateForm();

	/**
	 * @param column Column
	 * @return Editor of the column (its header and its renderer)
	 */
	PvTableEditor createColumnEditor(int column);

	/**
	 * @param column Column
	 * @param row Row
	 * @param editable true for an editor of edition in place
	 * @return Editor of the cell
	 */
	PvTableEditor createCellEditor(int column, int row, boolean editable);
}
