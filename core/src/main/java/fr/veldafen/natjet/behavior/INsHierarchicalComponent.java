package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;

import java.util.List;
import java.util.Set;

/**
 * Component holding other components (container, group box, flow container, extra menu, ...).
 */
@NsCopyright
public interface INsHierarchicalComponent extends INsComponent
{
	/**
	 * Appends a child component.
	 * @param component child to add; a child already present is moved to the end.
	 */
	void addCtrl(INsComponent component);

	/**
	 * Inserts a child component.
	 * @param index position of the child, -1 for the end.
	 * @param component child to add; a child already present is moved.
	 */
	void addCtrl(int index, INsComponent component);

	/**
	 * Removes a child component.
	 * @param component child to remove.
	 */
	void removeCtrl(INsComponent component);

	/**
	 * @return every component held, directly or through held hierarchical components.
	 */
	Set<INsComponent> getChildren();

	/**
	 * @return the components held directly, in their order.
	 */
	List<INsComponent> getCtrls();

	/**
	 * @param value label read by accessibility tools for the group.
	 */
	void setAccessibilityLabel(String value);

	/**
	 * @return label read by accessibility tools for the group.
	 */
	String getAccessibilityLabel();
}
