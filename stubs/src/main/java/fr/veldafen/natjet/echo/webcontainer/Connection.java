// Stand-in for the web component framework (renderer not rebuilt): Connection, the HTTP request being
// processed by the web container (request, servlet and the session's user instance).
package fr.veldafen.natjet.echo.webcontainer;

import javax.servlet.http.HttpServletRequest;

/**
 * The request being processed; {@link WebContainerServlet#getActiveConnection()} answers it on the request's
 * thread.
 */
public class Connection {

    private final WebContainerServlet servlet;
    private final HttpServletRequest request;
    private UserInstance userInstance;

    public Connection(WebContainerServlet servlet, HttpServletRequest request) {
        this.servlet = servlet;
        this.request = request;
    }

    public WebContainerServlet getServlet() {
        return servlet;
    }

    public HttpServletRequest getRequest() {
        return request;
    }

    /** The user instance of the request's session, or null before it is known. */
    public UserInstance getUserInstance() {
        return userInstance;
    }

    void setUserInstance(UserInstance userInstance) {
        this.userInstance = userInstance;
    }
}
