package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.application.NsGUIFactory;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsHierarchicalComponent;
import fr.veldafen.natjet.event.INsFireableListener;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.exception.ENsInvalidApiUse;
import fr.veldafen.natjet.window.NsForm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of a dynamic container (flow container): components made on demand by their type
 * ("Label", "PushButton", ...) or as copies of a component, placed in the container at a row.
 * The events of a row can be relayed to the listeners of the container.
 */
@NsCopyright
public class PvDynamicContainer implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final IPvHierarchicalComponent container;

	/** Components made by this object, removed by {@link #reset()}. */
	private final List<INsComponent> inserted = new ArrayList<INsComponent>();

	/** Relays of the events of the rows, by component and event class. */
	private final Map<INsComponent, Map<Class<? extends NsEvent>, Relay>> relays =
			new IdentityHashMap<INsComponent, Map<Class<? extends NsEvent>, Relay>>();

	/** Row of the insertion in progress, -1 outside. */
	private int insertionPosition = -1;

	/**
	 * The counter is never reset, not even by reset(), so copy names stay distinct within this
	 * object.
	 */
	private int duplicateCount = 0;

	/**
	 * Relay of the events of a row to the listeners of the container.
	 */
	private class Relay implements INsFireableListener<NsEvent>, Serializable
	{
		private static final long serialVersionUID = 1L;

		@Override
		public void triggerEvent(NsEvent event)
		{
			// The same event object is passed on to the container's listeners.
			container.generateEvent(event);
		}
	}

	/**
	 * @param container the container holding the rows.
	 */
	public PvDynamicContainer(IPvHierarchicalComponent container)
	{
		this.container = container;
	}

	// ---------------------------------------------------------------------------------------------
	// Rows
	// ---------------------------------------------------------------------------------------------

	public int getRowCount()
	{
		return container.getCtrls().size();
	}

	/** @return the component of a row, null out of bounds. */
	public INsComponent getRow(int posRow)
	{
		List<INsComponent> rows = container.getCtrls();
		return (posRow < 0 || posRow >= rows.size()) ? null : rows.get(posRow);
	}

	public List<? extends INsComponent> getRows()
	{
		// A copy, so callers may keep it while rows are added or removed.
		return new ArrayList<INsComponent>(container.getCtrls());
	}

	public int indexOf(INsComponent component)
	{
		return container.getCtrls().indexOf(component);
	}

	/** @return the row of the insertion in progress, -1 outside an insertion. */
	public int getInsertionPosition()
	{
		return insertionPosition;
	}

	// ---------------------------------------------------------------------------------------------
	// Insertions
	// ---------------------------------------------------------------------------------------------

	public INsComponent insert(int posRow, String pcomponentId)
	{
		return insert(posRow, pcomponentId, new HashMap<String, Object>());
	}

	public INsComponent insertAtEnd(String pcomponentId)
	{
		return insert(-1, pcomponentId, new HashMap<String, Object>());
	}

	public INsComponent insertAtEnd(String pcomponentId, Map<String, Object> loadProperties)
	{
		return insert(-1, pcomponentId, loadProperties);
	}

	/**
	 * Makes a component of the given type in the form of the container and places it at a row.
	 * @param posRow the row, -1 (or out of bounds) for the end.
	 * @param pcomponentId the type of the component ("Label", "PushButton", ...).
	 * @param loadProperties its properties.
	 * @return the component made.
	 */
	public INsComponent insert(int posRow, String pcomponentId, Map<String, Object> loadProperties)
	{
		// Both -1 and an index past the end place the component at the end.
		int position = (posRow < 0 || posRow > getRowCount()) ? getRowCount() : posRow;
		// The row is set before creation so code run while the component is made can read it. The
		// finally clause resets it even when creation fails.
		insertionPosition = position;
		try
		{
			INsComponent component = getForm().createComponent(container, pcomponentId,
					loadProperties == null ? new HashMap<String, Object>() : loadProperties);
			container.addCtrl(position, component);
			inserted.add(component);
			return component;
		}
		finally
		{
			insertionPosition = -1;
		}
	}

	/**
	 * Makes a component of the given type in a hierarchical component of the container.
	 */
	public INsComponent insert(INsHierarchicalComponent hierarchicalParent, String pcomponentId, Map<String, Object> loadProperties)
	{
		// A null parent or the container itself places the component in a row at the end.
		if (hierarchicalParent == null || hierarchicalParent == container)
			return insert(-1, pcomponentId, loadProperties);
		INsComponent component = getForm().createComponent(hierarchicalParent, pcomponentId,
				loadProperties == null ? new HashMap<String, Object>() : loadProperties);
		hierarchicalParent.addCtrl(component);
		inserted.add(component);
		return component;
	}

	public INsComponent duplicate(INsComponent component)
	{
		int index = indexOf(component);
		// The copy goes just after the original. A component not in the rows puts it at the end.
		return duplicate(index < 0 ? -1 : index + 1, component);
	}

	public INsComponent duplicateAtEnd(INsComponent component)
	{
		return duplicate(-1, component);
	}

	/**
	 * Places at a row a copy of a component: same type, same look and place, same state; its
	 * name is the name of the copied one followed by '#' and a number.
	 */
	public INsComponent duplicate(int posRow, INsComponent component)
	{
		if (component == null)
			throw new ENsInvalidApiUse("No component to duplicate in " + container);
		// The type is checked before anything is made, so an unknown type leaves the container
		// unchanged.
		String type = NsGUIFactory.getMyGuifactory().getComponentType(component.getBaseComponent().getClass());
		if (type == null)
			throw new ENsInvalidApiUse("Unknown type of component " + component);

		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put(INsComponent.properties.Name.name(),
				(component.getName() == null ? "duplicate" : component.getName()) + "#" + (++duplicateCount));
		properties.put(INsComponent.properties.X.name(), component.getX());
		properties.put(INsComponent.properties.Y.name(), component.getY());
		properties.put(INsComponent.properties.Width.name(), component.getWidth());
		properties.put(INsComponent.properties.Height.name(), component.getHeight());
		properties.put(INsComponent.properties.HorizontalAnchor.name(), component.getHorizontalAnchor());
		properties.put(INsComponent.properties.VerticalAnchor.name(), component.getVerticalAnchor());
		properties.put(INsComponent.properties.AutoSize.name(), component.getAutoSize());
		properties.put(INsComponent.properties.Visible.name(), component.isVisible());
		properties.put(INsComponent.properties.Enabled.name(), component.isEnabled());
		// Optional properties are passed only when set, so otherwise the copy keeps its own
		// defaults.
		if (component.getStyleName() != null)
			properties.put(INsComponent.properties.StyleName.name(), component.getStyleName());
		if (component.getBackground() != null)
			properties.put(INsComponent.properties.Background.name(), component.getBackground());
		if (component.getForeground() != null)
			properties.put(INsComponent.properties.Foreground.name(), component.getForeground());
		if (component.getFont() != null)
			properties.put(INsComponent.properties.Font.name(), component.getFont());
		if (component.getToolTipText() != null)
			properties.put(INsComponent.properties.ToolTip.name(), component.getToolTipText());

		INsComponent copy = insert(posRow, type, properties);
		// The state is set after the copy is made and placed.
		Object state = component.getBaseComponent().getStateValue();
		if (state != null)
			copy.getBaseComponent().setStateValue(state);
		copy.setUserData(component.getUserData());
		return copy;
	}

	// ---------------------------------------------------------------------------------------------
	// Removals
	// ---------------------------------------------------------------------------------------------

	/**
	 * Removes the component of a row from the container and from its form.
	 */
	public void deleteAt(int posRow)
	{
		INsComponent component = getRow(posRow);
		if (component == null)
			return;
		// The relays are removed first, so the component stops forwarding events before it leaves
		// the container.
		removeRelays(component);
		container.removeCtrl(component);
		inserted.remove(component);
		NsForm form = container.getParentForm();
		if (form != null)
			form.deleteComponent(component);
	}

	/**
	 * Removes every row.
	 */
	public void deleteAll()
	{
		// Rows are removed from last to first, so the remaining indexes do not move.
		for (int posRow = getRowCount() - 1; posRow >= 0; posRow--)
			deleteAt(posRow);
	}

	/**
	 * Removes the rows made by insertion or copy, keeping the ones the container was built with.
	 */
	public void reset()
	{
		// Iterates over a copy because deleteAt removes from the list. Components not found in the
		// rows, such as those placed in a hierarchical parent, are only forgotten, not deleted.
		for (INsComponent component : new ArrayList<INsComponent>(inserted))
		{
			int index = indexOf(component);
			if (index >= 0)
				deleteAt(index);
			else
				inserted.remove(component);
		}
	}

	// ---------------------------------------------------------------------------------------------
	// States of the rows
	// ---------------------------------------------------------------------------------------------

	public void setEnabled(int posRow, boolean value)
	{
		INsComponent component = getRow(posRow);
		if (component != null)
			component.setEnabled(value);
	}

	public boolean isEnabled(int posRow)
	{
		INsComponent component = getRow(posRow);
		return component != null && component.isEnabled();
	}

	public void setVisible(int posRow, boolean value)
	{
		INsComponent component = getRow(posRow);
		if (component != null)
			component.setVisible(value);
	}

	public boolean isVisible(int posRow)
	{
		INsComponent component = getRow(posRow);
		return component != null && component.isVisible();
	}

	// ---------------------------------------------------------------------------------------------
	// Relays of the events
	// ---------------------------------------------------------------------------------------------

	/** @return true when the events of the class are relayed from the component. */
	public boolean hasListener(INsComponent component, Class<? extends NsEvent> eventClass)
	{
		Map<Class<? extends NsEvent>, Relay> byClass = relays.get(component);
		return byClass != null && byClass.containsKey(eventClass);
	}

	public void addListener(int posRow, Class<? extends NsEvent> eventClass)
	{
		addListener(getRow(posRow), eventClass);
	}

	/**
	 * Relays the events of the class fired by the component to the listeners of the container.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void addListener(INsComponent component, Class<? extends NsEvent> eventClass)
	{
		// Only one relay exists per component and event class; a second request is ignored.
		if (component == null || eventClass == null || hasListener(component, eventClass))
			return;
		Relay relay = new Relay();
		Map<Class<? extends NsEvent>, Relay> byClass = relays.get(component);
		if (byClass == null)
		{
			byClass = new HashMap<Class<? extends NsEvent>, Relay>();
			relays.put(component, byClass);
		}
		byClass.put(eventClass, relay);
		// Raw casts, because the relay listens to NsEvent while addListener is typed by the event
		// class.
		component.addListener((Class) eventClass, (INsFireableListener) relay);
	}

	public void removeListener(int posRow, Class<? extends NsEvent> eventClass)
	{
		removeListener(getRow(posRow), eventClass);
	}

	/**
	 * Stops relaying the events of the class fired by the component.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void removeListener(INsComponent component, Class<? extends NsEvent> eventClass)
	{
		Map<Class<? extends NsEvent>, Relay> byClass = relays.get(component);
		if (byClass == null)
			return;
		Relay relay = byClass.remove(eventClass);
		if (relay != null)
			component.removeListener((Class) eventClass, (INsFireableListener) relay);
		// An empty entry is dropped so the map no longer holds the component.
		if (byClass.isEmpty())
			relays.remove(component);
	}

	private void removeRelays(INsComponent component)
	{
		Map<Class<? extends NsEvent>, Relay> byClass = relays.get(component);
		if (byClass == null)
			return;
		// Iterates over a copy of the keys because removeListener changes the map.
		for (Class<? extends NsEvent> eventClass : new ArrayList<Class<? extends NsEvent>>(byClass.keySet()))
			removeListener(component, eventClass);
	}

	private NsForm getForm()
	{
		NsForm form = container.getParentForm();
		// Components can only be made or copied through the container's form.
		if (form == null)
			throw new ENsInvalidApiUse("The container " + container + " is not placed in a form");
		return form;
	}
}
