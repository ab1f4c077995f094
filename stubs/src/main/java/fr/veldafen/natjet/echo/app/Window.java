// Stand-in for the web component framework (renderer not rebuilt): Window, the root of an
// application's component tree (the browser window), holding one ContentPane and the shortcuts.
package fr.veldafen.natjet.echo.app;

import fr.veldafen.natjet.echo.app.able.IconAble;

public class Window extends Component implements IconAble {

    private static final long serialVersionUID = 1L;

    public static final String PROPERTY_TITLE = "title";

    private final ShortcutManager shortcutManager = new ShortcutManager(this);

    public Window() {
        setContent(new ContentPane());
    }

    public ContentPane getContent() {
        return getComponentCount() == 0 ? null : (ContentPane) getComponent(0);
    }

    /** Replaces the content pane of the window. */
    public void setContent(ContentPane content) {
        removeAll();
        if (content != null) {
            add(content);
        }
    }

    public String getTitle() {
        return (String) get(PROPERTY_TITLE);
    }

    public void setTitle(String title) {
        set(PROPERTY_TITLE, title);
    }

    /** The keyboard shortcuts of the window. */
    public ShortcutManager getShortcutManager() {
        return shortcutManager;
    }

    /** A window holds only its content pane. */
    @Override
    public boolean isValidChild(Component child) {
        return child instanceof ContentPane && getComponentCount() == 0;
    }

    /** A window is a root: it has no parent. */
    @Override
    public boolean isValidParent(Component parent) {
        return false;
    }

    /** Input "shortcut" (Integer key combination): a key pressed in the window, on the focused component. */
    @Override
    public boolean processInput(String inputName, Object inputValue) {
        if ("shortcut".equals(inputName) && inputValue != null) {
            ApplicationInstance app = getApplicationInstance();
            return shortcutManager.processShortcut(Integer.parseInt(inputValue.toString()),
                    app == null ? null : app.getFocusedComponent());
        }
        return false;
    }
}
