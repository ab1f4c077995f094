// Stand-in for the web component framework (renderer not rebuilt): AbstractMenuComponent, what the
// pop-up menus (drop-down and context menus) share: a root MenuNS, the ActionEvents of the chosen
// items (action command: the item's id) and the OpenCloseEvents of the pop-up.
package fr.veldafen.natjet.echo.app;

import fr.veldafen.natjet.echo.app.able.ActionListenAble;
import fr.veldafen.natjet.echo.app.event.ActionEvent;
import fr.veldafen.natjet.echo.app.event.OpenCloseEvent;
import fr.veldafen.natjet.echo.app.event.OpenCloseListener;
import fr.veldafen.natjet.echo.app.menu.ItemModel;

public abstract class AbstractMenuComponent extends Component implements ActionListenAble {

    private static final long serialVersionUID = 1L;

    private MenuNS model;
    private boolean open;

    protected AbstractMenuComponent(MenuNS model) {
        this.model = model != null ? model : new MenuNS(null, null);
    }

    /** The root menu holding the items. */
    public MenuNS getModel() {
        return model;
    }

    public void setModel(MenuNS model) {
        this.model = model;
    }

    public boolean isOpen() {
        return open;
    }

    public void addOpenCloseListener(OpenCloseListener l) {
        addListener(OpenCloseListener.class, l);
    }

    public void removeOpenCloseListener(OpenCloseListener l) {
        removeListener(OpenCloseListener.class, l);
    }

    /**
     * The user opens (or closes) the pop-up: the listeners are told and may prevent it.
     * @param context what the pop-up was opened on (e.g. a ContextMenu.RightClickEventContext), or null
     * @return true if the pop-up changed state
     */
    public boolean userOpenClose(boolean open, Object context) {
        OpenCloseEvent e = new OpenCloseEvent(this, open, context);
        for (OpenCloseListener l : getListeners(OpenCloseListener.class)) {
            if (open) {
                l.openPerformed(e);
            } else {
                l.closePerformed(e);
            }
        }
        if (e.isDefaultPrevented()) {
            return false;
        }
        this.open = open;
        return true;
    }

    /** The user chose an item: the pop-up closes and the action listeners receive its id (a disabled item is ignored). */
    public boolean userSelect(String itemId) {
        ItemModel item = model.findItem(itemId);
        if (!(item instanceof MenuItemNS) || !item.isEnabled() || !item.isVisible()) {
            return false;
        }
        open = false;
        fireActionPerformed(new ActionEvent(this, itemId));
        return true;
    }

    /** Inputs "open" / "close" (the pop-up) and "action" (the id of the chosen item). */
    @Override
    public boolean processInput(String inputName, Object inputValue) {
        if ("open".equals(inputName)) {
            return userOpenClose(true, null);
        } else if ("close".equals(inputName)) {
            return userOpenClose(false, null);
        } else if ("action".equals(inputName) && inputValue != null) {
            return userSelect(inputValue.toString());
        }
        return super.processInput(inputName, inputValue);
    }
}
