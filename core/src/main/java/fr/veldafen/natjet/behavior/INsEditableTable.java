package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsTableCellModel;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjet.util.NsFont;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

/**
 * Table whose cells can be edited (grid view, list view, tree view). Rows carry a user data and
 * an edition state; cells are shown through their cell model.
 */
@NsCopyright
public interface INsEditableTable extends INsComponent, INsMultiRowable<Object>
{
	/**
	 * Property keys.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * This enum has the same name as INsComponent.properties and hides it inside this
		 * interface. In this interface, the component keys such as Name or Width have to be
		 * written as INsComponent.properties. EditionOnSelect is the key of isEditionOnSelect and
		 * setEditionOnSelect.
		 */
		ColumnCount, RowCount, EditionOnSelect
	}

	/** @return the number of columns. */
	int getColumnCount();

	/** @param newValue the number of columns. */
	void setColumnCount(int newValue);

	/** @return the width of a column, -1 when automatic. */
	int getColumnWidth(int column);

	/** @return the value of a cell. */
	Object getValueAt(int column, int row);

	/** Changes the value of a cell. */
	void setValueAt(int column, int row, Object newValue);

	/** @return the values of the cells of a row. */
	Object[] getRow(int row);

	/** Changes the values of the cells of a row. */
	void setRow(int row, Object[] content);

	/** Inserts a row with the given cell values. */
	void insert(int index, Object[] content);

	/** Inserts a row with the given cell values and row data. */
	void insert(int index, Object[] content, Object data);

	/** Appends a row with the given cell values. */
	void insertAtEnd(Object[] content);

	/** Appends a row with the given cell values and row data. */
	void insertAtEnd(Object[] content, Object data);

	/** @return the data attached to a row. */
	Object getData(int row);

	/** Attaches a data to a row. */
	void setData(int row, Object data);

	/** @return the index of the row carrying the given data, -1 when none. */
	int getRowData(Object data);

	/** @return the edition state of a row. */
	INsTableCellModel.EditRowState getEditRowState(int row);

	/** Changes the edition state of a row and shows it in the cells of type EditState. */
	void setEditRowState(int row, INsTableCellModel.EditRowState state);

	/** Opens the editor of a cell. */
	void enterCellEditable(int column, int row);

	/** Closes the opened editor, applying its value or not. */
	void exitCellEditable(boolean applyValue);

	/** Closes the opened editor at the next tabulation. */
	void exitOnNextTabulation();

	/** @return true when selecting a cell opens its editor. */
	boolean isEditionOnSelect();

	/** @param editionOnly true so that selecting a cell opens its editor. */
	void setEditionOnSelect(boolean editionOnly);

	/** @return the background of a cell. */
	NsColor getCellBackground(int column, int row);

	/** Changes the background of a cell. */
	void setCellBackground(int column, int row, NsColor color);

	/** @return the foreground of a cell. */
	NsColor getCellForeground(int column, int row);

	/** Changes the foreground of a cell. */
	void setCellForeground(int column, int row, NsColor color);

	/** @return the font of a cell. */
	NsFont getCellFont(int column, int row);

	/** Changes the font of a cell. */
	void setCellFont(int column, int row, NsFont font);
}
