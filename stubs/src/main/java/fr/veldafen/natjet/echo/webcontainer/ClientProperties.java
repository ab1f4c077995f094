// Stand-in for the web component framework (renderer not rebuilt): ClientProperties, what the browser
// reported about itself (size, locales, user agent, time zone offset, ...).
package fr.veldafen.natjet.echo.webcontainer;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The properties the browser reported, by name ("clientWidth" -> Integer, "locales" -> Locale[], ...).
 */
public class ClientProperties implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Map<String, Object> properties = new LinkedHashMap<String, Object>();

    /** Sets a property (null removes it). */
    public void setProperty(String name, Object value) {
        if (value == null) {
            properties.remove(name);
        } else {
            properties.put(name, value);
        }
    }

    /** Returns a property, or null when the browser did not report it. */
    public Object get(String name) {
        return properties.get(name);
    }

    /** Returns a property as a Boolean (parsing a String), or null when it is not reported. */
    public Boolean getBoolean(String name) {
        Object value = properties.get(name);
        if (value == null || value instanceof Boolean) {
            return (Boolean) value;
        }
        return Boolean.valueOf(value.toString());
    }

    /** Returns a property as an int (parsing a String), or defaultValue when it is not reported or not a number. */
    public int getInt(String name, int defaultValue) {
        Object value = properties.get(name);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value != null) {
            try {
                return Integer.parseInt(value.toString().trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /** Returns a property as a String, or null when it is not reported. */
    public String getString(String name) {
        Object value = properties.get(name);
        return value == null ? null : value.toString();
    }

    public Set<String> getPropertyNames() {
        return Collections.unmodifiableSet(properties.keySet());
    }
}
