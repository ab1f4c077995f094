package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;

/**
 * Component with a selected element. The element is designated by its key (row index, tree node,
 * menu item, ...) or by the object it shows.
 *
 * @param <O> type of the objects shown.
 * @param <S> type of the keys designating the elements.
 */
@NsCopyright
public interface INsSelectionable<O, S>
{
	/** @return the key of the selected element, null when none. */
	S getSelected();

	/** Selects an element; null clears the selection. */
	void setSelected(S row);

	/** @return the object of the selected element, null when none. */
	O getSelectedObject();

	/** Selects the element showing the given object. */
	void setSelectedObject(O value);

	/** @return true when an element is selected. */
	boolean isSelected();

	/** @return true when the element of the given key is selected. */
	boolean isSelected(S row);

	/** @return true when the element showing the given object is selected. */
	boolean isSelectedObject(O value);

	/** Clears the selection. */
	void clearSelection();
}
