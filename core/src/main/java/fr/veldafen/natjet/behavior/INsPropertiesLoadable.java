package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

import java.util.Map;

/**
 * Element configured from a property map (keys: the names of the {@code properties} constants).
 */
@NsCopyright
public interface INsPropertiesLoadable extends INsGuiElement
{
	/**
	 * Property keys applied to every loadable element.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * The constant names are the map keys, so renaming Enabled or Visible changes the key that
		 * every property map must use.
		 */
		Enabled, Visible
	}

	/**
	 * Applies the properties present in the map.
	 * @param loadProperties the property map.
	 */
	void setLoadProperties(Map<String, Object> loadProperties);
}
