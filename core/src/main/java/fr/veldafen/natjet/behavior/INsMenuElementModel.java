package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;

/**
 * Element of a menu description: a sub-menu, an item or a separator. The id designates the
 * element in its menu tree.
 */
@NsCopyright
public interface INsMenuElementModel
{
	/** @return the id of the element. */
	String getId();

	/** @param id the id of the element. */
	void setId(String id);

	/** @return true when the element is shown. */
	boolean isVisible();

	/** @param visible true to show the element. */
	void setVisible(boolean visible);

	/** @return the data attached to the element. */
	Object getUserData();

	/** @param data the data attached to the element. */
	void setUserData(Object data);

	/**
	 * @param key key of the property.
	 * @return the value of a property set by the framework on the element, null when absent.
	 */
	Object getCustomProperty(Object key);

	/**
	 * Sets a property of the element.
	 * @param key key of the property.
	 * @param value value, null to remove the property.
	 */
	void setCustomProperty(Object key, Object value);
}
