// Stand-in for the web component framework (renderer not rebuilt): ContextMenu, a menu opened by a
// right click on the component it belongs to (its parent) or on one of that component's descendants.
package fr.veldafen.natjet.echo.app;

import java.io.Serializable;

public class ContextMenu extends AbstractMenuComponent {

    private static final long serialVersionUID = 1L;

    /** Where the right click was: the component clicked and the position in the window. */
    public static class RightClickEventContext implements Serializable {

        private static final long serialVersionUID = 1L;

        private final Component clickedComponent;
        private final int left;
        private final int top;

        public RightClickEventContext(Component clickedComponent, int left, int top) {
            this.clickedComponent = clickedComponent;
            this.left = left;
            this.top = top;
        }

        public Component getClickedComponent() {
            return clickedComponent;
        }

        public int getLeft() {
            return left;
        }

        public int getTop() {
            return top;
        }
    }

    public ContextMenu() {
        super(null);
    }

    public ContextMenu(MenuNS model) {
        super(model);
    }

    /**
     * Input "rightClick" ("renderId,left,top"): the user right-clicked a component under the menu's parent; the
     * menu opens unless a listener prevents it.
     */
    @Override
    public boolean processInput(String inputName, Object inputValue) {
        if ("rightClick".equals(inputName) && inputValue != null) {
            String[] click = inputValue.toString().split(",");
            ApplicationInstance app = getApplicationInstance();
            Component clicked = app == null ? null : app.getComponentByRenderId(click[0].trim());
            if (clicked == null || getParent() == null || !getParent().isAncestorOf(clicked)) {
                return false;
            }
            int left = click.length > 1 ? Integer.parseInt(click[1].trim()) : 0;
            int top = click.length > 2 ? Integer.parseInt(click[2].trim()) : 0;
            return userOpenClose(true, new RightClickEventContext(clicked, left, top));
        }
        return super.processInput(inputName, inputValue);
    }
}
