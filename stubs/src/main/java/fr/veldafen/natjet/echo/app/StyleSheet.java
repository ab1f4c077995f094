// Stand-in for the web component framework (renderer not rebuilt): StyleSheet, the styles of an
// application, looked up by style name and component class.
package fr.veldafen.natjet.echo.app;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public interface StyleSheet extends Serializable {

    /**
     * The style of that name for that class (a null name is the default style of the class).
     * @param searchSuperClasses look also at the superclasses of the class when it has no such style
     */
    Style getStyle(String styleName, Class<?> componentClass, boolean searchSuperClasses);

    /** Names of the styles defined for that class or one of its superclasses. */
    List<String> getStyleNamesByComponentType(Class<?> componentClass);

    /** Every style name of the sheet. */
    Iterator<String> getStyleNames();

    /** The classes that have a style of that name. */
    Iterator<Class<?>> getComponentTypes(String styleName);
}
