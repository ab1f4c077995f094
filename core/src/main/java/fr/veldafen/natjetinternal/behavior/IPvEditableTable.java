package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsEditableTable;
import fr.veldafen.natjet.control.INsEditableTableDataModel;
import fr.veldafen.natjet.control.INsTableCellModel;
import fr.veldafen.natjet.event.NsTableCellChangedEvent;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjetinternal.window.PvEditableTableEditorLayout;

/**
 * Implementation side of an editable table: the native cells, the layout of the cell editors,
 * and the row store ({@link PvEditableTable}).
 */
@NsCopyright
public interface IPvEditableTable extends INsEditableTable, IPvMultiRowable<Object>
{
	/** @return the layout of the cell editors. */
	PvEditableTableEditorLayout getEditorLayout();

	/** @return the cell model of a cell (the header model of its column when row is -1). */
	INsTableCellModel internalGetCellModelAt(int column, int row);

	/** @return the data model giving the cell models of a cell. */
	INsEditableTableDataModel internalGetDataModelAt(int column, int row);

	/** Inserts a row in every structure of the table. */
	void internalInsert(int index, Object[] columns, Object data);

	/** Removes a row from every structure of the table. */
	void internalDelete(int index);

	/** Removes every row from every structure of the table. */
	void internalDeleteAll();

	/** @return the value of a native cell. */
	Object internalGetValueAt(int column, int row);

	/** Changes the value of a native cell. */
	void internalSetValueAt(int column, int row, Object newValue);

	/** Changes the width of the editor of a cell. */
	void internalUpdateCellWidth(int column, int row, int width);

	/** Records the edition state of a row, without showing it. */
	void setMemoryRowState(int row, INsTableCellModel.EditRowState newState);

	/** Hands a change of the value of a cell, made by its editor, to the listeners. */
	void triggerTableCellChangedEvent(NsTableCellChangedEvent e);

	/** Shows the next image of the enumeration of an EnumImage cell. */
	void rollEnumImage(int column, int row);

	/** Shows a foreground in a cell until the next change of its foreground. */
	void internalSetCellVolatileForeground(int column, int row, NsColor newValue);
}
