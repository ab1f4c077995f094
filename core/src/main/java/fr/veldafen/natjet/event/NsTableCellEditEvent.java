package fr.veldafen.natjet.event;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;

/**
 * Event fired when a cell of an editable table starts being edited. Interrupting it refuses the edition.
 */
@NsCopyright
public class NsTableCellEditEvent extends NsEvent {

	/**
	 * Column and row of the cell about to be edited; interrupting the event refuses the edit.
	 */
	private final int column;
	private final int row;

	/**
	 * @param source Table that fires the event
	 * @param column Column of the cell
	 * @param row Row of the cell
	 */
	public NsTableCellEditEvent(INsComponent source, int column, int row) {
		super(source);
		this.column = column;
		this.row = row;
	}

	/**
	 * @return The column of the cell
	 */
	public int getColumn() {
		return column;
	}

	/**
	 * @return The row of the cell
	 */
	public int getRow() {
		return row;
	}
}
