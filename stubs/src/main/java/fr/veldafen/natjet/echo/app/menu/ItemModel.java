// Stand-in for the web component framework (renderer not rebuilt): ItemModel, the base of the elements of a
// menu model (menus, items, separators): not components, they are held by the menu that contains them.
package fr.veldafen.natjet.echo.app.menu;

import java.io.Serializable;

/**
 * An element of a menu model: its id (the action command of an item; may be null), whether it is enabled and
 * visible, and the menu element that holds it (set by that menu when the element is added to it).
 */
public abstract class ItemModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String id;
    private boolean enabled = true;
    private boolean visible = true;
    private ItemModel parent;

    /**
     * @param id the element's id (may be null)
     */
    protected ItemModel(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** The menu that holds the element, or null. */
    public ItemModel getParent() {
        return parent;
    }

    /** Called by a menu when it adds (or removes, with null) the element. */
    public void setParent(ItemModel parent) {
        this.parent = parent;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + id + "]";
    }
}
