// Stand-in for the web component framework (renderer not rebuilt): ClientConfiguration, the messages and
// settings that the browser side of the framework shows or uses (wait indicator, session expiration, ...).
package fr.veldafen.natjet.echo.webcontainer;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Named settings for the browser side (e.g. "WaitIndicator.Text" -> a String, "WaitIndicator.Background" -> a
 * Color), given to {@code ApplicationInstance.setClientMessages}.
 */
public class ClientConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Map<String, Object> properties = new LinkedHashMap<String, Object>();

    /** Sets a setting (null removes it). */
    public void setProperty(String name, Object value) {
        if (value == null) {
            properties.remove(name);
        } else {
            properties.put(name, value);
        }
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    /** The names of the settings, in the order they were set. */
    public Set<String> getPropertyNames() {
        return Collections.unmodifiableSet(properties.keySet());
    }
}
