// Stand-in for the web component framework (renderer not rebuilt): WebContainerServlet, the servlet that
// serves an application: one ApplicationInstance per HTTP session, requests playing the browser's part
// (values given to components, actions fired), and a plain-text outline of the window as the answer.
package fr.veldafen.natjet.echo.webcontainer;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.Part;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import fr.veldafen.natjet.echo.app.ApplicationInstance;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.Label;
import fr.veldafen.natjet.echo.app.Window;
import fr.veldafen.natjet.echo.app.WindowPane;
import fr.veldafen.natjet.echo.app.button.AbstractButton;
import fr.veldafen.natjet.echo.app.button.StateButton;
import fr.veldafen.natjet.echo.app.event.UpdateTask;
import fr.veldafen.natjet.echo.app.list.AbstractListComponent;
import fr.veldafen.natjet.echo.app.list.ListSelectionModel;
import fr.veldafen.natjet.echo.app.model.Upload;
import fr.veldafen.natjet.echo.app.text.TextComponent;

/**
 * Serves an application. The first request of a session to this servlet creates its {@link ApplicationInstance} through
 * {@link #newApplicationInstance()} and initialises it; while a request runs, that instance is the active one
 * and {@link #getActiveConnection()} answers the request.
 * <p>
 * A request plays the browser's part with these parameters (all optional):
 * <ul>
 * <li>{@code id}: the render id of the component addressed (default: the window);</li>
 * <li>{@code value}: a value the user gave the component: the text of a text component (its input "text"),
 * the selected index of a list (indexes separated by commas; its input "selection"), "true"/"false" for a state
 * button (its input "selected");</li>
 * <li>{@code action}: fires the component's action: Enter in a text component (its input "enter", taking
 * {@code value} as the typed text if given), a click on a button (its input "action");</li>
 * <li>{@code input}: names another input of the component (e.g. "raise", "close", "windowState", "shortcut",
 * "clientSize"), given {@code value};</li>
 * <li>a multipart file part: a file chosen by the user, handed to the component's input "upload" or, without
 * id, to the instance's {@code Uploader}.</li>
 * </ul>
 * The answer is text/plain: the URIs the application opened ("open &lt;uri&gt;") and the scripts it ran
 * ("script &lt;js&gt;"), then an outline of the
 * window's component tree, one line a component, indented by depth: its type (simple class name), render id,
 * then its text or value (see {@link #describe(Component)}).
 */
public abstract class WebContainerServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    private static final Log logger = LogFactory.getLog(WebContainerServlet.class);

    /** The session attribute holding the session's {@link UserInstance} of a servlet is this, ":" and the servlet's name. */
    public static final String USER_INSTANCE_ATTRIBUTE = UserInstance.class.getName();

    /** The screen a browser that reports nothing is taken to have (clientWidth, clientHeight, ...). */
    private static final int DEFAULT_SCREEN_WIDTH = 1024;
    private static final int DEFAULT_SCREEN_HEIGHT = 768;
    private static final int DEFAULT_PIXELS_PER_INCH = 96;

    private static final ThreadLocal<Connection> ACTIVE_CONNECTION = new ThreadLocal<Connection>();

    /** The request being processed on this thread, or null outside a request. */
    public static Connection getActiveConnection() {
        return ACTIVE_CONNECTION.get();
    }

    /** Creates the application instance of a new session (called on its first request). */
    public abstract ApplicationInstance newApplicationInstance();

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        service0(request, response);
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        service0(request, response);
    }

    private void service0(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        Connection connection = new Connection(this, request);
        ACTIVE_CONNECTION.set(connection);
        try {
            process(request, response);
        } catch (Exception e) {
            logger.error("Error while processing request " + request.getRequestURI(), e);
            processError(request, response, e);
        } finally {
            ApplicationInstance.setActive(null);
            ACTIVE_CONNECTION.remove();
        }
    }

    /**
     * Processes a request: finds or creates the session's application instance, hands it the request's inputs,
     * validates it and answers the outline of its window.
     */
    protected void process(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        Connection connection = getActiveConnection();
        HttpSession session = request.getSession(true);
        UserInstance userInstance;
        String attribute = USER_INSTANCE_ATTRIBUTE + ":" + getServletName();
        synchronized (session) {
            userInstance = (UserInstance) session.getAttribute(attribute);
            if (userInstance == null) {
                userInstance = new UserInstance(session, request.getParameterMap(), readClientProperties(request));
                session.setAttribute(attribute, userInstance);
            }
        }
        userInstance.setSession(session);
        if (connection != null) {
            connection.setUserInstance(userInstance);
        }
        String answer;
        // One request of a session at a time, as a browser sends them.
        synchronized (userInstance) {
            ApplicationInstance app = userInstance.getApplicationInstance();
            if (app == null) {
                app = newApplicationInstance();
                if (app == null) {
                    throw new ServletException("No application instance could be created");
                }
                userInstance.setApplicationInstance(app);
                app.setContextProperty(ContainerContext.CONTEXT_PROPERTY_NAME, new ContainerContext(userInstance));
                ApplicationInstance.setActive(app);
                app.doInit();
            } else {
                ApplicationInstance.setActive(app);
                UpdateTask.fireElapsed(app);
                processInputs(app, request);
            }
            app.validate();
            answer = outline(app);
            if (app.isSessionClosed()) {
                session.invalidate();
            }
        }
        response.setStatus(HttpServletResponse.SC_OK);
        response.setContentType("text/plain");
        response.setCharacterEncoding("UTF-8");
        response.setHeader("Cache-Control", "no-store");
        PrintWriter out = response.getWriter();
        out.print(answer);
        out.flush();
    }

    /** Answers status 500 with the error's message (as text/plain). */
    protected void processError(HttpServletRequest request, HttpServletResponse response, Exception ex)
            throws ServletException, IOException {
        if (response.isCommitted()) {
            return;
        }
        response.reset();
        response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        response.setContentType("text/plain");
        response.setCharacterEncoding("UTF-8");
        String message = ex.getMessage() != null ? ex.getMessage() : ex.getClass().getName();
        response.getWriter().print(message);
        response.getWriter().flush();
    }

    /** What the browser reports about itself, taken from the first request (headers and parameters). */
    protected ClientProperties readClientProperties(HttpServletRequest request) {
        ClientProperties properties = new ClientProperties();
        properties.setProperty("remoteHost", request.getRemoteHost());
        properties.setProperty("navigatorUserAgent", request.getHeader("User-Agent"));
        properties.setProperty("navigatorLanguage", request.getLocale().toLanguageTag());
        properties.setProperty("navigatorCookieEnabled", Boolean.TRUE);
        properties.setProperty("navigatorJavaEnabled", Boolean.FALSE);
        java.util.List<Locale> locales = new java.util.ArrayList<Locale>();
        for (Enumeration<Locale> e = request.getLocales(); e.hasMoreElements();) {
            locales.add(e.nextElement());
        }
        properties.setProperty("locales", locales.toArray(new Locale[locales.size()]));
        // The outline has no screen of its own: a browser that does not report its size gets these.
        properties.setProperty("screenWidth", DEFAULT_SCREEN_WIDTH);
        properties.setProperty("screenHeight", DEFAULT_SCREEN_HEIGHT);
        properties.setProperty("clientWidth", DEFAULT_SCREEN_WIDTH);
        properties.setProperty("clientHeight", DEFAULT_SCREEN_HEIGHT);
        properties.setProperty("pixelsPerInch", DEFAULT_PIXELS_PER_INCH);
        // Minutes west of UTC, as a browser reports it.
        properties.setProperty("utcOffset", -TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000);
        // The request may report any of them itself, e.g. ?clientWidth=800.
        for (String name : new java.util.ArrayList<String>(properties.getPropertyNames())) {
            String value = request.getParameter(name);
            if (value != null && properties.get(name) instanceof Integer) {
                try {
                    properties.setProperty(name, Integer.valueOf(value.trim()));
                } catch (NumberFormatException e) {
                    logger.warn("Ignored client property " + name + "=" + value);
                }
            } else if (value != null && !(properties.get(name) instanceof Locale[])) {
                properties.setProperty(name, value);
            }
        }
        return properties;
    }

    /**
     * Hands the request's inputs to the addressed component (see the class comment), as the browser would.
     */
    protected void processInputs(ApplicationInstance app, HttpServletRequest request) throws IOException, ServletException {
        String id = request.getParameter("id");
        Window window = app.getDefaultWindow();
        if (id == null && window != null) {
            id = window.getRenderId();
        }
        String input = request.getParameter("input");
        String value = request.getParameter("value");
        String action = request.getParameter("action");
        Component component = id == null ? null : app.getComponentByRenderId(id);
        if (input != null) {
            applyInput(app, id, input, value);
        } else if (component instanceof TextComponent) {
            if (action != null) {
                applyInput(app, id, "enter", value);
            } else if (value != null) {
                applyInput(app, id, "text", value);
            }
        } else {
            if (value != null) {
                String valueInput = component instanceof AbstractListComponent ? "selection"
                        : component instanceof StateButton ? "selected" : "value";
                applyInput(app, id, valueInput, value);
            }
            if (action != null) {
                applyInput(app, id, "action", action);
            }
        }
        Upload upload = readUpload(request);
        if (upload != null) {
            if (request.getParameter("id") != null) {
                applyInput(app, id, "upload", upload);
            } else {
                app.getUploader().uploadComplete(upload);
            }
        }
    }

    private static void applyInput(ApplicationInstance app, String id, String inputName, Object value) {
        if (!app.processInput(id, inputName, value)) {
            logger.warn("Input " + inputName + " refused by component " + id);
        }
    }

    /** The first file part of a multipart request, or null. */
    private static Upload readUpload(HttpServletRequest request) throws IOException, ServletException {
        String contentType = request.getContentType();
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            return null;
        }
        for (Part part : request.getParts()) {
            if (part.getSubmittedFileName() != null) {
                InputStream in = part.getInputStream();
                try {
                    return new Upload(part.getSubmittedFileName(), part.getContentType(), IOUtils.toByteArray(in));
                } finally {
                    in.close();
                }
            }
        }
        return null;
    }

    /** The answer: the URIs opened by the application, then the outline of its window. */
    protected String outline(ApplicationInstance app) {
        StringBuilder out = new StringBuilder();
        for (ApplicationInstance.OpenUri uri : app.takeOpenedUris()) {
            out.append("open ").append(uri.getUri()).append(uri.isNewWindow() ? " new-window" : "").append('\n');
        }
        for (String script : app.takeScripts()) {
            out.append("script ").append(script).append('\n');
        }
        if (app.getDefaultWindow() != null) {
            outline(app.getDefaultWindow(), 0, out);
        }
        return out.toString();
    }

    private void outline(Component component, int depth, StringBuilder out) {
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        Class<?> type = component.getClass();
        while (type.isAnonymousClass()) {
            type = type.getSuperclass();
        }
        out.append(type.getSimpleName()).append(' ').append(component.getRenderId());
        String description = describe(component);
        if (description != null && description.length() > 0) {
            out.append(' ').append(description);
        }
        if (!component.isVisible()) {
            out.append(" [hidden]");
        }
        if (!component.isEnabled()) {
            out.append(" [disabled]");
        }
        out.append('\n');
        for (Component child : component.getComponents()) {
            outline(child, depth + 1, out);
        }
    }

    /**
     * The text or value shown for a component in the outline (null: nothing): the quoted text of a label, text
     * component, button or title of a window; "selected" / "unselected" for a state button; the selected indexes
     * and the item count of a list.
     */
    protected String describe(Component component) {
        StringBuilder d = new StringBuilder();
        String text = null;
        if (component instanceof Label) {
            text = ((Label) component).getText();
        } else if (component instanceof TextComponent) {
            text = ((TextComponent) component).getText();
        } else if (component instanceof AbstractButton) {
            text = ((AbstractButton) component).getText();
        } else if (component instanceof WindowPane) {
            text = ((WindowPane) component).getTitle();
        } else if (component instanceof Window) {
            text = ((Window) component).getTitle();
        }
        if (text != null) {
            d.append('"').append(text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")).append('"');
        }
        if (component instanceof StateButton) {
            d.append(d.length() > 0 ? " " : "").append(((StateButton) component).isSelected() ? "selected" : "unselected");
        }
        if (component instanceof AbstractListComponent) {
            AbstractListComponent list = (AbstractListComponent) component;
            ListSelectionModel selection = list.getSelectionModel();
            StringBuilder selected = new StringBuilder();
            for (int i = 0; i < list.getModel().size(); i++) {
                if (selection.isSelectedIndex(i)) {
                    selected.append(selected.length() > 0 ? "," : "").append(i);
                }
            }
            d.append("selection=[").append(selected).append("] items=").append(list.getModel().size());
        }
        return d.toString();
    }
}
