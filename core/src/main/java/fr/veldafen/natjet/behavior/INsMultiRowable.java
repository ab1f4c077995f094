package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;

import java.util.Collection;
import java.util.List;

/**
 * Component made of rows (list, table, text area lines, tree node children).
 *
 * @param <T> type of a row.
 */
@NsCopyright
public interface INsMultiRowable<T>
{
	/** @return the number of rows. */
	int getRowCount();

	/** @return the row at the given index. */
	T getRow(int index);

	/** @return every row, in order. */
	List<? extends T> getRows();

	/** Inserts a row; an index out of bounds is brought back into them. */
	void insert(int index, T item);

	/** Inserts rows from the given index, in the order of the collection. */
	void insert(int index, Collection<? extends Object> items);

	/** Appends a row. */
	void insertAtEnd(T item);

	/** Appends rows, in the order of the collection. */
	void insertAtEnd(Collection<? extends Object> items);

	/** Removes a row. */
	void deleteAt(int index);

	/** Removes every row. */
	void deleteAll();
}
