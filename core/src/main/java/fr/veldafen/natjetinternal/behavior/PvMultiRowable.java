package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsMultiRowable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Rules shared by the components made of rows.
 */
@NsCopyright
public class PvMultiRowable
{
	private PvMultiRowable()
	{
	}

	/**
	 * @return true when the index designates a row.
	 */
	public static boolean checkBounds(INsMultiRowable<?> ctrl, int index)
	{
		// The upper bound is exclusive. With 5 rows, indexes 0 to 4 are rows.
		return index >= 0 && index < ctrl.getRowCount();
	}

	/**
	 * @return the index brought back into the insertion bounds: 0 to the number of rows (the end);
	 *         a negative index means the end.
	 */
	public static int correctBounds(INsMultiRowable<?> ctrl, int index)
	{
		// The insertion bound is inclusive, because index count means "append". With 5 rows, 5
		// stays 5, and -1 or 9 also become 5.
		int count = ctrl.getRowCount();
		if (index < 0 || index > count)
			return count;
		return index;
	}

	/**
	 * @return every row, in order.
	 */
	public static <T> List<T> getRows(INsMultiRowable<T> ctrl)
	{
		// The count is read once, so the list is sized exactly and getRow is called once per
		// index.
		int count = ctrl.getRowCount();
		List<T> rows = new ArrayList<T>(count);
		for (int index = 0; index < count; index++)
			rows.add(ctrl.getRow(index));
		return rows;
	}

	/**
	 * Inserts the items from the given index, in the order of the collection.
	 */
	@SuppressWarnings("unchecked")
	public static <T> void insert(INsMultiRowable<T> ctrl, int index, Collection<? extends Object> items)
	{
		// A null collection inserts nothing. An empty one also ends without a call.
		if (items == null)
			return;
		// The position is corrected once and then advanced, so the items keep the collection
		// order. Example: [a, b] at index 2 puts a at 2 and b at 3.
		int position = correctBounds(ctrl, index);
		for (Object item : items)
			ctrl.insert(position++, (T) item);
	}

	/**
	 * Appends the items, in the order of the collection.
	 */
	@SuppressWarnings("unchecked")
	public static <T> void insertAtEnd(INsMultiRowable<T> ctrl, Collection<? extends Object> items)
	{
		if (items == null)
			return;
		for (Object item : items)
			ctrl.insertAtEnd((T) item);
	}

	/**
	 * @return the index of the first row equal to the object, null when none.
	 */
	public static Integer getRowOfObject(INsMultiRowable<?> ctrl, Object value)
	{
		int count = ctrl.getRowCount();
		for (int index = 0; index < count; index++)
		{
			Object row = ctrl.getRow(index);
			// The comparison handles null, so a null value finds the first null row. Not finding
			// the value gives null, not -1.
			if (row == null ? value == null : row.equals(value))
				return index;
		}
		return null;
	}

	/**
	 * @return the row at the given index, null for a null index or out of bounds.
	 */
	public static <T> T getSelectedRow(INsMultiRowable<T> ctrl, Integer index)
	{
		// Null is also returned for a row whose content is null, so a null result does not prove
		// the index was wrong.
		if (index == null || !checkBounds(ctrl, index))
			return null;
		return ctrl.getRow(index);
	}

	/**
	 * @return the rows at the given indexes, in the order of the indexes (those out of bounds are
	 *         left out).
	 */
	public static <T> List<T> getSelectedRows(INsMultiRowable<T> ctrl, Integer[] indexes)
	{
		List<T> rows = new ArrayList<T>();
		if (indexes == null)
			return rows;
		// Null and out-of-bounds entries are skipped, and repeated indexes are kept. Example: [2,
		// 2, 9] with 5 rows gives row 2 twice.
		for (Integer index : indexes)
			if (index != null && checkBounds(ctrl, index))
				rows.add(ctrl.getRow(index));
		return rows;
	}
}
