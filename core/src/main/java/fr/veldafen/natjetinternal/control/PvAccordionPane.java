/*
 * Static helpers that set up an accordion pane. One call resets the control to the widget
 * defaults. The other copies the widget keys and then the three icon keys from a load map onto the
 * control. An icon key absent from the map leaves that icon as it was.
 */
package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsIconable;
import fr.veldafen.natjet.control.INsAccordionPane;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.Map;

/**
 * Properties of the accordion pane.
 */
@NsCopyright
public class PvAccordionPane
{
	/**
	 * The class is never instantiated; callers use only the static helpers.
	 */
	private PvAccordionPane()
	{
	}

	public static void setDefaultProperties(IPvAccordionPane ctrl)
	{
		PvWidget.setDefaultProperties(ctrl);
	}

	/**
	 * Applies the properties present in the map; the icons are the default ones of the panes.
	 */
	public static void setLoadProperties(IPvAccordionPane ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
		if (propertyExist(loadProperties, INsIconable.properties.Icon))
			ctrl.setIcon(getTextProperty(loadProperties, INsIconable.properties.Icon));
		if (propertyExist(loadProperties, INsAccordionPane.properties.DisabledIcon))
			ctrl.setDisabledIcon(getTextProperty(loadProperties, INsAccordionPane.properties.DisabledIcon));
		if (propertyExist(loadProperties, INsAccordionPane.properties.ActiveIcon))
			ctrl.setActiveIcon(getTextProperty(loadProperties, INsAccordionPane.properties.ActiveIcon));
	}
}
