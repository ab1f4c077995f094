package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

import java.io.Serializable;
import java.util.Map;

/**
 * Base of the elements designated by a name (layout containers, data objects).
 */
@NsCopyright
public abstract class PvNameable implements IPvNameable, Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * A new element has no name, as setDefaultProperties also gives.
	 */
	private String name = null;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Applies the name of the map (key {@code INsComponent.properties.Name}) when present.
	 */
	public static void setLoadProperties(IPvNameable ctrl, Map<String, Object> loadProperties)
	{
		// When the key is absent the current name is kept.
		if (PvPropertiesMapFactory.propertyExist(loadProperties, INsComponent.properties.Name))
			ctrl.setName(PvPropertiesMapFactory.getTextProperty(loadProperties, INsComponent.properties.Name));
	}

	/**
	 * A new element has no name until one is given.
	 */
	public static void setDefaultProperties(IPvNameable ctrl)
	{
		ctrl.setName(null);
	}

	@Override
	public String toString()
	{
		// String concatenation prints a missing name as "null". Example: "Foo[null]".
		return getClass().getSimpleName() + "[" + name + "]";
	}
}
