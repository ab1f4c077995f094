package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsTextAlignable;

/**
 * Description of a column of a table with headers: its cells, its title and the bean property it
 * shows.
 */
@NsCopyright
public interface INsTableHeaderModel extends INsTableCellModel
{
	/** @return the name of the column, unique in its table. */
	String getName();

	/** @return the title shown in the header. */
	String getTitle();

	/** @param title title shown in the header. */
	void setTitle(String title);

	/** @return the alignment of the title; Default follows the cells. */
	INsTextAlignable.TextAlignment getTitleAlignment();

	/** @return the width of the column in pixels, negative for a column sized on its content. */
	int getWidth();

	/** @param width width of the column in pixels, negative for a column sized on its content. */
	void setWidth(int width);

	/** @return true when the user may sort the table on this column. */
	boolean isSortable();

	/** @param sortable true to let the user sort the table on this column. */
	void setSortable(boolean sortable);

	/** @return true when the user may filter the rows on this column. */
	boolean isFilterable();

	/** @param filterable true to let the user filter the rows on this column. */
	void setFilterable(boolean filterable);

	/** @return the bean property shown in the column, null when none. */
	String getBoundProperty();
}
