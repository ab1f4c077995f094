package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.util.NsColor;

/**
 * Native side of a big table: the rows shown by the graphic table (indexes of rows shown),
 * which the {@link PvBigTable} fills with a window of the rows of the application.
 */
@NsCopyright
public interface IPvBigTableService
{
	/** @return the table. */
	IPvHeaderTable<?, ?> getTable();

	/** @return the number of rows shown. */
	int getRowCount();

	/** @return the number of columns. */
	int getColumnCount();

	/** Inserts a row shown. */
	void insert(int row, Object[] columns);

	/** Appends a row shown. */
	void insertAtEnd(Object[] columns);

	/** Removes a row shown. */
	void deleteAt(int row);

	/** Removes every row shown. */
	void deleteAll();

	/** @return the value of a cell shown. */
	Object getValueAt(int column, int row);

	/** Changes the value of a cell shown. */
	void setValueAt(int column, int row, Object newValue);

	/** Changes the values of a row shown. */
	void setRow(int row, Object[] columns);

	/**
	 * Colour of a row shown. The row is an index among the rows shown, not among the rows of the
	 * application.
	 */
	void setRowBackground(int row, NsColor color);

	void setRowForeground(int row, NsColor color);

	/**
	 * Column comes before row, as in getValueAt and setValueAt.
	 */
	void setCellBackground(int column, int row, NsColor color);

	/**
	 * Column comes before row, as in getValueAt and setValueAt.
	 */
	void setCellForeground(int column, int row, NsColor color);
}
