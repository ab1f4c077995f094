/*
 * Static helpers that set a ruler to a horizontal solid line by default and apply the orientation
 * and ruler type found in a loaded map, each key only when present.
 */
package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsOrientable;
import fr.veldafen.natjet.control.INsRuler;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.Map;

/**
 * Properties of the ruler.
 */
@NsCopyright
public class PvRuler
{
	/**
	 * Only static methods are offered, so the class is never instantiated.
	 */
	private PvRuler()
	{
	}

	/**
	 * Horizontal solid line.
	 */
	public static void setDefaultProperties(IPvRuler ctrl)
	{
		// The widget defaults come first, before orientation and type.
		PvWidget.setDefaultProperties(ctrl);
		ctrl.setOrientation(INsOrientable.OrientationType.Horizontal);
		ctrl.setRulerType(INsRuler.RulerType.Solid);
	}

	/**
	 * Applies the properties present in the map.
	 */
	public static void setLoadProperties(IPvRuler ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
		// Keys missing from the map leave the current orientation or type as they are.
		if (propertyExist(loadProperties, INsRuler.properties.Orientation))
			ctrl.setOrientation(getEnumProperty(loadProperties, INsRuler.properties.Orientation, INsOrientable.OrientationType.class));
		if (propertyExist(loadProperties, INsRuler.properties.RulerType))
			ctrl.setRulerType(getEnumProperty(loadProperties, INsRuler.properties.RulerType, INsRuler.RulerType.class));
	}
}
