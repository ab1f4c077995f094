package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;

import java.util.SortedSet;

/**
 * Rules shared by the multi-selection components.
 */
@NsCopyright
public class PvMultiSelectionable
{
	private PvMultiSelectionable()
	{
	}

	/**
	 * @return the key of the selected element, null when none: the lowest selected index for the
	 *         components designating their rows by index, the first element of the selection for
	 *         the others.
	 */
	public static Object getSelected(IPvMultiSelectionable<?, ?> ctrl)
	{
		// For index components the lowest index is taken through getMinSelectedIndex, whatever the
		// order of the native set.
		if (ctrl instanceof IPvMultiIndexSelectionable)
		{
			int min = ((IPvMultiIndexSelectionable<?>) ctrl).getMinSelectedIndex();
			// -1 means no selection and is turned into null, so callers never get a negative key.
			return min < 0 ? null : Integer.valueOf(min);
		}
		SortedSet<?> selected = ctrl.internalGetSelectedNative();
		// The set is in decreasing order: the first element of the selection is the last one.
		return (selected == null || selected.isEmpty()) ? null : selected.last();
	}

	/**
	 * Selects or unselects several elements, one after the other.
	 */
	public static <S> void setSelected(IPvMultiSelectionable<?, S> ctrl, S[] rows, boolean select)
	{
		// A null array does nothing. Each element goes through the control's own setSelected, so
		// the rules of the control (such as single selection) apply to each element in turn.
		if (rows == null)
			return;
		for (S row : rows)
			ctrl.setSelected(row, select);
	}

	/**
	 * Selects or unselects the elements showing the given objects, one after the other.
	 */
	public static <O> void setSelectedObjects(IPvMultiSelectionable<O, ?> ctrl, O[] values, boolean select)
	{
		// A null array does nothing. Each value goes through the control's setSelectedObject, in
		// array order.
		if (values == null)
			return;
		for (O value : values)
			ctrl.setSelectedObject(value, select);
	}
}
