/*
 * Gives a group box its default look and applies a loaded property map to it. Both paths start
 * with the properties common to every widget, set through PvWidget. Loading then sets alignment,
 * caption and border type only for keys present in the map, so the defaults stay for the rest.
 */
package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjet.control.INsGroupBox;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.Map;

/**
 * Properties of the group box.
 */
@NsCopyright
public class PvGroupBox
{
	/**
	 * The private constructor keeps the class to its static helpers; no instance is ever made.
	 */
	private PvGroupBox()
	{
	}

	/**
	 * No legend, wide border.
	 */
	public static void setDefaultProperties(IPvGroupBox ctrl)
	{
		PvWidget.setDefaultProperties(ctrl);
		ctrl.setAlignment(INsTextAlignable.TextAlignment.Default);
		ctrl.setCaption(null);
		ctrl.setBorderAreaType(INsGroupBox.BorderAreaType.Wide);
	}

	/**
	 * Applies the properties present in the map.
	 */
	public static void setLoadProperties(IPvGroupBox ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
		// The alignment key comes from INsTextAlignable, which other text-aligned controls share,
		// not from INsGroupBox.
		if (propertyExist(loadProperties, INsTextAlignable.properties.Alignment))
			ctrl.setAlignment(getEnumProperty(loadProperties, INsTextAlignable.properties.Alignment, INsTextAlignable.TextAlignment.class));
		if (propertyExist(loadProperties, INsGroupBox.properties.Caption))
			ctrl.setCaption(getTextProperty(loadProperties, INsGroupBox.properties.Caption));
		if (propertyExist(loadProperties, INsGroupBox.properties.BorderAreaType))
			ctrl.setBorderAreaType(getEnumProperty(loadProperties, INsGroupBox.properties.BorderAreaType, INsGroupBox.BorderAreaType.class));
	}
}
