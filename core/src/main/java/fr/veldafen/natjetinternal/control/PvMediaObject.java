package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsMediaObject;
import fr.veldafen.natjetinternal.behavior.PvWidget;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Properties of the media object.
 */
@NsCopyright
public class PvMediaObject
{
	/**
	 * Only static helpers; no instance is ever made.
	 */
	private PvMediaObject()
	{
	}

	/**
	 * Nothing to play until a resource is given.
	 */
	public static void setDefaultProperties(IPvMediaObject ctrl)
	{
		// Only the widget defaults are set. ClassId, Type, Params, Attributes and Data stay as
		// they are.
		PvWidget.setDefaultProperties(ctrl);
	}

	/**
	 * Applies the properties present in the map; Params and Attributes hold maps.
	 */
	public static void setLoadProperties(IPvMediaObject ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
		if (propertyExist(loadProperties, INsMediaObject.properties.ClassId))
			ctrl.setClassId(getTextProperty(loadProperties, INsMediaObject.properties.ClassId));
		if (propertyExist(loadProperties, INsMediaObject.properties.Type))
			ctrl.setType(getTextProperty(loadProperties, INsMediaObject.properties.Type));
		// A value that is not a map reaches the setter as null.
		if (propertyExist(loadProperties, INsMediaObject.properties.Params))
			ctrl.setParams(getStringMapProperty(loadProperties, INsMediaObject.properties.Params));
		if (propertyExist(loadProperties, INsMediaObject.properties.Attributes))
			ctrl.setAttributes(getStringMapProperty(loadProperties, INsMediaObject.properties.Attributes));
		if (propertyExist(loadProperties, INsMediaObject.properties.Data))
			ctrl.setData(getTextProperty(loadProperties, INsMediaObject.properties.Data));
	}

	/**
	 * @return the map of the property with its keys and values as text, null when the property is
	 *         not a map.
	 */
	static Map<String, String> getStringMapProperty(Map<String, Object> loadProperties, PvPropertiesMapFactory.PropertyKey key)
	{
		Object value = getObjectProperty(loadProperties, key);
		// A missing key or any value that is not a map yields null.
		if (!(value instanceof Map))
			return null;
		// A new map that keeps the source iteration order, so later changes to the property value
		// are not seen.
		Map<String, String> result = new LinkedHashMap<String, String>();
		for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
			result.put(String.valueOf(entry.getKey()), entry.getValue() == null ? null : entry.getValue().toString());
		return result;
	}
}
