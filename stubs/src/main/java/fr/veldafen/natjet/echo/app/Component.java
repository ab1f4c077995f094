// Stand-in for the web component framework (renderer not rebuilt): Component, the base of every
// node of the server-side component tree (parent/children, properties, style, layout data,
// enabled/visible/focus state, registration with the ApplicationInstance and listeners).
package fr.veldafen.natjet.echo.app;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventListener;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import fr.veldafen.natjet.echo.app.able.ToolTipAble;
import fr.veldafen.tools.cursors.NsCursor;

/**
 * A node of the component tree. Visual properties are kept in a property map ({@link #set}/{@link #get});
 * {@link #getRenderProperty} also looks at the component's style and at the style sheet of the application.
 * A component is registered with an {@link ApplicationInstance} (and gets a render id) as soon as it belongs
 * to a hierarchy whose root is registered; it leaves it when it is removed from that hierarchy.
 */
public abstract class Component implements Serializable, ToolTipAble {

    private static final long serialVersionUID = 1L;

    public static final String PROPERTY_BACKGROUND = "background";
    public static final String PROPERTY_FOREGROUND = "foreground";
    public static final String PROPERTY_FONT = "font";
    public static final String PROPERTY_LAYOUT_DATA = "layoutData";
    public static final String PROPERTY_CURSOR = "cursor";
    public static final String PROPERTY_CURSOR_IMAGE = "cursorImage";
    public static final String PROPERTY_FOCUS_NEXT_ID = "focusNextId";
    public static final String PROPERTY_FOCUS_PREVIOUS_ID = "focusPreviousId";
    public static final String CHILDREN_CHANGED_PROPERTY = "children";
    public static final String ENABLED_CHANGED_PROPERTY = "enabled";
    public static final String VISIBLE_CHANGED_PROPERTY = "visible";
    public static final String STYLE_NAME_CHANGED_PROPERTY = "styleName";
    public static final String STYLE_CHANGED_PROPERTY = "style";
    /** Fired when the component is validated in a registered window (before each answer to the browser). */
    public static final String LIFE_CYCLE_VALIDATE_PROPERTY = "lifeCycleValidate";

    private Component parent;
    private final List<Component> children = new ArrayList<Component>();
    private final Map<String, Object> properties = new HashMap<String, Object>();
    private final Set<String> htmlClass = new LinkedHashSet<String>();
    private final Map<Class<?>, List<EventListener>> listeners = new LinkedHashMap<Class<?>, List<EventListener>>();
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    private ApplicationInstance applicationInstance;
    /** The instance that gave the render id: the id is kept when the component comes back to it. */
    private ApplicationInstance renderIdOwner;
    private String renderId;
    private String id;
    private String styleName;
    private Style style;
    private boolean enabled = true;
    private boolean visible = true;

    // ---- properties ----------------------------------------------------------------------

    /** Sets a local property and notifies the property change listeners. */
    public void set(String propertyName, Object newValue) {
        Object oldValue = properties.put(propertyName, newValue);
        firePropertyChange(propertyName, oldValue, newValue);
    }

    /** Returns a local property (null if not set). */
    public Object get(String propertyName) {
        return properties.get(propertyName);
    }

    /** Returns true if the property was set locally (even to null). */
    public boolean isPropertySet(String propertyName) {
        return properties.containsKey(propertyName);
    }

    /**
     * Returns the value used when rendering: the local property, else the value of the component's own style,
     * else the value the application style sheet gives for the style name and class of this component.
     */
    public Object getRenderProperty(String propertyName) {
        Object value = properties.get(propertyName);
        if (value != null) {
            return value;
        }
        if (style != null && style.isPropertySet(propertyName)) {
            return style.get(propertyName);
        }
        ApplicationInstance app = applicationInstance != null ? applicationInstance : ApplicationInstance.getActive();
        StyleSheet styleSheet = app == null ? null : app.getStyleSheet();
        if (styleSheet != null) {
            Style sheetStyle = styleSheet.getStyle(styleName, getClass(), true);
            if (sheetStyle != null) {
                return sheetStyle.get(propertyName);
            }
        }
        return null;
    }

    /** Same as {@link #getRenderProperty(String)} with a value used when nothing is found. */
    public Object getRenderProperty(String propertyName, Object defaultValue) {
        Object value = getRenderProperty(propertyName);
        return value == null ? defaultValue : value;
    }

    public Color getBackground() {
        return (Color) get(PROPERTY_BACKGROUND);
    }

    public void setBackground(Color newValue) {
        set(PROPERTY_BACKGROUND, newValue);
    }

    public Color getForeground() {
        return (Color) get(PROPERTY_FOREGROUND);
    }

    public void setForeground(Color newValue) {
        set(PROPERTY_FOREGROUND, newValue);
    }

    public Font getFont() {
        return (Font) get(PROPERTY_FONT);
    }

    public void setFont(Font newValue) {
        set(PROPERTY_FONT, newValue);
    }

    public void setCursor(NsCursor newValue) {
        set(PROPERTY_CURSOR, newValue);
    }

    public void setCursorImage(ImageReference newValue) {
        set(PROPERTY_CURSOR_IMAGE, newValue);
    }

    public void setLayoutData(LayoutData newValue) {
        set(PROPERTY_LAYOUT_DATA, newValue);
    }

    /** Render id of the component that takes the focus after this one (null: natural order). */
    public String getFocusNextId() {
        return (String) get(PROPERTY_FOCUS_NEXT_ID);
    }

    public void setFocusNextId(String newValue) {
        set(PROPERTY_FOCUS_NEXT_ID, newValue);
    }

    public void setFocusPreviousId(String newValue) {
        set(PROPERTY_FOCUS_PREVIOUS_ID, newValue);
    }

    /** The CSS classes given to the component's element; callers add to and remove from the returned set. */
    public Set<String> getHtmlClass() {
        return htmlClass;
    }

    // ---- style ---------------------------------------------------------------------------

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String newValue) {
        String oldValue = styleName;
        styleName = newValue;
        firePropertyChange(STYLE_NAME_CHANGED_PROPERTY, oldValue, newValue);
    }

    public Style getStyle() {
        return style;
    }

    public void setStyle(Style newValue) {
        Style oldValue = style;
        style = newValue;
        firePropertyChange(STYLE_CHANGED_PROPERTY, oldValue, newValue);
    }

    // ---- state ---------------------------------------------------------------------------

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean newValue) {
        boolean oldValue = enabled;
        enabled = newValue;
        firePropertyChange(ENABLED_CHANGED_PROPERTY, oldValue, newValue);
    }

    /** True when this component and all its ancestors are enabled. */
    public boolean isRenderEnabled() {
        for (Component c = this; c != null; c = c.parent) {
            if (!c.enabled) {
                return false;
            }
        }
        return true;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean newValue) {
        boolean oldValue = visible;
        visible = newValue;
        firePropertyChange(VISIBLE_CHANGED_PROPERTY, oldValue, newValue);
    }

    /** True when this component and all its ancestors are visible and it belongs to a registered hierarchy. */
    public boolean isRenderVisible() {
        for (Component c = this; c != null; c = c.parent) {
            if (!c.visible) {
                return false;
            }
        }
        return isRegistered();
    }

    /** User identifier of the component (not the render id). */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    // ---- hierarchy -----------------------------------------------------------------------

    public Component getParent() {
        return parent;
    }

    public void add(Component c) {
        add(c, -1);
    }

    /**
     * Adds a child at an index (-1: at the end). A component that already has a parent is removed from it
     * first; it is registered with this component's application instance if this one is registered.
     */
    public void add(Component c, int n) {
        if (c == null) {
            throw new IllegalArgumentException("Cannot add null child");
        }
        if (c == this || c.isAncestorOf(this)) {
            throw new IllegalArgumentException("Cannot add a component to itself or to one of its descendants");
        }
        if (!isValidChild(c) || !c.isValidParent(this)) {
            throw new IllegalArgumentException(c + " is not a valid child of " + this);
        }
        if (c.parent != null) {
            c.parent.remove(c);
        }
        if (n < 0 || n > children.size()) {
            children.add(c);
        } else {
            children.add(n, c);
        }
        c.parent = this;
        if (applicationInstance != null) {
            c.register(applicationInstance);
        }
        firePropertyChange(CHILDREN_CHANGED_PROPERTY, null, c);
    }

    /** Removes a child; it and its descendants are unregistered (and disposed). */
    public void remove(Component c) {
        int index = children.indexOf(c);
        if (index < 0) {
            return;
        }
        if (c.applicationInstance != null) {
            c.register(null);
        }
        children.remove(index);
        c.parent = null;
        firePropertyChange(CHILDREN_CHANGED_PROPERTY, c, null);
    }

    public void remove(int n) {
        remove(getComponent(n));
    }

    public void removeAll() {
        while (!children.isEmpty()) {
            remove(children.get(children.size() - 1));
        }
    }

    public Component getComponent(int n) {
        return children.get(n);
    }

    public int getComponentCount() {
        return children.size();
    }

    public Component[] getComponents() {
        return children.toArray(new Component[children.size()]);
    }

    public int indexOf(Component c) {
        return children.indexOf(c);
    }

    /** True if c is this component or one of its descendants. */
    public boolean isAncestorOf(Component c) {
        for (Component p = c; p != null; p = p.parent) {
            if (p == this) {
                return true;
            }
        }
        return false;
    }

    /** Whether the given component may be a child of this one (every component by default). */
    public boolean isValidChild(Component child) {
        return true;
    }

    /** Whether the given component may be the parent of this one (every component by default). */
    public boolean isValidParent(Component parent) {
        return true;
    }

    // ---- registration --------------------------------------------------------------------

    public ApplicationInstance getApplicationInstance() {
        return applicationInstance;
    }

    public boolean isRegistered() {
        return applicationInstance != null;
    }

    /** The id given by the application instance at registration (null when not registered). */
    public String getRenderId() {
        return renderId;
    }

    /**
     * Registers this component and its descendants with an application instance, or unregisters them when
     * null: a render id is given (kept if the component comes back to the same instance) and {@link #init()}
     * is called; on unregistration {@link #dispose()} is called.
     */
    void register(ApplicationInstance newInstance) {
        if (applicationInstance == newInstance) {
            return;
        }
        if (applicationInstance != null) {
            for (Component c : children) {
                c.register(null);
            }
            dispose();
            applicationInstance.unregisterComponent(this);
            applicationInstance = null;
        }
        if (newInstance != null) {
            if (renderId == null || renderIdOwner != newInstance || newInstance.getComponentByRenderId(renderId) != null) {
                renderId = newInstance.generateId();
                renderIdOwner = newInstance;
            }
            applicationInstance = newInstance;
            newInstance.registerComponent(this);
            init();
            for (Component c : new ArrayList<Component>(children)) {
                c.register(newInstance);
            }
        }
    }

    /** Life-cycle hook called when the component is registered with an application instance. */
    public void init() {
    }

    /** Life-cycle hook called when the component is unregistered (removed from a registered hierarchy). */
    public void dispose() {
    }

    /**
     * Validates the component before its state is answered to the browser: notifies the listeners of
     * {@link #LIFE_CYCLE_VALIDATE_PROPERTY}. Called by {@link ApplicationInstance#validate()}.
     */
    public void validate() {
        firePropertyChange(LIFE_CYCLE_VALIDATE_PROPERTY, null, this);
    }

    /** Marks the component as needing to be answered again in full (its properties were changed in bulk). */
    public void invalidate() {
        if (applicationInstance != null) {
            applicationInstance.invalidate(this);
        }
    }

    /**
     * Handles a value sent for this component by the browser (see ApplicationInstance#processInput). The base
     * component accepts no input; subclasses handle theirs ("text", "selection", "action", ...).
     * @return true if the input was handled
     */
    public boolean processInput(String inputName, Object inputValue) {
        return false;
    }

    // ---- listeners -----------------------------------------------------------------------

    public void addPropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener(propertyName, l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(propertyName, l);
    }

    /** Notifies the property change listeners (only when the value changes). */
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    protected void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        firePropertyChange(propertyName, Boolean.valueOf(oldValue), Boolean.valueOf(newValue));
    }

    /** Adds a listener of the given kind to this component's listener store. */
    public <T extends EventListener> void addListener(Class<T> type, T l) {
        if (l == null) {
            return;
        }
        List<EventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<EventListener>();
            listeners.put(type, list);
        }
        list.add(l);
        firePropertyChange(type.getSimpleName(), null, l);
    }

    public <T extends EventListener> void removeListener(Class<T> type, T l) {
        List<EventListener> list = listeners.get(type);
        if (list != null && list.remove(l)) {
            if (list.isEmpty()) {
                listeners.remove(type);
            }
            firePropertyChange(type.getSimpleName(), l, null);
        }
    }

    /** The listeners of the given kind, in the order they were added (a copy: safe to fire while they change). */
    @SuppressWarnings("unchecked")
    public <T extends EventListener> List<T> getListeners(Class<T> type) {
        List<EventListener> list = listeners.get(type);
        if (list == null) {
            return Collections.emptyList();
        }
        return (List<T>) new ArrayList<EventListener>(list);
    }

    public boolean hasListeners(Class<? extends EventListener> type) {
        return listeners.containsKey(type);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + (renderId == null ? "unregistered" : renderId) + "]";
    }
}
