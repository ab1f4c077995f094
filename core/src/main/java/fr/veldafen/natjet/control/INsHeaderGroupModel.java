package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;

/**
 * Header cell grouping several column headers of a table.
 */
@NsCopyright
public interface INsHeaderGroupModel
{
	/** @return the title of the group. */
	String getTitle();

	/** @return the number of columns covered. */
	int getColumnSpan();

	/** @return the number of header rows covered. */
	int getRowSpan();

	/** @return the style of the group cell. */
	String getStyleName();
}
