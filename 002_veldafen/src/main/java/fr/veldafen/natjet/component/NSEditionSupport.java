package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.event.EditionEvent;
import fr.veldafen.natjet.echo.app.event.EditionListener;

import java.io.Serializable;

/**
 * In-place edition state of a native table (list view, tree view, grid view): the cell being
 * edited, the "edition only" mode, and the edition events sent by the browser, passed to the
 * EditionListeners kept by the table.
 */
@NsCopyright
final class NSEditionSupport implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** Input naming an edition request: "type,column,row", type one of the EditionEvent constants. */
	static final String INPUT_EDITION = "edition";

	/**
	 * The listeners are kept on the table, so they follow the table's own listener handling. This
	 * class keeps only the edited cell.
	 */
	private final Component table;

	private boolean editionOnly = false;

	/** Cell being edited, -1 when none. */
	private int editedColumn = -1;
	private int editedRow = -1;

	NSEditionSupport(Component table)
	{
		this.table = table;
	}

	void addEditionListener(EditionListener l)
	{
		table.addListener(EditionListener.class, l);
	}

	void removeEditionListener(EditionListener l)
	{
		table.removeListener(EditionListener.class, l);
	}

	/** True: a click on a cell starts its edition at once. */
	boolean isEditionOnly()
	{
		return editionOnly;
	}

	void setEditionOnly(boolean editionOnly)
	{
		this.editionOnly = editionOnly;
	}

	/** Puts a cell in edition from the application (no event is sent). */
	void forceEditionIn(int column, int row)
	{
		editedColumn = column;
		editedRow = row;
	}

	/** Ends the edition from the application (no event is sent). */
	void forceEditionOut()
	{
		editedColumn = -1;
		editedRow = -1;
	}

	boolean isInEdition()
	{
		// Only the row decides whether a cell is in edition.
		return editedRow >= 0;
	}

	int getEditedColumn()
	{
		return editedColumn;
	}

	int getEditedRow()
	{
		return editedRow;
	}

	/**
	 * Input "edition" ("type,column,row"): the browser asks to enter, leave, move, insert or delete
	 * in place; the cell in edition follows and the edition listeners are told.
	 * 
	 * @return true if the input was an edition request and was handled
	 */
	boolean processInput(String inputName, Object inputValue)
	{
		if (!INPUT_EDITION.equals(inputName) || inputValue == null)
		{
			return false;
		}
		String[] values = inputValue.toString().split(",");
		int type;
		int column;
		int row;
		try
		{
			// A non-null string always splits into at least one part. An empty input fails to
			// parse here and is refused.
			type = Integer.parseInt(values[0].trim());
			// A missing column or row falls back to the cell in edition. Example: input "2" while
			// cell (1,4) is edited gives a type-2 event at column 1, row 4.
			column = values.length > 1 ? Integer.parseInt(values[1].trim()) : editedColumn;
			row = values.length > 2 ? Integer.parseInt(values[2].trim()) : editedRow;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
		// Types outside EDITION_IN..EDITION_UP are refused. A type in that range that is not named
		// in the switch below goes to editionUpDown.
		if (type < EditionEvent.EDITION_IN || type > EditionEvent.EDITION_UP)
		{
			return false;
		}
		// The state changes before the listeners are told, so they see the new edited cell. Types
		// other than in, escape and save leave the edited cell as it is.
		if (type == EditionEvent.EDITION_IN)
		{
			forceEditionIn(column, row);
		}
		else if (type == EditionEvent.EDITION_OUT_ESCAPE || type == EditionEvent.EDITION_OUT_SAVE)
		{
			forceEditionOut();
		}
		// One event is shared by every listener.
		EditionEvent event = new EditionEvent(table, type, column, row);
		for (EditionListener l : table.getListeners(EditionListener.class))
		{
			switch (type)
			{
				case EditionEvent.EDITION_IN:
					l.editionIn(event);
					break;
				case EditionEvent.EDITION_OUT_ESCAPE:
					l.editionOutEscape(event);
					break;
				case EditionEvent.EDITION_OUT_SAVE:
					l.editionOutSave(event);
					break;
				case EditionEvent.EDITION_DELETE:
					l.editionDelete(event);
					break;
				case EditionEvent.EDITION_INSERT:
					l.editionInsert(event);
					break;
				case EditionEvent.EDITION_TAB:
				case EditionEvent.EDITION_TAB_BACKWARD:
					l.editionTab(event);
					break;
				default:
					l.editionUpDown(event);
					break;
			}
		}
		// True even when no listener is registered.
		return true;
	}
}
