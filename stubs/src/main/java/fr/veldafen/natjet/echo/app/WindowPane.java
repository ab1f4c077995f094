// Stand-in for the web component framework (renderer not rebuilt): WindowPane, a movable window
// shown inside a ContentPane (title, modality, window state, close operation, raising).
package fr.veldafen.natjet.echo.app;

import fr.veldafen.natjet.echo.app.able.RaiseAble;
import fr.veldafen.natjet.echo.app.event.RaiseEvent;
import fr.veldafen.natjet.echo.app.event.RaiseListener;

public class WindowPane extends Component implements RaiseAble {

    private static final long serialVersionUID = 1L;

    public static final String PROPERTY_TITLE = "title";
    public static final String MODAL_CHANGED_PROPERTY = "modal";
    public static final String WINDOW_STATE_CHANGED_PROPERTY = "windowState";

    public static final int DO_NOTHING_ON_CLOSE = 0;
    public static final int HIDE_ON_CLOSE = 1;
    public static final int DISPOSE_ON_CLOSE = 2;

    public static final int WINDOW_STATE_MINIMIZED = -1;
    public static final int WINDOW_STATE_NORMAL = 0;
    public static final int WINDOW_STATE_MAXIMIZED = 1;
    /** Not a state: asks to go back to the state before the last maximize / minimize. */
    public static final int WINDOW_STATE_RESTORE = 2;

    private boolean modal;
    private int windowState = WINDOW_STATE_NORMAL;
    private int stateBeforeChange = WINDOW_STATE_NORMAL;
    private int defaultCloseOperation = DISPOSE_ON_CLOSE;

    public WindowPane() {
    }

    public WindowPane(String title) {
        setTitle(title);
    }

    public String getTitle() {
        return (String) get(PROPERTY_TITLE);
    }

    public void setTitle(String title) {
        set(PROPERTY_TITLE, title);
    }

    public boolean isModal() {
        return modal;
    }

    /** A modal window receives all the input of the application while it is shown. */
    public void setModal(boolean modal) {
        boolean old = this.modal;
        this.modal = modal;
        ApplicationInstance app = getApplicationInstance();
        if (app != null) {
            app.setModal(this, modal);
        }
        firePropertyChange(MODAL_CHANGED_PROPERTY, old, modal);
    }

    @Override
    public void init() {
        super.init();
        if (modal) {
            getApplicationInstance().setModal(this, true);
        }
    }

    public int getWindowState() {
        return windowState;
    }

    /** Sets the state (-1 minimized, 0 normal, 1 maximized) or restores (2) the one before the last change. */
    public void setWindowState(int state) {
        if (state < WINDOW_STATE_MINIMIZED || state > WINDOW_STATE_RESTORE) {
            throw new IllegalArgumentException("Invalid window state: " + state);
        }
        int old = windowState;
        if (state == WINDOW_STATE_RESTORE) {
            windowState = windowState == WINDOW_STATE_NORMAL ? WINDOW_STATE_NORMAL : stateBeforeChange;
            stateBeforeChange = WINDOW_STATE_NORMAL;
        } else {
            if (state != windowState) {
                stateBeforeChange = windowState;
            }
            windowState = state;
        }
        firePropertyChange(WINDOW_STATE_CHANGED_PROPERTY, old, windowState);
    }

    /** What a user close does: 0 nothing, 1 hide the window, 2 remove it from its parent. */
    public void setDefaultCloseOperation(int operation) {
        if (operation < DO_NOTHING_ON_CLOSE || operation > DISPOSE_ON_CLOSE) {
            throw new IllegalArgumentException("Invalid close operation: " + operation);
        }
        this.defaultCloseOperation = operation;
    }

    /** The user closed the window: applies the default close operation. */
    public void userClose() {
        switch (defaultCloseOperation) {
            case HIDE_ON_CLOSE:
                setVisible(false);
                break;
            case DISPOSE_ON_CLOSE:
                if (getParent() != null) {
                    getParent().remove(this);
                }
                break;
            default:
                break;
        }
    }

    /** Raises this window above its siblings (recorded by the parent ContentPane). */
    public void doRaise() {
        if (getParent() instanceof ContentPane) {
            ((ContentPane) getParent()).setRaisedChild(this);
        }
    }

    public boolean isRaised() {
        return getParent() instanceof ContentPane && ((ContentPane) getParent()).getRaisedChild() == this;
    }

    public void addRaiseListener(RaiseListener l) {
        addListener(RaiseListener.class, l);
    }

    public void removeRaiseListener(RaiseListener l) {
        removeListener(RaiseListener.class, l);
    }

    /** Inputs "close" (the close box), "raise" (the user brought the window to the front), "windowState" (int). */
    @Override
    public boolean processInput(String inputName, Object inputValue) {
        if ("close".equals(inputName)) {
            userClose();
            return true;
        } else if ("raise".equals(inputName)) {
            doRaise();
            RaiseEvent e = new RaiseEvent(this);
            for (RaiseListener l : getListeners(RaiseListener.class)) {
                l.raisePerformed(e);
            }
            return true;
        } else if ("windowState".equals(inputName) && inputValue != null) {
            setWindowState(Integer.parseInt(inputValue.toString()));
            return true;
        }
        return super.processInput(inputName, inputValue);
    }
}
