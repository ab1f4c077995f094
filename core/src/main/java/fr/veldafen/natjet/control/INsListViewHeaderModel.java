package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;

/**
 * Description of a column of a list view.
 */
@NsCopyright
public interface INsListViewHeaderModel extends INsTableHeaderModel
{
	/** @return the name of the code array whose values the column shows (CodeArray, EnumText). */
	String getCodeArray();
}
