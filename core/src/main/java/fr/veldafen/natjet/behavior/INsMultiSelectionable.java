package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;

/**
 * Component where several elements can be selected at once (list box, list view, tree view).
 *
 * @param <O> type of the objects shown.
 * @param <S> type of the keys designating the elements.
 */
@NsCopyright
public interface INsMultiSelectionable<O, S> extends INsComponent, INsSelectionable<O, S>
{
	/** Selects or unselects an element. */
	void setSelected(S row, boolean select);

	/** Selects or unselects several elements. */
	void setSelected(S[] rows, boolean select);

	/** @return the keys of the selected elements. */
	S[] getSelectedList();

	/** Selects or unselects the element showing the given object. */
	void setSelectedObject(O value, boolean select);

	/** Selects or unselects the elements showing the given objects. */
	void setSelectedObjects(O[] values, boolean select);

	/** @return the objects of the selected elements. */
	O[] getSelectedObjects();

	/** @return true when several elements can be selected. */
	boolean isSelectionMultiple();

	/** @param selectionMode true to allow the selection of several elements. */
	void setSelectionMultiple(boolean selectionMode);
}
