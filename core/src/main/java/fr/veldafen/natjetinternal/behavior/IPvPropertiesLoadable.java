package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsPropertiesLoadable;

/**
 * Element configured from a property map and keeping the map it was last loaded from.
 */
@NsCopyright
public interface IPvPropertiesLoadable extends INsPropertiesLoadable
{
}
