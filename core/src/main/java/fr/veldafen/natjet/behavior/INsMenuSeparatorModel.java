package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;

/**
 * Separator line between the items of a menu.
 */
@NsCopyright
public interface INsMenuSeparatorModel extends INsMenuElementModel
{
}
