package fr.veldafen.natjet.event;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;

/**
 * Event fired when the user asks to insert or delete rows in an editable table.
 */
@NsCopyright
public class NsTableRequestEvent extends NsEvent {

	/**
	 * Operation asked.
	 */
	public static enum OperationRequest {
		/**
		 * Insert or Delete; the cell being edited tells the listener where the operation is asked.
		 */
		Insert, Delete
	}

	private final OperationRequest operation;
	/**
	 * Column and row of the cell being edited when the request is made, not of the rows to change.
	 */
	private final int column;
	private final int row;

	/**
	 * @param source Table that fires the event
	 * @param operation Operation asked
	 * @param column Column of the cell being edited
	 * @param row Row of the cell being edited
	 */
	public NsTableRequestEvent(INsComponent source, OperationRequest operation, int column, int row) {
		super(source);
		this.operation = operation;
		this.column = column;
		this.row = row;
	}

	/**
	 * @return The operation asked
	 */
	public OperationRequest getOperation() {
		return operation;
	}

	/**
	 * @return The column of the cell being edited
	 */
	public int getColumn() {
		return column;
	}

	/**
	 * @return The row of the cell being edited
	 */
	public int getRow() {
		return row;
	}
}
