// Stand-in for the web component framework (renderer not rebuilt): AriaManager, the WAI-ARIA role and
// attributes of one component.
package fr.veldafen.natjet.echo.app.able;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

import fr.veldafen.tools.org.w3c.aria.Attribute;
import fr.veldafen.tools.org.w3c.aria.Role;

public class AriaManager implements Serializable {

    private static final long serialVersionUID = 1L;

    private Role role;
    private final Map<Attribute, Object> attributes = new EnumMap<Attribute, Object>(Attribute.class);

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    /** The value of an attribute, or null. */
    public Object getAttribute(Attribute attribute) {
        return attributes.get(attribute);
    }

    /** Sets an attribute; a null value removes it. */
    public void setAttribute(Attribute attribute, Object value) {
        if (value == null) {
            attributes.remove(attribute);
        } else {
            attributes.put(attribute, value);
        }
    }

    /** The attributes set, by attribute. */
    public Map<Attribute, Object> getAttributes() {
        return new EnumMap<Attribute, Object>(attributes);
    }
}
