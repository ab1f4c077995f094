package fr.veldafen.natjetinternal.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.event.NsContextMenuFormEvent;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.event.NsHelpFormEvent;
import fr.veldafen.natjet.event.NsResizedFormEvent;
import fr.veldafen.tools.cursors.NsCursor;
import fr.veldafen.tools.org.w3c.aria.Attribute;
import fr.veldafen.tools.org.w3c.aria.Role;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the implementations of the forms: name, accessibility, cursor kept while there is no
 * native form, and connection of the native listeners when the form gets its first listener of
 * a class of events.
 */
@NsCopyright
public abstract class PvFormElement implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name = null;
	private Role accessibilityRole = null;
	/**
	 * Final, and it holds only non-null values.
	 */
	private final Map<Attribute, Object> accessibilityAttributes = new HashMap<Attribute, Object>();
	private NsCursor cursor = null;
	private String cursorImage = null;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAccessibilityRole(Role role) {
		this.accessibilityRole = role;
	}

	public Role getAccessibilityRole() {
		return accessibilityRole;
	}

	/**
	 * A null value removes the attribute, so the map never holds nulls and a getter returning null
	 * means "not set".
	 */
	public void setAccessibilityAttribute(Attribute attr, Object value) {
		if (value == null)
			accessibilityAttributes.remove(attr);
		else
			accessibilityAttributes.put(attr, value);
	}

	public Object getAccessibilityAttribute(Attribute attr) {
		return accessibilityAttributes.get(attr);
	}

	public void setCursor(NsCursor cursor) {
		this.cursor = cursor;
	}

	public void setCursorImage(String cursor) {
		this.cursorImage = cursor;
	}

	/**
	 * Connects (or disconnects) the native listeners needed by a class of events of the form:
	 * resizing, context menu, help.
	 * @param event Class of events that gets its first listener (or loses its last one)
	 * @param activate true when it gets its first listener
	 */
	public <E extends NsEvent> void manageEventActivation(Class<E> event, boolean activate) {
		// isAssignableFrom is true for NsResizedFormEvent and for any of its supertypes, so a
		// broad class such as NsEvent switches on all three kinds at once. The checks are separate
		// ifs, not else-ifs, so one class can reach several branches.
		if (event.isAssignableFrom(NsResizedFormEvent.class)) {
			if (activate)
				addResizedListener();
			else
				removeResizedListener();
		}
		if (event.isAssignableFrom(NsContextMenuFormEvent.class))
			setListenContextMenuActivate(activate);
		// Only forms that are also IPvPane connect help listeners; on other forms a help event
		// class changes nothing.
		if (event.isAssignableFrom(NsHelpFormEvent.class) && this instanceof IPvPane) {
			if (activate)
				((IPvPane) this).addHelpListener();
			else
				((IPvPane) this).removeHelpListener();
		}
	}

	/** Connects the native listener of the resizing */
	public abstract void addResizedListener();

	/** Disconnects the native listener of the resizing */
	public abstract void removeResizedListener();

	/** @param activate true to open the context menu of the form and tell the form */
	public abstract void setListenContextMenuActivate(boolean activate);

	/** @return Identifier of the form in the rendering */
	public abstract String getRenderId();

	/** Writes the hierarchy of the form to the debug log */
	public abstract void debugHierarchy();
}
