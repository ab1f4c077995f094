// Stand-in for the web component framework (renderer not rebuilt): MenuNS, a menu of a menu model:
// a titled element holding items, separators and sub-menus.
package fr.veldafen.natjet.echo.app;

import java.util.ArrayList;
import java.util.List;

import fr.veldafen.natjet.echo.app.menu.ItemModel;

public class MenuNS extends ItemModel {

    private static final long serialVersionUID = 1L;

    private final List<ItemModel> items = new ArrayList<ItemModel>();
    private String text;
    private ImageReference icon;
    private boolean checked;

    public MenuNS(String id, String text) {
        super(id);
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ImageReference getIcon() {
        return icon;
    }

    public void setIcon(ImageReference icon) {
        this.icon = icon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** Adds an element at the end of the menu (it leaves the menu it was in). */
    public void addItem(ItemModel item) {
        if (item.getParent() instanceof MenuNS) {
            ((MenuNS) item.getParent()).removeItem(item);
        }
        items.add(item);
        item.setParent(this);
    }

    public void removeItem(ItemModel item) {
        if (items.remove(item)) {
            item.setParent(null);
        }
    }

    public void removeAll() {
        for (ItemModel item : items) {
            item.setParent(null);
        }
        items.clear();
    }

    public int getItemCount() {
        return items.size();
    }

    public ItemModel getItem(int index) {
        return items.get(index);
    }

    /** The element of that id in this menu or its sub-menus, or null. */
    public ItemModel findItem(String id) {
        for (ItemModel item : items) {
            if (id != null && id.equals(item.getId())) {
                return item;
            }
            if (item instanceof MenuNS) {
                ItemModel found = ((MenuNS) item).findItem(id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
