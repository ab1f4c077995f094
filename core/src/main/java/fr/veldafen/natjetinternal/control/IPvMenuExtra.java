package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsMenuExtra;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;

/**
 * Implementation side of a menu of the menu bar.
 */
@NsCopyright
public interface IPvMenuExtra extends INsMenuExtra, IPvHierarchicalComponent
{
	/**
	 * Narrows the base component to the menu side, sparing callers a cast.
	 */
	@Override
	IPvMenuExtra getBaseComponent();
}
