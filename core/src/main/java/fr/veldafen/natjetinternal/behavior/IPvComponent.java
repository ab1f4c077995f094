package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsHierarchicalComponent;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjet.util.NsFont;
import fr.veldafen.natjetinternal.window.IPvForm;
import fr.veldafen.natjetinternal.window.IPvPane;
import fr.veldafen.tools.org.w3c.aria.Attribute;
import fr.veldafen.tools.org.w3c.aria.Role;

import java.util.Map;

/**
 * Implementation side of a component: the peer of the GUI implementation, holding the native
 * component, the form peer it is placed in, the values of the style sheet and the firing of
 * events.
 */
@NsCopyright
public interface IPvComponent extends INsComponent, IPvStateable
{
	/** @return the native component of the GUI implementation. */
	Object getNativeComponent();

	/**
	 * @param nativ a native component.
	 * @return true when the native component is this one's or one of its descendants.
	 */
	boolean containsNative(Object nativ);

	/** Applies the properties present in the map. */
	void setLoadProperties(Map<String, Object> loadProperties);

	// ----------------------------------------------------------------------------------------
	// Parents
	// ----------------------------------------------------------------------------------------

	/** @param parent the form peer holding the component. */
	void setParentFactoryForm(IPvForm parent);

	/** @return the form peer holding the component. */
	IPvForm getParentFactoryForm();

	/** @return the pane peer holding the component, null when its form is not a pane. */
	IPvPane getParentFactoryPane();

	/** @return the implementation of the hierarchical component holding this one, null for none. */
	@Override
	IPvHierarchicalComponent getParentComponent();

	/** @param parentComp the hierarchical component holding this one, null for none. */
	void setParentComponent(IPvHierarchicalComponent parentComp);

	/** End of the build of the form: the component is placed and sized from now on. */
	void endBuild();

	/** @return true once the build of the form holding the component is over. */
	boolean isNowInitialized();

	/** The component has been deleted from its form: listeners and links are released. */
	void nowDeleted();

	/** Removes the component from the GUI. */
	void deleteComponent(INsHierarchicalComponent parentComp);

	/** @return true when an application class adapts this component. */
	boolean isAdapted();

	/** @return the instance adapting this component, this one when not adapted. */
	IPvComponent getAdaptedComponentInstance();

	// ----------------------------------------------------------------------------------------
	// Values of the style sheet
	// ----------------------------------------------------------------------------------------

	/** Background of the style, used while no background is set. */
	void setStyleBackground(NsColor color);

	/** Foreground of the style, used while no foreground is set. */
	void setStyleForeground(NsColor color);

	/** Font of the style, used while no font is set. */
	void setStyleFont(NsFont font);

	/** Width of the style, -1 for none. */
	void setStyleWidth(int w);

	/** Height of the style, -1 for none. */
	void setStyleHeight(int h);

	/** Border of the style. */
	void setBorder(int size, NsColor color, int style);

	/** Places and sizes the native component after a change of its values. */
	void layout();

	/** @param w width really displayed, measured by the GUI. */
	void setTrueWidth(int w);

	/** @param h height really displayed, measured by the GUI. */
	void setTrueHeight(int h);

	// ----------------------------------------------------------------------------------------
	// Focus chain
	// ----------------------------------------------------------------------------------------

	/** Links the native component to the one getting the focus after it. */
	void chainComponentNativeForward(INsComponent next);

	/** Links the native component to the one getting the focus before it. */
	void chainComponentNativeBackward(INsComponent previous);

	// ----------------------------------------------------------------------------------------
	// Accessibility
	// ----------------------------------------------------------------------------------------

	void setAccessibilityRole(Role role);

	/**
	 * The ARIA role of the component, of the W3C ARIA role list modelled by Role.
	 */
	Role getAccessibilityRole();

	/**
	 * Sets one ARIA attribute. The value is an Object because, depending on the attribute, ARIA
	 * values are texts, booleans, numbers or references to other elements.
	 */
	void setAccessibilityAttribute(Attribute attr, Object value);

	/**
	 * Reads back the value of an ARIA attribute. Callers must cast it to the type that suits the
	 * attribute.
	 */
	Object getAccessibilityAttribute(Attribute attr);

	// ----------------------------------------------------------------------------------------
	// Events
	// ----------------------------------------------------------------------------------------

	/**
	 * Called when the first listener of a class of events is added (activate true) and when the
	 * last one is removed (false): the peer then listens or stops listening to the native events.
	 */
	<E extends NsEvent> void manageEventActivation(Class<E> event, boolean activate);

	/** Hands an event to the listeners of its class. */
	void generateEvent(NsEvent event);

	/** Hands an event to the listeners of its class, marking it as coming from the GUI when asked. */
	void generateEvent(NsEvent event, boolean fromGui);

	/**
	 * Builds an event of the given class with this component as source, attaches the context and
	 * hands it to the listeners.
	 */
	void generateEvent(Class<? extends NsEvent> eventClass, Object context, boolean fromGui);
}
