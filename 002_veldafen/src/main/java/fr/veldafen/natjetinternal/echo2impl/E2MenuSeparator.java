/*
 * Creates a native MenuSeparator and adds it to the given parent menu when that menu is not null;
 * the separator model argument is not read.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsMenuSeparatorModel;
import fr.veldafen.natjet.echo.app.MenuNS;
import fr.veldafen.natjet.echo.app.MenuSeparator;
import fr.veldafen.natjet.echo.app.menu.ItemModel;

import java.io.Serializable;

@NsCopyright
public class E2MenuSeparator implements Serializable {

    ItemModel itemModel;


    private E2MenuSeparator(MenuNS parentMenu, ItemModel itemModel) {
        this.itemModel = itemModel;
        if (parentMenu != null) {
            parentMenu.addItem(itemModel);
        }
    }

    public E2MenuSeparator(MenuNS parentMenu, INsMenuSeparatorModel item) {
        this(parentMenu, new MenuSeparator());
    }

    /**
     * Casts the stored model back; the public constructor always stores a MenuSeparator.
     */
    public MenuSeparator getNativeComponent() {
        return (MenuSeparator) itemModel;
    }

}
