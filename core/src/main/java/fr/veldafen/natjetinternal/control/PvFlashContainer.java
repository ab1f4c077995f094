package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsFlashContainer;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.Map;

/**
 * Properties of the Flash container.
 */
@NsCopyright
public class PvFlashContainer
{
	/**
	 * Only static helpers; the class is never instantiated.
	 */
	private PvFlashContainer()
	{
	}

	/**
	 * Nothing to play until an animation is given.
	 */
	public static void setDefaultProperties(IPvFlashContainer ctrl)
	{
		// Params, FlashVars and Data are not reset here; only a loaded map sets them.
		PvWidget.setDefaultProperties(ctrl);
	}

	/**
	 * Applies the properties present in the map; Params holds a map.
	 */
	public static void setLoadProperties(IPvFlashContainer ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
		if (propertyExist(loadProperties, INsFlashContainer.properties.Params))
			ctrl.setParams(PvMediaObject.getStringMapProperty(loadProperties, INsFlashContainer.properties.Params));
		if (propertyExist(loadProperties, INsFlashContainer.properties.FlashVars))
			ctrl.setFlashVars(getTextProperty(loadProperties, INsFlashContainer.properties.FlashVars));
		if (propertyExist(loadProperties, INsFlashContainer.properties.Data))
			ctrl.setData(getTextProperty(loadProperties, INsFlashContainer.properties.Data));
	}
}
