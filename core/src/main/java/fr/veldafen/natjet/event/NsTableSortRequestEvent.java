package fr.veldafen.natjet.event;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsHeaderTable;

/**
 * Event fired when the user asks to sort a table by a column. A listener may interrupt the event
 * to refuse the sort.
 */
@NsCopyright
public class NsTableSortRequestEvent extends NsEvent {

	/**
	 * Set only by the constructor; a listener refuses the sort by interrupting the event, not by
	 * changing these.
	 */
	private int sortedColumnRequest;
	private INsHeaderTable.SortingValues sortedOrderRequest;

	/**
	 * @param source Table that fires the event
	 * @param column Column to sort by
	 * @param order Order asked
	 */
	public NsTableSortRequestEvent(INsComponent source, int column, INsHeaderTable.SortingValues order) {
		super(source);
		this.sortedColumnRequest = column;
		// Order asked for the column, as a value of INsHeaderTable.SortingValues.
		this.sortedOrderRequest = order;
	}

	/**
	 * @return The column to sort by
	 */
	public int getSortedColumnRequest() {
		return sortedColumnRequest;
	}

	/**
	 * @return The order asked
	 */
	public INsHeaderTable.SortingValues getSortedOrderRequest() {
		return sortedOrderRequest;
	}
}
