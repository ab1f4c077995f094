package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;

/**
 * Native side of a big list view: the selection of the rows shown.
 */
@NsCopyright
public interface IPvBigListViewService extends IPvBigTableService
{
	/** @return the selected row, null when none. */
	Integer getSelected();

	/** @return the selected rows. */
	Integer[] getSelectedList();

	/** Selects or unselects a row. */
	void setSelected(Integer selection, boolean select);
}
