// Stand-in for the web component framework (renderer not rebuilt): MutableStyle, a Style whose
// properties can be set (used by style sheet loading and by applications).
package fr.veldafen.natjet.echo.app;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MutableStyle implements Style {

    private static final long serialVersionUID = 1L;

    private final Map<String, Object> properties = new LinkedHashMap<String, Object>();

    public void set(String propertyName, Object value) {
        properties.put(propertyName, value);
    }

    public void remove(String propertyName) {
        properties.remove(propertyName);
    }

    /** Copies every property of another style into this one (overwriting the ones already set). */
    public void addStyleContent(Style style) {
        Iterator<String> names = style.getPropertyNames();
        while (names.hasNext()) {
            String name = names.next();
            properties.put(name, style.get(name));
        }
    }

    public Object get(String propertyName) {
        return properties.get(propertyName);
    }

    public boolean isPropertySet(String propertyName) {
        return properties.containsKey(propertyName);
    }

    public Iterator<String> getPropertyNames() {
        return properties.keySet().iterator();
    }

    public int size() {
        return properties.size();
    }

    @Override
    public String toString() {
        return "MutableStyle" + properties;
    }
}
