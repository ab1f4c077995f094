package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjetinternal.behavior.IPvMultiRowable;
import fr.veldafen.natjet.control.INsListBox;
import fr.veldafen.natjetinternal.behavior.IPvAssociatable;
import fr.veldafen.natjetinternal.behavior.IPvMultiIndexSelectionable;

/**
 * Implementation side of the list box: the options are kept by its associatable store.
 */
@NsCopyright
public interface IPvListBox extends INsListBox, IPvAssociatable, IPvMultiIndexSelectionable<Object>, IPvMultiRowable<Object>
{
}
