package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsHeaderTable;
import fr.veldafen.natjet.control.INsTableHeaderModel;
import fr.veldafen.natjetinternal.window.PvTableEditorLayout;

import java.util.Comparator;

/**
 * Implementation side of a table with headers: user rows against the rows shown (sorted, paged),
 * native comparators and titles, and the big table helper.
 *
 * @param <K> type of the keys designating the rows.
 * @param <H> type of the header models.
 */
@NsCopyright
public interface IPvHeaderTable<K, H extends INsTableHeaderModel>
		extends INsHeaderTable<K, H>, IPvEditableTable, IPvMultiSelectionable<Object, K>
{
	/**
	 * Narrows the return type: a table with headers lays out its cell editors with a
	 * PvTableEditorLayout, not only the layout of an editable table.
	 */
	@Override
	PvTableEditorLayout getEditorLayout();

	/**
	 * Narrows the return type, so that callers reach the row mapping, the native comparators and
	 * the big table helper without a cast.
	 */
	@Override
	IPvHeaderTable<K, H> getBaseComponent();

	/** @return the row shown for a user row. */
	int getGraphicsFromUserRow(int row);

	/** @return the user row of a row shown. */
	int getUserFromGraphicsRow(int row);

	/** @return the comparator of the native column. */
	Comparator<?> internalGetColumnComparator(int column);

	/** Changes the comparator of the native column. */
	void internalSetColumnComparator(int column, Comparator<?> newValue);

	/** Changes the title of the native column. */
	void internalSetColumnName(int index, String name);

	/** @return the big table helper, null outside the big table mode. */
	PvBigTable getPvBigTable();

	/** Writes the rows of the table to the standard output. */
	void debug();
}
