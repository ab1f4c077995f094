// Stand-in for the web component framework (renderer not rebuilt): MenuItemNS, an item of a menu
// model: text, icon, check mark and keyboard shortcut; its id is the action command when chosen.
package fr.veldafen.natjet.echo.app;

import fr.veldafen.natjet.echo.app.menu.ItemModel;

public class MenuItemNS extends ItemModel {

    private static final long serialVersionUID = 1L;

    private String text;
    private ImageReference icon;
    private boolean checked;
    private int shortCut;
    private String shortCutText;

    public MenuItemNS(String id) {
        super(id);
    }

    public MenuItemNS(String id, String text) {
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

    /** Key combination of the item (see ShortcutManager), 0 when none. */
    public int getShortCut() {
        return shortCut;
    }

    public void setShortCut(int keyCombination) {
        setShortCut(keyCombination, null);
    }

    /** Sets the key combination and the text shown for it in the menu (e.g. "Ctrl+S"). */
    public void setShortCut(int keyCombination, String text) {
        this.shortCut = keyCombination;
        this.shortCutText = text;
    }
}
