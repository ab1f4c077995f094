package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsItemModel;

/**
 * Item of a toolbar.
 */
@NsCopyright
public interface INsToolbarItemModel extends INsItemModel
{
}
