package fr.veldafen.natjet.event;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsMenuCarrying;
import fr.veldafen.natjet.window.NsForm;

/**
 * Event fired when the context menu of a form is about to open (right click): the listener may
 * fill the menu for the control under the mouse, or interrupt the event so that it does not open.
 */
@NsCopyright
public class NsContextMenuFormEvent extends NsFormEvent {

	private final INsMenuCarrying contextMenu;
	/**
	 * Null when no control is under the mouse.
	 */
	private final INsComponent component;
	/**
	 * Kept as the caller gives them, without a check.
	 */
	private final int left;
	private final int top;
	/**
	 * Both column and row are -1 when the mouse is not on a table cell.
	 */
	private final int column;
	private final int row;

	/**
	 * @param form Form whose context menu opens
	 * @param contextMenu The context menu
	 * @param component Control under the mouse, null if none
	 * @param left Horizontal position of the click
	 * @param top Vertical position of the click
	 * @param column Column of the cell under the mouse in a table, -1 otherwise
	 * @param row Row of the cell under the mouse in a table, -1 otherwise
	 */
	public NsContextMenuFormEvent(NsForm form, INsMenuCarrying contextMenu, INsComponent component, int left, int top,
			int column, int row) {
		super(form);
		this.contextMenu = contextMenu;
		this.component = component;
		this.left = left;
		this.top = top;
		this.column = column;
		this.row = row;
	}

	/**
	 * @return The context menu that opens
	 */
	public INsMenuCarrying getContextMenu() {
		return contextMenu;
	}

	/**
	 * @return The control under the mouse, null if none
	 */
	public INsComponent getComponent() {
		return component;
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	/**
	 * @return The column of the cell under the mouse in a table, -1 otherwise
	 */
	public int getColumn() {
		return column;
	}

	/**
	 * @return The row of the cell under the mouse in a table, -1 otherwise
	 */
	public int getRow() {
		return row;
	}
}
