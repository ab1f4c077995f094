package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsInfoBox;
import fr.veldafen.natjetinternal.behavior.IPvComponent;

/**
 * Implementation side of the information box.
 */
@NsCopyright
public interface IPvInfoBox extends INsInfoBox, IPvComponent
{
}
