// Stand-in for the web component framework (renderer not rebuilt): MutableStyleSheet, a StyleSheet
// filled by the style sheet loader and merged with other sheets.
package fr.veldafen.natjet.echo.app;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MutableStyleSheet implements StyleSheet {

    private static final long serialVersionUID = 1L;

    /** style name (null: default style) -> component class -> style */
    private final Map<String, Map<Class<?>, Style>> styles = new LinkedHashMap<String, Map<Class<?>, Style>>();

    /** Adds (or replaces) the style of a name for a class. */
    public void addStyle(Class<?> componentClass, String styleName, Style style) {
        Map<Class<?>, Style> byClass = styles.get(styleName);
        if (byClass == null) {
            byClass = new LinkedHashMap<Class<?>, Style>();
            styles.put(styleName, byClass);
        }
        byClass.put(componentClass, style);
    }

    /**
     * Merges another sheet into this one: a style that both define for the same class gets the
     * properties of both, those of the added sheet winning.
     */
    public void addStyleSheet(StyleSheet styleSheet) {
        Iterator<String> names = styleSheet.getStyleNames();
        while (names.hasNext()) {
            String name = names.next();
            Iterator<Class<?>> types = styleSheet.getComponentTypes(name);
            while (types.hasNext()) {
                Class<?> type = types.next();
                Style added = styleSheet.getStyle(name, type, false);
                Style existing = getStyle(name, type, false);
                if (existing == null) {
                    addStyle(type, name, added);
                } else {
                    MutableStyle merged = new MutableStyle();
                    merged.addStyleContent(existing);
                    merged.addStyleContent(added);
                    addStyle(type, name, merged);
                }
            }
        }
    }

    public Style getStyle(String styleName, Class<?> componentClass, boolean searchSuperClasses) {
        Map<Class<?>, Style> byClass = styles.get(styleName);
        if (byClass == null) {
            return null;
        }
        for (Class<?> c = componentClass; c != null; c = searchSuperClasses ? c.getSuperclass() : null) {
            Style style = byClass.get(c);
            if (style != null) {
                return style;
            }
        }
        return null;
    }

    public List<String> getStyleNamesByComponentType(Class<?> componentClass) {
        Set<String> names = new LinkedHashSet<String>();
        for (Map.Entry<String, Map<Class<?>, Style>> e : styles.entrySet()) {
            for (Class<?> c = componentClass; c != null; c = c.getSuperclass()) {
                if (e.getValue().containsKey(c)) {
                    names.add(e.getKey());
                    break;
                }
            }
        }
        return new ArrayList<String>(names);
    }

    public Iterator<String> getStyleNames() {
        return new ArrayList<String>(styles.keySet()).iterator();
    }

    public Iterator<Class<?>> getComponentTypes(String styleName) {
        Map<Class<?>, Style> byClass = styles.get(styleName);
        List<Class<?>> types = byClass == null ? new ArrayList<Class<?>>() : new ArrayList<Class<?>>(byClass.keySet());
        return types.iterator();
    }
}
