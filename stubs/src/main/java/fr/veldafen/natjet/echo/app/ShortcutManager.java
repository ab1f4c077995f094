// Stand-in for the web component framework (renderer not rebuilt): ShortcutManager, the keyboard
// shortcuts registered in a Window and the listeners told when one is pressed.
package fr.veldafen.natjet.echo.app;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import fr.veldafen.natjet.echo.app.event.ShortcutEvent;
import fr.veldafen.natjet.echo.app.event.ShortcutListener;

/**
 * Key combinations are key codes plus modifier flags (Ctrl 8192, Shift 16384, Alt 4096, Meta 32768).
 */
public class ShortcutManager implements Serializable {

    private static final long serialVersionUID = 1L;

    /** A pressed shortcut: its key combination and the component that had the focus (or the window). */
    public static class Shortcut implements Serializable {

        private static final long serialVersionUID = 1L;

        private final int keyCombination;
        private final Component target;

        public Shortcut(int keyCombination, Component target) {
            this.keyCombination = keyCombination;
            this.target = target;
        }

        public int getKeyCombination() {
            return keyCombination;
        }

        /** The component in which the key was pressed. */
        public Component getTarget() {
            return target;
        }

        @Override
        public String toString() {
            return "Shortcut[" + keyCombination + " in " + target + "]";
        }
    }

    /** A registered key combination: where it is caught. */
    private static class Registration implements Serializable {

        private static final long serialVersionUID = 1L;

        final Component scope;
        final boolean scopeOnly;
        final boolean preventDefault;

        Registration(Component scope, boolean scopeOnly, boolean preventDefault) {
            this.scope = scope;
            this.scopeOnly = scopeOnly;
            this.preventDefault = preventDefault;
        }
    }

    private final Window window;
    private final Map<Integer, Registration> shortcuts = new LinkedHashMap<Integer, Registration>();
    private final List<ShortcutListener> listeners = new ArrayList<ShortcutListener>();

    ShortcutManager(Window window) {
        this.window = window;
    }

    /** Catches a key combination anywhere in the window (scope null) or in a component and its descendants. */
    public void setShortcut(int keyCombination, Component scope) {
        setShortcut(keyCombination, scope, false, false);
    }

    /**
     * @param scope where the key is caught (null: anywhere)
     * @param scopeOnly the key is caught only when the focus is on the scope component itself
     * @param preventDefault the browser's own handling of the key is cancelled
     */
    public void setShortcut(int keyCombination, Component scope, boolean scopeOnly, boolean preventDefault) {
        shortcuts.put(keyCombination, new Registration(scope, scopeOnly, preventDefault));
    }

    public void removeShortcut(int keyCombination) {
        shortcuts.remove(keyCombination);
    }

    public void addShortcutListener(ShortcutListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeShortcutListener(ShortcutListener l) {
        listeners.remove(l);
    }

    /**
     * A key combination pressed while the focus was on a component (null: on the window): if it is registered
     * for that place, the listeners receive a ShortcutEvent.
     * @return true if the shortcut was caught
     */
    public boolean processShortcut(int keyCombination, Component focused) {
        Registration registration = shortcuts.get(keyCombination);
        if (registration == null) {
            return false;
        }
        Component target = focused == null ? window : focused;
        if (registration.scope != null) {
            boolean inScope = registration.scopeOnly ? registration.scope == target : registration.scope.isAncestorOf(target);
            if (!inScope) {
                return false;
            }
        }
        ShortcutEvent e = new ShortcutEvent(window, new Shortcut(keyCombination, target));
        for (ShortcutListener l : new ArrayList<ShortcutListener>(listeners)) {
            l.shortcutPerformed(e);
        }
        return true;
    }
}
