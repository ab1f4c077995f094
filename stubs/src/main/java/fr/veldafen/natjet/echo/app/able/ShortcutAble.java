// Stand-in for the web component framework (renderer not rebuilt): ShortcutAble, a component activated by a
// key combination (key code plus modifier flags, see ShortcutManager).
package fr.veldafen.natjet.echo.app.able;

import fr.veldafen.natjet.echo.app.Component;

public interface ShortcutAble {

    String PROPERTY_SHORTCUT = "shortcut";

    /** The key combination, or 0 when none. */
    default int getShortCut() {
        Object value = ((Component) this).get(PROPERTY_SHORTCUT);
        return value == null ? 0 : (Integer) value;
    }

    default void setShortCut(int keyCombination) {
        ((Component) this).set(PROPERTY_SHORTCUT, keyCombination);
    }

    default void removeShortCut() {
        ((Component) this).set(PROPERTY_SHORTCUT, null);
    }
}
