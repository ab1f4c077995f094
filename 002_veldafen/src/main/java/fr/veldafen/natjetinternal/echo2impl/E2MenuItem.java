/*
 * Builds a native MenuItemNS from an INsMenuItemModel, adds it to a parent menu when one is given,
 * and copies caption, icon, shortcut, visibility, enabled and checked state onto it once, at
 * construction. Later changes to the model are not reflected here.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsMenuItemModel;
import fr.veldafen.natjet.behavior.INsTransparencySettable;
import fr.veldafen.natjet.echo.app.MenuItemNS;
import fr.veldafen.natjet.echo.app.MenuNS;
import fr.veldafen.natjet.echo.app.menu.ItemModel;
import fr.veldafen.natjetinternal.behavior.PvTransparencySettable;

import java.io.Serializable;

@NsCopyright
public class E2MenuItem implements Serializable {

    /**
     * Holds the MenuItemNS created by the public constructor; getNativeComponent casts it back.
     */
    ItemModel itemModel;

    private E2MenuItem(MenuNS parentMenu, ItemModel itemModel) {
        this.itemModel = itemModel;
        if (parentMenu != null) {
            parentMenu.addItem(itemModel);
        }
    }

    public E2MenuItem(MenuNS parentMenu, INsMenuItemModel item, String shortCutPrefix, INsTransparencySettable transparency) {
        this(parentMenu, new MenuItemNS(item.getId()));

        // A null caption leaves the native text at its default instead of setting it.
        if (item.getCaption() != null) {
            getNativeComponent().setText(item.getCaption());
        }
        if (item.getIcon() != null) {
            // A transparent setting renders the icon through E2Tools with the mode, fixed colour
            // and corner pixel; otherwise the plain image reference is used.
            if (PvTransparencySettable.isTransparent(transparency)) {
                getNativeComponent().setIcon(E2Tools.getTransparentImage (item.getIcon(), transparency.getTransparencyMode(), transparency.getTransparencyFixedColor(), transparency.getTransparencyPixelCorner()));
            } else {
                getNativeComponent().setIcon(E2AppInstance.getE2AppInstance().getImageReference(item.getIcon()));
            }
        }
        // The prefix is only used when a suffix exists: suffix null gives null whatever the
        // prefix, prefix null with suffix "F5" gives "F5".
        String shortCut = (item.getShortCutSuffix() == null ? null : (shortCutPrefix==null?"":shortCutPrefix) + item.getShortCutSuffix());
        // computeKeyCode is called even when shortCut is null.
        getNativeComponent().setShortCut(E2Widget.computeKeyCode(shortCut));
        getNativeComponent().setVisible(item.isVisible());
        getNativeComponent().setEnabled(item.isEnabled());
        getNativeComponent().setChecked(item.isChecked());
    }

    public MenuItemNS getNativeComponent() {
        return (MenuItemNS)itemModel;
    }

}
