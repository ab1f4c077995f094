package fr.veldafen.natjetinternal.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsHierarchicalComponent;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjet.window.NsLayoutContainer;
import fr.veldafen.natjetinternal.behavior.IPvComponent;
import fr.veldafen.natjetinternal.util.PvTimer;
import fr.veldafen.tools.cursors.NsCursor;
import fr.veldafen.tools.org.w3c.aria.Attribute;
import fr.veldafen.tools.org.w3c.aria.Role;

import java.util.List;
import java.util.Map;

/**
 * Implementation of a form ({@link NsForm}), made by the graphic factory.
 */
@NsCopyright
public interface IPvForm extends IPvBackgroundable {

	/** @return The form implemented */
	NsForm getDelegateForm();

	String getName();

	void setName(String name);

	/** @return Identifier of the form in the rendering */
	String getRenderId();

	// ---------------------------------------------------------------------------------------------
	// Life
	// ---------------------------------------------------------------------------------------------

	/** @param properties Properties of the form itself, applied before it is built */
	void initForm(Map<String, Object> properties);

	/** Called once the content of the form is built */
	void endBuild();

	/** @param visibility true to show the form */
	void showForm(boolean visibility);

	/**
	 * Whether the form is currently shown, as set through showForm.
	 */
	boolean isShown();

	void setEnabled(boolean enabled);

	/** @param reason Reason of the closing: the native form goes, except when the system closes it */
	void closeForm(NsForm.NsCloseReason reason);

	/**
	 * Moves the form into another container.
	 * @return true when moved
	 */
	boolean changeParent(NsLayoutContainer parentDelegate);

	/** @return true while a form is being moved to another container */
	boolean isChangeParentInProgress();

	// ---------------------------------------------------------------------------------------------
	// Controls
	// ---------------------------------------------------------------------------------------------

	/**
	 * @return The control made, null when the form holds no control
	 */
	IPvComponent createComponent(INsHierarchicalComponent parent, String type, Map<String, Object> properties);

	/**
	 * Removes a control made by createComponent under the same parent.
	 */
	void deleteComponent(INsHierarchicalComponent parent, INsComponent component);

	void reloadComponent(INsComponent comp, Map<String, Object> loadProperties);

	void endComponent(INsComponent comp, Map<String, Object> loadProperties);

	/** @param list Controls in the order of the focus */
	void buildFocusIndexChain(List<INsComponent> list);

	/**
	 * Takes the control out of the chain given to buildFocusIndexChain.
	 */
	void deactivateFocusIndex(INsComponent component);

	// ---------------------------------------------------------------------------------------------
	// Look, position and size
	// ---------------------------------------------------------------------------------------------

	Class<?> getStyleSheetClass();

	void setStyleName(String style);

	void setCursor(NsCursor cursor);

	void setCursorImage(String cursor);

	void setAccessibilityRole(Role role);

	Role getAccessibilityRole();

	void setAccessibilityAttribute(Attribute attr, Object value);

	Object getAccessibilityAttribute(Attribute attr);

	int getX();

	void setX(int x);

	int getY();

	void setY(int y);

	int getWidth();

	void setWidth(int w);

	int getHeight();

	void setHeight(int h);

	void setSize(int w, int h);

	int getClientWidth();

	void setClientWidth(int w);

	int getClientHeight();

	void setClientHeight(int h);

	/**
	 * Sets both client sides in one call. getUserClientWidth and getUserClientHeight report the
	 * size the application asked for, and the original ones report the first size given.
	 */
	void setClientSize(int w, int h);

	/** @return Client width asked by the application */
	int getUserClientWidth();

	/** @return Client height asked by the application */
	int getUserClientHeight();

	/** @return Client width first given to the form */
	int getOriginalClientWidth();

	/** @return Client height first given to the form */
	int getOriginalClientHeight();

	// ---------------------------------------------------------------------------------------------
	// Context menu, timers, short cuts, events
	// ---------------------------------------------------------------------------------------------

	void setContextMenuStyle(String styleName);

	String getContextMenuStyle();

	void setListenContextMenuActivate(boolean activate);

	boolean isListenContextMenuActivate();

	/** @param comp Control where the context menu of the form is not opened, null for the form */
	void disableContextMenuForComponent(INsComponent comp);

	/** Rebuilds the context menu from the context menu of the form */
	void refreshContextMenu();

	void refreshMenuBar();

	/**
	 * Each tick sends a timer event with this id and data. Keep the returned timer to pass it to
	 * deleteTimer.
	 */
	PvTimer createTimer(int interval, int id, Object data);

	void deleteTimer(PvTimer timer);

	/**
	 * Each short cut text maps to one control in getShortCuts. Adding the same text again relates
	 * to that one entry, and removeShortCuts clears them all.
	 */
	void addShortCut(String shortCut, INsComponent component);

	Map<String, INsComponent> getShortCuts();

	void removeShortCuts();

	void addResizedListener();

	void removeResizedListener();

	/**
	 * Connects or disconnects the native listener of a class of events.
	 */
	<E extends NsEvent> void manageEventActivation(Class<E> event, boolean activate);

	void debug();

	void debugHierarchy();
}
