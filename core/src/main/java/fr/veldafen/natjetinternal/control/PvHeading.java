/*
 * Gives a heading its default look and applies a loaded property map to it, each after the
 * properties common to every widget are set through PvWidget. Loading sets the caption, alignment,
 * heading level and line wrap, each only when its key is in the map.
 */
package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjet.control.INsHeading;
import fr.veldafen.natjetinternal.behavior.PvWidget;
import fr.veldafen.tools.text.HeadingLevel;

import java.util.Map;

/**
 * Properties of the heading.
 */
@NsCopyright
public class PvHeading
{
	private PvHeading()
	{
	}

	/**
	 * Empty caption aligned by default, no wrap; the level is the one of the native heading.
	 */
	public static void setDefaultProperties(IPvHeading ctrl)
	{
		PvWidget.setDefaultProperties(ctrl);
		ctrl.setCaption("");
		ctrl.setAlignment(INsTextAlignable.TextAlignment.Default);
		// The heading level is not reset here, so a heading given new defaults keeps its current
		// level.
		ctrl.setLineWrap(false);
	}

	/**
	 * Applies the properties present in the map.
	 */
	public static void setLoadProperties(IPvHeading ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
		if (propertyExist(loadProperties, INsHeading.properties.Caption))
			ctrl.setCaption(getTextProperty(loadProperties, INsHeading.properties.Caption));
		if (propertyExist(loadProperties, INsTextAlignable.properties.Alignment))
			ctrl.setAlignment(getEnumProperty(loadProperties, INsTextAlignable.properties.Alignment, INsTextAlignable.TextAlignment.class));
		// The level is read from the map's value as a HeadingLevel enum constant.
		if (propertyExist(loadProperties, INsHeading.properties.HeadingLevel))
			ctrl.setHeadingLevel(getEnumProperty(loadProperties, INsHeading.properties.HeadingLevel, HeadingLevel.class));
		if (propertyExist(loadProperties, INsHeading.properties.LineWrap))
			ctrl.setLineWrap(getBooleanProperty(loadProperties, INsHeading.properties.LineWrap));
	}
}
