package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsSelectionable;

/**
 * Rules shared by the components with a selected element.
 */
@NsCopyright
public class PvSelectionable
{
	private PvSelectionable()
	{
	}

	/**
	 * @return true when the component has a selected element.
	 */
	public static boolean isSelected(INsSelectionable<?, ?> ctrl)
	{
		// Any non-null key counts as a selection, including index 0.
		return ctrl.getSelected() != null;
	}

	/**
	 * @return true when the element of the given key is the selected one.
	 */
	public static <S> boolean isSelected(INsSelectionable<?, S> ctrl, S row)
	{
		// A null row is false, and a null selection is false too, because equals(null) is false.
		return row != null && row.equals(ctrl.getSelected());
	}
}
