// Stand-in for the web component framework (renderer not rebuilt): DropDownMenu, the menu dropped
// down from a menu button: items laid out in columns, text placed relative to the icons, and the
// ContextActionEvents of a right click on an item.
package fr.veldafen.natjet.echo.app;

import fr.veldafen.natjet.echo.app.event.ContextActionEvent;
import fr.veldafen.natjet.echo.app.event.ContextActionListener;
import fr.veldafen.tools.layout.Position;

public class DropDownMenu extends AbstractMenuComponent {

    private static final long serialVersionUID = 1L;

    private Position textPosition = Position.Right;
    private int menuItemsColumns = 1;

    public DropDownMenu() {
        super(null);
    }

    public DropDownMenu(MenuNS model) {
        super(model);
    }

    /** Where the items' text is relative to their icon. */
    public Position getTextPosition() {
        return textPosition;
    }

    public void setTextPosition(Position textPosition) {
        this.textPosition = textPosition;
    }

    /** Number of columns the items are laid out in. */
    public int getMenuItemsColumns() {
        return menuItemsColumns;
    }

    public void setMenuItemsColumns(int columns) {
        this.menuItemsColumns = Math.max(1, columns);
    }

    public void addContextActionListener(ContextActionListener l) {
        addListener(ContextActionListener.class, l);
    }

    public void removeContextActionListener(ContextActionListener l) {
        removeListener(ContextActionListener.class, l);
    }

    /** Input "contextAction" (an item id): the user right-clicked an item. */
    @Override
    public boolean processInput(String inputName, Object inputValue) {
        if ("contextAction".equals(inputName) && inputValue != null) {
            if (getModel().findItem(inputValue.toString()) == null) {
                return false;
            }
            ContextActionEvent e = new ContextActionEvent(this, inputValue.toString());
            for (ContextActionListener l : getListeners(ContextActionListener.class)) {
                l.contextActionPerformed(e);
            }
            return true;
        }
        return super.processInput(inputName, inputValue);
    }
}
