package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsBulletItemModel;
import fr.veldafen.natjet.control.INsBulletList;
import fr.veldafen.natjetinternal.behavior.IPvExecutableItemsList;

/**
 * Implementation side of the bullet list.
 */
@NsCopyright
public interface IPvBulletList extends INsBulletList, IPvExecutableItemsList<INsBulletItemModel>
{
}
