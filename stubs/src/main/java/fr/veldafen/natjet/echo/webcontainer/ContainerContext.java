// Stand-in for the web component framework (renderer not rebuilt): ContainerContext, what the web container
// tells an application instance about its session (stored as the instance's context property
// CONTEXT_PROPERTY_NAME).
package fr.veldafen.natjet.echo.webcontainer;

import java.io.Serializable;

/**
 * The web container's side of an application instance: its user instance (session) and the browser's
 * properties.
 */
public class ContainerContext implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The name of the application instance's context property that holds its ContainerContext. */
    public static final String CONTEXT_PROPERTY_NAME = ContainerContext.class.getName();

    private final UserInstance userInstance;

    public ContainerContext(UserInstance userInstance) {
        this.userInstance = userInstance;
    }

    public UserInstance getUserInstance() {
        return userInstance;
    }

    /** The properties the browser reported. */
    public ClientProperties getClientProperties() {
        return userInstance.getClientProperties();
    }
}
