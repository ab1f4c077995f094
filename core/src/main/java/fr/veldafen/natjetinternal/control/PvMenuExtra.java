/*
 * Prepares a menu control of the menu bar. setDefaultProperties applies the widget defaults and
 * clears the check mark. setLoadProperties then copies the caption, icon and check state from a
 * loaded map, each only when its key is present.
 */
package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsIconable;
import fr.veldafen.natjet.control.INsMenuExtra;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.Map;

/**
 * Properties of a menu of the menu bar.
 */
@NsCopyright
public class PvMenuExtra
{
	/**
	 * The class only holds static helpers, so it is never instantiated.
	 */
	private PvMenuExtra()
	{
	}

	/**
	 * Without check mark.
	 */
	public static void setDefaultProperties(IPvMenuExtra ctrl)
	{
		PvWidget.setDefaultProperties(ctrl);
		ctrl.setChecked(false);
	}

	/**
	 * Applies the properties present in the map.
	 */
	public static void setLoadProperties(IPvMenuExtra ctrl, Map<String, Object> loadProperties)
	{
		// The widget keys come first; caption and icon get no default here, so a map without them
		// leaves them as they were.
		PvWidget.setLoadProperties(ctrl, loadProperties);
		if (propertyExist(loadProperties, INsMenuExtra.properties.Caption))
			ctrl.setCaption(getTextProperty(loadProperties, INsMenuExtra.properties.Caption));
		if (propertyExist(loadProperties, INsIconable.properties.Icon))
			ctrl.setIcon(getTextProperty(loadProperties, INsIconable.properties.Icon));
		if (propertyExist(loadProperties, INsMenuExtra.properties.Checked))
			ctrl.setChecked(getBooleanProperty(loadProperties, INsMenuExtra.properties.Checked));
	}
}
