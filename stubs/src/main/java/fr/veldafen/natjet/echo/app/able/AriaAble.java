// Stand-in for the web component framework (renderer not rebuilt): AriaAble, a component with WAI-ARIA
// accessibility role and attributes.
package fr.veldafen.natjet.echo.app.able;

import fr.veldafen.natjet.echo.app.Component;

public interface AriaAble {

    String PROPERTY_ARIA_MANAGER = "ariaManager";

    /** The role and attributes of this component (created on first use). */
    default AriaManager getAriaManager() {
        Component c = (Component) this;
        AriaManager manager = (AriaManager) c.get(PROPERTY_ARIA_MANAGER);
        if (manager == null) {
            manager = new AriaManager();
            c.set(PROPERTY_ARIA_MANAGER, manager);
        }
        return manager;
    }
}
