// Stand-in for the web component framework (renderer not rebuilt): InsetAble, a component with insets
// (padding) around its content.
package fr.veldafen.natjet.echo.app.able;

import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.Insets;

public interface InsetAble {

    String PROPERTY_INSETS = "insets";

    default Insets getInsets() {
        return (Insets) ((Component) this).get(PROPERTY_INSETS);
    }

    default void setInsets(Insets insets) {
        ((Component) this).set(PROPERTY_INSETS, insets);
    }
}
