// Stand-in for the web component framework (renderer not rebuilt): ContentPane, a container filling
// its parent (the content of a Window, of a WindowPane or of a layout area); it holds components and
// window panes, knows its client size as reported by the browser and which window pane is raised.
package fr.veldafen.natjet.echo.app;

import fr.veldafen.natjet.echo.app.able.RaiseAble;
import fr.veldafen.natjet.echo.app.able.ResizeListenAble;
import fr.veldafen.natjet.echo.app.event.ResizeEvent;

public class ContentPane extends Component implements ResizeListenAble {

    private static final long serialVersionUID = 1L;

    public static final String PROPERTY_OVERFLOW = "overflow";

    public static final int OVERFLOW_AUTO = 0;
    public static final int OVERFLOW_HIDDEN = 1;
    public static final int OVERFLOW_SCROLL = 2;

    /** How the content is placed in the pane on one axis. */
    public enum DisplayMode {
        /** At the start (left/top), at its own position. */
        begin,
        center,
        end,
        /** Stretched to the pane, scrolling when larger. */
        fill,
        /** Stretched to the pane, never scrolling. */
        fillnoscroll
    }

    private int clientWidth;
    private int clientHeight;
    private RaiseAble raisedChild;

    public void setOverflow(int overflow) {
        set(PROPERTY_OVERFLOW, overflow);
    }

    /** Inner width in pixels last reported by the browser (0 before any report). */
    public int getClientWidth() {
        return clientWidth;
    }

    /** Inner height in pixels last reported by the browser (0 before any report). */
    public int getClientHeight() {
        return clientHeight;
    }

    /** Records the inner size reported by the browser; the resize listeners are told when it changed. */
    public void processClientSize(int width, int height) {
        boolean changed = width != clientWidth || height != clientHeight;
        clientWidth = width;
        clientHeight = height;
        if (changed) {
            fireResizePerformed(new ResizeEvent(this));
        }
    }

    /** The window pane raised above the others in this pane, or null. */
    public RaiseAble getRaisedChild() {
        if (raisedChild instanceof Component && ((Component) raisedChild).getParent() != this) {
            raisedChild = null;
        }
        return raisedChild;
    }

    /** Records which child window is raised above the others. */
    public void setRaisedChild(RaiseAble child) {
        this.raisedChild = child;
    }

    /** A window pane added to the pane shows above the others (it becomes the raised child). */
    @Override
    public void add(Component c, int n) {
        super.add(c, n);
        if (c instanceof WindowPane) {
            raisedChild = (WindowPane) c;
        }
    }

    /** Input "clientSize" ("width,height" in pixels): the browser reports the inner size. */
    @Override
    public boolean processInput(String inputName, Object inputValue) {
        if ("clientSize".equals(inputName) && inputValue != null) {
            String[] size = inputValue.toString().split("[,x ]+");
            processClientSize(Integer.parseInt(size[0].trim()), Integer.parseInt(size[1].trim()));
            return true;
        }
        return super.processInput(inputName, inputValue);
    }
}
