/*
 * Defines the persistence modes for a data object, usable as a property value in load-property
 * maps.
 */
package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

@NsCopyright
public interface INsDataObjectConstants {
	
    public static enum PersistenceMode implements PvPropertiesMapFactory.PropertyValue
    {
        None, NatOrb
    }

}
