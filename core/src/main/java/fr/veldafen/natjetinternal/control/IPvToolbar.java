package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsToolbar;
import fr.veldafen.natjet.control.INsToolbarItemModel;
import fr.veldafen.natjetinternal.behavior.IPvExecutableItemsList;

/**
 * Implementation side of the toolbar.
 */
@NsCopyright
public interface IPvToolbar extends INsToolbar, IPvExecutableItemsList<INsToolbarItemModel>
{
}
