// Stand-in for the web component framework (renderer not rebuilt): ApplicationInstance, the state of
// one user's application (one per HTTP session): default window, registered components by render id,
// focus, modal components, style sheet, locale, queued tasks and the commands for the browser.
package fr.veldafen.natjet.echo.app;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import javax.servlet.ServletContext;

import fr.veldafen.natjet.echo.app.model.Uploader;
import fr.veldafen.natjet.echo.webcontainer.ClientConfiguration;
import fr.veldafen.natjet.echo.webcontainer.ClientProperties;
import fr.veldafen.natjet.echo.webcontainer.Connection;
import fr.veldafen.natjet.echo.webcontainer.ContainerContext;
import fr.veldafen.natjet.echo.webcontainer.WebContainerServlet;

/**
 * The web container creates one instance per session, makes it active on the request thread
 * ({@link #setActive}), calls {@link #doInit()} on the first request, hands the browser's values to
 * {@link #processInput} and calls {@link #validate()} before answering.
 */
public abstract class ApplicationInstance implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final ThreadLocal<ApplicationInstance> ACTIVE = new ThreadLocal<ApplicationInstance>();
    private static final AtomicLong SYSTEM_IDS = new AtomicLong();

    /** A URI the application asked the browser to open. */
    public static class OpenUri implements Serializable {

        private static final long serialVersionUID = 1L;

        private final String uri;
        private final boolean newWindow;
        private final boolean clearUserInstance;
        private final boolean keepUri;

        OpenUri(String uri, boolean newWindow, boolean clearUserInstance, boolean keepUri) {
            this.uri = uri;
            this.newWindow = newWindow;
            this.clearUserInstance = clearUserInstance;
            this.keepUri = keepUri;
        }

        public String getUri() {
            return uri;
        }

        public boolean isNewWindow() {
            return newWindow;
        }

        public boolean isKeepUri() {
            return keepUri;
        }

        @Override
        public String toString() {
            return uri;
        }
    }

    private Window defaultWindow;
    private long nextId;
    private final Map<String, Component> renderIdMap = new HashMap<String, Component>();
    private final Set<Component> invalidated = Collections.newSetFromMap(new IdentityHashMap<Component, Boolean>());
    private final List<Component> modalComponents = new ArrayList<Component>();
    private final Map<String, Object> contextProperties = new HashMap<String, Object>();
    private final List<OpenUri> openedUris = new ArrayList<OpenUri>();

    /** Scripts the application asked the browser to run, handed to the answer of the request. */
    private final List<String> scripts = new ArrayList<String>();
    private Component focusedComponent;
    private StyleSheet styleSheet;
    private Locale locale = Locale.getDefault();
    private boolean keepUri;
    private ClientConfiguration clientMessages;
    private Uploader uploader;
    private boolean sessionClosed;
    private boolean disposed;

    // ---- active instance -----------------------------------------------------------------

    /** The instance of the request running on this thread, or null outside a request. */
    public static ApplicationInstance getActive() {
        return ACTIVE.get();
    }

    public static void setActive(ApplicationInstance applicationInstance) {
        if (applicationInstance == null) {
            ACTIVE.remove();
        } else {
            ACTIVE.set(applicationInstance);
        }
    }

    /** An id unique in the running program, for objects that are served by id (images, downloads). */
    public static String generateSystemId() {
        return "S." + SYSTEM_IDS.incrementAndGet();
    }

    /**
     * Shows a message dialog in the default window of the active instance (as a modal window of its content).
     * @throws IllegalStateException when no instance is active or it has no window content
     */
    public static void message(MessageDialog dialog) {
        ApplicationInstance app = getActive();
        if (app == null) {
            throw new IllegalStateException("No active application instance");
        }
        Window window = app.getDefaultWindow();
        if (window == null || window.getContent() == null) {
            throw new IllegalStateException("The application has no window to show a message in");
        }
        window.getContent().add(dialog);
        dialog.setModal(true);
    }

    /** Real path of the web application's root folder (ends with a separator), or null outside a request. */
    public static String getApplicationRealPath() {
        Connection connection = WebContainerServlet.getActiveConnection();
        if (connection == null || connection.getServlet() == null) {
            return null;
        }
        ServletContext context = connection.getServlet().getServletContext();
        String path = context == null ? null : context.getRealPath("/");
        if (path != null && !path.endsWith("/") && !path.endsWith(java.io.File.separator)) {
            path += java.io.File.separator;
        }
        return path;
    }

    // ---- life cycle ----------------------------------------------------------------------

    /** Builds the application's window (called once, by {@link #doInit()}). */
    public abstract Window init();

    /** Initialises the instance: calls {@link #init()} (this instance active) and registers the window it returns. */
    public final void doInit() {
        ApplicationInstance previous = getActive();
        setActive(this);
        try {
            Window window = init();
            if (window == null) {
                throw new IllegalStateException("init() returned no window");
            }
            defaultWindow = window;
            window.register(this);
        } finally {
            setActive(previous);
        }
    }

    /** Unregisters the whole component tree (end of the session). */
    public void dispose() {
        if (disposed) {
            return;
        }
        disposed = true;
        if (defaultWindow != null) {
            defaultWindow.register(null);
        }
        modalComponents.clear();
        focusedComponent = null;
    }

    public boolean isDisposed() {
        return disposed;
    }

    /** The window returned by init(); null before doInit(). */
    public Window getDefaultWindow() {
        return defaultWindow;
    }

    // ---- registration --------------------------------------------------------------------

    /** A new render id, unique in this instance. */
    public String generateId() {
        return "C." + (++nextId);
    }

    void registerComponent(Component component) {
        renderIdMap.put(component.getRenderId(), component);
    }

    void unregisterComponent(Component component) {
        renderIdMap.remove(component.getRenderId());
        invalidated.remove(component);
        modalComponents.remove(component);
        if (focusedComponent == component) {
            focusedComponent = null;
        }
    }

    /** The registered component of that render id, or null. */
    public Component getComponentByRenderId(String renderId) {
        return renderIdMap.get(renderId);
    }

    /** Marks a component as to be answered again in full. */
    void invalidate(Component component) {
        invalidated.add(component);
    }

    /**
     * Validates the component tree before the state is answered to the browser: calls
     * {@link Component#validate()} once on every registered component of the default window (parents
     * first); components that validation listeners add are validated in further passes (at most 10).
     */
    public void validate() {
        if (defaultWindow != null) {
            Set<Component> done = Collections.newSetFromMap(new IdentityHashMap<Component, Boolean>());
            boolean validatedSome = true;
            for (int pass = 0; validatedSome && pass < 10; pass++) {
                validatedSome = validate(defaultWindow, done);
            }
        }
        invalidated.clear();
    }

    /** Validates the not yet validated components of a subtree; true if there was one. */
    private boolean validate(Component component, Set<Component> done) {
        if (component.getApplicationInstance() != this) {
            return false;
        }
        boolean any = false;
        if (done.add(component)) {
            component.validate();
            any = true;
        }
        for (Component child : component.getComponents()) {
            if (child.getParent() == component) {
                any |= validate(child, done);
            }
        }
        return any;
    }

    /**
     * Hands a value sent by the browser to the component of that render id, as the browser would: the
     * component must be registered, visible and enabled, and inside the top modal component if there is one
     * (the window itself, which takes the shortcuts, and client size reports are never blocked).
     * @return true if a component took the input
     */
    public boolean processInput(String renderId, String inputName, Object inputValue) {
        Component component = getComponentByRenderId(renderId);
        if (component == null || !component.isRenderVisible() || !component.isRenderEnabled()) {
            return false;
        }
        Component modal = getModalContextRoot();
        if (modal != null && component != defaultWindow && !"clientSize".equals(inputName) && !modal.isAncestorOf(component)) {
            return false;
        }
        return component.processInput(inputName, inputValue);
    }

    // ---- focus and modality --------------------------------------------------------------

    public Component getFocusedComponent() {
        return focusedComponent;
    }

    /** Gives the focus to a component (it may be registered later, as a button focused before being added). */
    public void setFocusedComponent(Component component) {
        focusedComponent = component;
    }

    /** Makes a registered component modal (the top one receives the input) or ends its modality. */
    public void setModal(Component component, boolean modal) {
        modalComponents.remove(component);
        if (modal && component.getApplicationInstance() == this) {
            modalComponents.add(component);
        }
    }

    /** The last component made modal, or null. */
    public Component getModalContextRoot() {
        return modalComponents.isEmpty() ? null : modalComponents.get(modalComponents.size() - 1);
    }

    // ---- settings ------------------------------------------------------------------------

    public StyleSheet getStyleSheet() {
        return styleSheet;
    }

    public void setStyleSheet(StyleSheet styleSheet) {
        this.styleSheet = styleSheet;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /** Whether the browser keeps the URI it was opened with (instead of the servlet's). */
    public boolean isKeepUri() {
        return keepUri;
    }

    public void setKeepUri(boolean keepUri) {
        this.keepUri = keepUri;
    }

    /** The messages the client shows (wait indicator, errors, labels). */
    public ClientConfiguration getClientMessages() {
        return clientMessages;
    }

    public void setClientMessages(ClientConfiguration clientMessages) {
        this.clientMessages = clientMessages;
    }

    /** A property set by the web container (e.g. its ContainerContext). */
    public Object getContextProperty(String name) {
        return contextProperties.get(name);
    }

    public void setContextProperty(String name, Object value) {
        contextProperties.put(name, value);
    }

    /** The properties the browser reported, or null before the container gave them. */
    public ClientProperties getClientProperties() {
        ContainerContext context = (ContainerContext) getContextProperty(ContainerContext.CONTEXT_PROPERTY_NAME);
        return context == null ? null : context.getClientProperties();
    }

    /** One browser property, or null. */
    public Object getClientProperty(String name) {
        ClientProperties properties = getClientProperties();
        return properties == null ? null : properties.get(name);
    }

    /** The file chooser of the instance, created on first use. */
    public Uploader getUploader() {
        if (uploader == null) {
            uploader = new Uploader();
        }
        return uploader;
    }

    // ---- browser commands ----------------------------------------------------------------

    public void openUri(String uri, boolean newWindow, boolean clearUserInstance, boolean keepUri) {
        openedUris.add(new OpenUri(uri, newWindow, clearUserInstance, keepUri));
    }

    /** Opens several URIs, each in a new window. */
    public void openUris(String[] uris, boolean clearUserInstance, boolean keepUris) {
        for (String uri : uris) {
            openUri(uri, true, clearUserInstance, keepUris);
        }
    }

    /** The URIs opened since the last call (the container answers them to the browser). */
    public void runJavascript(String script) {
        scripts.add(script);
    }

    public List<String> takeScripts() {
        List<String> taken = new ArrayList<String>(scripts);
        scripts.clear();
        return taken;
    }

    public List<OpenUri> takeOpenedUris() {
        List<OpenUri> taken = new ArrayList<OpenUri>(openedUris);
        openedUris.clear();
        return taken;
    }

    /** Asks the container to end the session after this request. */
    public void closeSession() {
        sessionClosed = true;
    }

    public boolean isSessionClosed() {
        return sessionClosed;
    }
}
