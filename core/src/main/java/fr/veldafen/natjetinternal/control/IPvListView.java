package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsListView;
import fr.veldafen.natjet.control.INsListViewHeaderModel;
import fr.veldafen.natjetinternal.behavior.IPvHeaderTable;
import fr.veldafen.natjetinternal.behavior.IPvMultiIndexSelectionable;
import fr.veldafen.natjetinternal.behavior.PvBigListView;

/**
 * Implementation side of the list view.
 */
@NsCopyright
public interface IPvListView extends INsListView, IPvHeaderTable<Integer, INsListViewHeaderModel>,
		IPvMultiIndexSelectionable<Object>
{
	/**
	 * Narrows the return type so callers get the list view side without a cast.
	 */
	@Override
	IPvListView getBaseComponent();

	/**
	 * Narrows the big table to the list view kind.
	 */
	@Override
	PvBigListView getPvBigTable();

	/** @param bean bean of the row being loaded or changed, null once done. */
	void internalSetCurrentBean(Object bean);

	/** @return the bean of the row being loaded or changed, null when none. */
	Object internalGetCurrentBean();
}
