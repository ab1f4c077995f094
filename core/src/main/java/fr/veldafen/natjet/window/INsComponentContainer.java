package fr.veldafen.natjet.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsHierarchicalComponent;

import java.util.List;
import java.util.Map;

/**
 * Forms holding controls (panes, main layouts): the controls are made by the form, found by
 * their name, and removed with it.
 */
@NsCopyright
public interface INsComponentContainer {

	/**
	 * Makes a control in the form.
	 * @param type Type of the control ("Label", "PushButton"...)
	 * @param properties Properties of the control, keyed by the names of the property keys
	 * @return The control
	 */
	INsComponent createComponent(String type, Map<String, Object> properties);

	/**
	 * Makes a control in a hierarchical control of the form.
	 * @param parent Control holding the new one, null for the form itself
	 * @param type Type of the control
	 * @param properties Properties of the control
	 * @return The control
	 */
	INsComponent createComponent(INsHierarchicalComponent parent, String type, Map<String, Object> properties);

	/**
	 * @param name Name of a control
	 * @return The control of the form of that name, null if none
	 */
	INsComponent getComponent(String name);

	/** @return The controls of the form, in the order they were made */
	List<INsComponent> getComponents();

	/** @param component Control of the form to remove */
	void deleteComponent(INsComponent component);

	/** Removes every control of the form */
	void removeAllComponent();
}
