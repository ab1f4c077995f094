/*
 * Sets up a link control: setDefaultProperties applies the widget defaults, an empty caption and
 * outward mode off. setLoadProperties then overrides caption, alignment, URL and outward mode only
 * for the keys present in a loaded map.
 */
package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjet.control.INsLink;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.Map;

/**
 * Properties of the link.
 */
@NsCopyright
public class PvLink
{
	/**
	 * The class only holds static helpers, so it is never instantiated.
	 */
	private PvLink()
	{
	}

	/**
	 * Empty caption, opened in the same window.
	 */
	public static void setDefaultProperties(IPvLink ctrl)
	{
		PvWidget.setDefaultProperties(ctrl);
		ctrl.setCaption("");
		// Outward mode starts as false, and a loaded OutwardMode key can replace it.
		ctrl.setOutwardMode(false);
	}

	/**
	 * Applies the properties present in the map.
	 */
	public static void setLoadProperties(IPvLink ctrl, Map<String, Object> loadProperties)
	{
		// The widget keys go first, then the link's own keys, each behind a presence check.
		PvWidget.setLoadProperties(ctrl, loadProperties);
		if (propertyExist(loadProperties, INsLink.properties.Caption))
			ctrl.setCaption(getTextProperty(loadProperties, INsLink.properties.Caption));
		// Alignment and Url have no default here, so they keep the control's current value unless
		// the map has them.
		if (propertyExist(loadProperties, INsTextAlignable.properties.Alignment))
			ctrl.setAlignment(getEnumProperty(loadProperties, INsTextAlignable.properties.Alignment, INsTextAlignable.TextAlignment.class));
		if (propertyExist(loadProperties, INsLink.properties.Url))
			ctrl.setUrl(getTextProperty(loadProperties, INsLink.properties.Url));
		if (propertyExist(loadProperties, INsLink.properties.OutwardMode))
			ctrl.setOutwardMode(getBooleanProperty(loadProperties, INsLink.properties.OutwardMode));
	}
}
