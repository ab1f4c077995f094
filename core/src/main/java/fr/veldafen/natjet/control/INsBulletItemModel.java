package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsItemModel;

/**
 * Item of a bullet list: an item shown at a nesting level.
 */
@NsCopyright
public interface INsBulletItemModel extends INsItemModel
{
	/** @return the nesting level of the item, 0 for the first level. */
	int getLevel();
}
