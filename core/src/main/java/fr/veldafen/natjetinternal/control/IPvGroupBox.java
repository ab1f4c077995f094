package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsGroupBox;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.behavior.IPvTextAlignable;

/**
 * Implementation side of the group box.
 */
@NsCopyright
public interface IPvGroupBox extends INsGroupBox, IPvHierarchicalComponent, IPvTextAlignable
{
}
