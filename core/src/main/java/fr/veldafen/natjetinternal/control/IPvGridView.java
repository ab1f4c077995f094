package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsGridView;
import fr.veldafen.natjetinternal.behavior.IPvEditableTable;

/**
 * Implementation side of the grid view; its cells are kept by a {@link PvGridView}.
 */
@NsCopyright
public interface IPvGridView extends INsGridView, IPvEditableTable
{
	/** @return the cell of the grid model at the given place (a covered cell for merged areas). */
	PvGridView.PvGridCell internalGetGridCellAt(int column, int row);

	/** @return the value of a cell as given by the application (an NsGridCell or a plain value). */
	Object internalGetUserValueAt(int column, int row);

	/** Sets the content of a cell, making it when missing. */
	void internalSetUserValueAt(int column, int row, Object data);

	/** Inserts an empty row in the grid model and in the structures following the rows. */
	void internalInsert(int row);
}
