package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsMenuItemExtra;
import fr.veldafen.natjetinternal.behavior.IPvExecutable;

/**
 * Implementation side of an item of a menu of the menu bar.
 */
@NsCopyright
public interface IPvMenuItemExtra extends INsMenuItemExtra, IPvExecutable
{
	/** Fires the executed event of the item (chosen by the user). */
	void throwItemEvent();
}
