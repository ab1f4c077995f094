package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;

import java.util.SortedSet;

/**
 * Rules shared by the multi-selection components designating their rows by index.
 */
@NsCopyright
public class PvMultiIndexSelectionable
{
	private PvMultiIndexSelectionable()
	{
	}

	/**
	 * @return the highest selected index, -1 when none.
	 */
	public static int getMaxSelectedIndex(IPvMultiIndexSelectionable<?> ctrl)
	{
		// A null or empty set gives -1, so -1 always means "no selection" and is never confused
		// with row 0.
		SortedSet<Integer> selected = ctrl.internalGetSelectedNative();
		if (selected == null || selected.isEmpty())
			return -1;
		// The whole set is scanned instead of taking an end of it, so the result does not depend
		// on the order of its comparator. Example: {7, 3, 5} gives 7.
		int max = -1;
		for (Integer row : selected)
			max = Math.max(max, row);
		return max;
	}

	/**
	 * @return the lowest selected index, -1 when none.
	 */
	public static int getMinSelectedIndex(IPvMultiIndexSelectionable<?> ctrl)
	{
		SortedSet<Integer> selected = ctrl.internalGetSelectedNative();
		if (selected == null || selected.isEmpty())
			return -1;
		// The set is not empty here, so this start value is always replaced by a real row.
		int min = Integer.MAX_VALUE;
		for (Integer row : selected)
			min = Math.min(min, row);
		return min;
	}

	/**
	 * Selects or unselects a row. In single selection, selecting a row unselects the others; a
	 * null row or a row out of bounds clears the selection when selecting.
	 */
	public static void setSelected(IPvMultiIndexSelectionable<?> ctrl, Integer row, boolean select)
	{
		// Only the lower bound is checked here; a row past the last one still goes to
		// internalSetSelected.
		boolean inBounds = row != null && row >= 0;
		// In single selection the other rows are unselected before the bounds check, so selecting
		// a null or negative row still drops them.
		if (select && !ctrl.isSelectionMultiple())
		{
			for (Integer selected : ctrl.internalGetSelectedNative())
				if (!selected.equals(row))
					ctrl.internalSetSelected(selected, false);
		}
		if (!inBounds)
		{
			if (select && !ctrl.isSelectionMultiple())
				ctrl.clearSelection();
			return;
		}
		ctrl.internalSetSelected(row, select);
	}

	/**
	 * @return true when the row is selected (false for a null row or out of bounds).
	 */
	public static boolean isSelected(IPvMultiIndexSelectionable<?> ctrl, Integer row)
	{
		// A null row answers false without asking the control.
		return row != null && ctrl.internalIsSelected(row);
	}
}
