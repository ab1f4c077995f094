package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;

/**
 * Description of a column of a tree view.
 */
@NsCopyright
public interface INsTreeViewHeaderModel extends INsTableHeaderModel
{
}
