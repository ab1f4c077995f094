package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;

/**
 * Multi-selection component whose elements are designated by their row index.
 *
 * @param <O> type of the objects shown.
 */
@NsCopyright
public interface INsMultiIndexSelectionable<O> extends INsMultiSelectionable<O, Integer>
{
	/** @return the highest selected index, -1 when none. */
	int getMaxSelectedIndex();

	/** @return the lowest selected index, -1 when none. */
	int getMinSelectedIndex();
}
