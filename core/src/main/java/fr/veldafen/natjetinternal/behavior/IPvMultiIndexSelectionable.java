package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsMultiIndexSelectionable;

/**
 * Implementation side of a multi-selection component designating its elements by row index.
 *
 * @param <O> type of the objects shown.
 */
@NsCopyright
public interface IPvMultiIndexSelectionable<O>
		extends INsMultiIndexSelectionable<O>, IPvMultiSelectionable<O, Integer>
{
	/** @return true when the row is selected in the native component (false out of bounds). */
	boolean internalIsSelected(int row);

	/** Selects or unselects the row in the native component only. */
	void internalSetSelected(int row, boolean select);
}
