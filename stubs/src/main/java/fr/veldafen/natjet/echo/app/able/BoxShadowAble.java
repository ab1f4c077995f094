// Stand-in for the web component framework (renderer not rebuilt): BoxShadowAble, a component that casts
// box shadows.
package fr.veldafen.natjet.echo.app.able;

import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.type.ShadowList;

public interface BoxShadowAble {

    String PROPERTY_BOX_SHADOW = "boxShadow";

    default ShadowList getBoxShadow() {
        return (ShadowList) ((Component) this).get(PROPERTY_BOX_SHADOW);
    }

    default void setBoxShadow(ShadowList shadows) {
        ((Component) this).set(PROPERTY_BOX_SHADOW, shadows);
    }
}
