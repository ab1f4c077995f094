package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsHierarchicalComponent;
import fr.veldafen.tools.org.w3c.aria.Attribute;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Children of a hierarchical component: the components it holds, in order. The implementation
 * moves the native components; this object keeps the list and the parent link of each child.
 */
@NsCopyright
public class PvHierarchicalComponent implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final List<INsComponent> ctrls = new ArrayList<INsComponent>();
	private String accessibilityLabel = null;

	/**
	 * Adds a child.
	 * @param owner the hierarchical component.
	 * @param index position of the child, -1 (or out of bounds) for the end.
	 * @param component the child; a child already held is moved.
	 */
	public void addCtrl(IPvHierarchicalComponent owner, int index, INsComponent component)
	{
		if (component == null)
			return;
		// The child is removed first, so it is never held twice, and the index counts positions
		// after the removal. Adding a at 2 to [a,b,c] gives [b,c,a].
		ctrls.remove(component);
		// An index equal to the size also appends.
		if (index < 0 || index > ctrls.size())
			ctrls.add(component);
		else
			ctrls.add(index, component);
		// The parent link is set to the owner without removing the child from the list of any
		// former holder.
		if (component.getBaseComponent() != null)
			component.getBaseComponent().setParentComponent(owner);
	}

	/**
	 * Removes a child.
	 */
	public void removeCtrl(IPvHierarchicalComponent owner, INsComponent component)
	{
		// The parent link is cleared only if it still points to this owner, so a child already
		// moved elsewhere keeps its new parent.
		if (ctrls.remove(component) && component.getBaseComponent() != null
				&& component.getBaseComponent().getParentComponent() == owner)
			component.getBaseComponent().setParentComponent(null);
	}

	/**
	 * @return the children, in order (not to be changed).
	 */
	public List<INsComponent> getCtrls()
	{
		return Collections.unmodifiableList(ctrls);
	}

	/**
	 * @return every component held, the children and the components they hold.
	 */
	public Set<INsComponent> getChildren()
	{
		Set<INsComponent> children = new LinkedHashSet<INsComponent>();
		// Depth first, each child comes before the components it holds. A component reached twice
		// is kept once.
		for (INsComponent child : ctrls)
		{
			children.add(child);
			if (child instanceof INsHierarchicalComponent)
				children.addAll(((INsHierarchicalComponent) child).getChildren());
		}
		return children;
	}

	/**
	 * Sets the label read by accessibility tools for the group.
	 */
	public void setAccessibilityLabel(IPvHierarchicalComponent owner, String value)
	{
		accessibilityLabel = value;
		owner.setAccessibilityAttribute(Attribute.label, value);
	}

	/**
	 * @return the label read by accessibility tools for the group.
	 */
	public String getAccessibilityLabel(IPvHierarchicalComponent owner)
	{
		Object value = owner.getAccessibilityAttribute(Attribute.label);
		// The attribute set on the owner wins; the stored label is only the fallback when the
		// attribute is absent.
		return value != null ? value.toString() : accessibilityLabel;
	}

	/**
	 * @return the state of the children: by name, the state of each child keeping one.
	 */
	public static Object getStateValue(IPvHierarchicalComponent ctrl)
	{
		Map<String, Object> state = new LinkedHashMap<String, Object>();
		for (INsComponent child : ctrl.getCtrls())
		{
			// Unnamed children and null states are left out. When two children share a name, the
			// later one's state replaces the earlier.
			if (child.getName() == null)
				continue;
			Object value = child.getBaseComponent().getStateValue();
			if (value != null)
				state.put(child.getName(), value);
		}
		return state;
	}

	/**
	 * Gives back the state of the children returned by {@link #getStateValue(IPvHierarchicalComponent)}.
	 */
	public static void setStateValue(IPvHierarchicalComponent ctrl, Object stateValue)
	{
		// Anything but a Map is ignored. A child whose name is not a key keeps its current state.
		if (!(stateValue instanceof Map))
			return;
		Map<?, ?> state = (Map<?, ?>) stateValue;
		for (INsComponent child : ctrl.getCtrls())
			if (child.getName() != null && state.containsKey(child.getName()))
				child.getBaseComponent().setStateValue(state.get(child.getName()));
	}
}
