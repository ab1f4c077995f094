// Stand-in for the web component framework (renderer not rebuilt): UserInstance, what the web container
// keeps in an HTTP session: the session's application instance, the browser's properties and the parameters
// of the session's first request.
package fr.veldafen.natjet.echo.webcontainer;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import fr.veldafen.natjet.echo.app.ApplicationInstance;

/**
 * The web container's state of one HTTP session. When it leaves the session (the session ends) its
 * application instance is disposed.
 */
public class UserInstance implements Serializable, HttpSessionBindingListener {

    private static final long serialVersionUID = 1L;

    private transient HttpSession session;
    private final Map<String, String[]> initialRequestParameterMap;
    private final ClientProperties clientProperties;
    private ApplicationInstance applicationInstance;

    /**
     * @param session the HTTP session
     * @param initialRequestParameterMap the parameters of the session's first request
     * @param clientProperties what the browser reported about itself
     */
    public UserInstance(HttpSession session, Map<String, String[]> initialRequestParameterMap,
            ClientProperties clientProperties) {
        this.session = session;
        this.initialRequestParameterMap = Collections.unmodifiableMap(
                new LinkedHashMap<String, String[]>(initialRequestParameterMap));
        this.clientProperties = clientProperties;
    }

    public HttpSession getSession() {
        return session;
    }

    /** The session of the current request (a session restored by the server gives it again). */
    void setSession(HttpSession session) {
        this.session = session;
    }

    /** The parameters of the session's first request (name -> values). */
    public Map<String, String[]> getInitialRequestParameterMap() {
        return initialRequestParameterMap;
    }

    public ClientProperties getClientProperties() {
        return clientProperties;
    }

    public ApplicationInstance getApplicationInstance() {
        return applicationInstance;
    }

    void setApplicationInstance(ApplicationInstance applicationInstance) {
        this.applicationInstance = applicationInstance;
    }

    @Override
    public void valueBound(HttpSessionBindingEvent event) {
        session = event.getSession();
    }

    /** The session ended (or the instance was removed from it): the application instance is disposed. */
    @Override
    public void valueUnbound(HttpSessionBindingEvent event) {
        ApplicationInstance app = applicationInstance;
        applicationInstance = null;
        if (app != null && !app.isDisposed()) {
            ApplicationInstance previous = ApplicationInstance.getActive();
            ApplicationInstance.setActive(app);
            try {
                app.dispose();
            } finally {
                ApplicationInstance.setActive(previous);
            }
        }
    }
}
