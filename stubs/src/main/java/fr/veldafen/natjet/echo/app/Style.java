// Stand-in for the web component framework (renderer not rebuilt): Style, a named set of property
// values shared by components.
package fr.veldafen.natjet.echo.app;

import java.io.Serializable;
import java.util.Iterator;

public interface Style extends Serializable {

    /** The value of a property, or null. */
    Object get(String propertyName);

    /** True if the style defines the property (even as null). */
    boolean isPropertySet(String propertyName);

    /** Names of the properties the style defines. */
    Iterator<String> getPropertyNames();
}
