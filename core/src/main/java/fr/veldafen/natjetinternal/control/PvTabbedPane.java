/*
 * Static helpers that set a tabbed pane's defaults, with no closing icon on the tabs, and apply
 * its icons and closing-icon flag from a loaded map, each key only when present.
 */
package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsIconable;
import fr.veldafen.natjet.control.INsTabbedPane;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.Map;

/**
 * Properties of the tabbed pane.
 */
@NsCopyright
public class PvTabbedPane
{
	/**
	 * Only static methods are offered, so the class is never instantiated.
	 */
	private PvTabbedPane()
	{
	}

	/**
	 * Tabs without closing icon.
	 */
	public static void setDefaultProperties(IPvTabbedPane ctrl)
	{
		// The widget defaults come first; no default icons are set here.
		PvWidget.setDefaultProperties(ctrl);
		ctrl.setTabCloseIcon(false);
	}

	/**
	 * Applies the properties present in the map; the icons are the default ones of the tabs.
	 */
	public static void setLoadProperties(IPvTabbedPane ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
		// The icon comes from the shared key of iconable controls, while the disabled and active
		// icons have their own tabbed pane keys.
		if (propertyExist(loadProperties, INsIconable.properties.Icon))
			ctrl.setIcon(getTextProperty(loadProperties, INsIconable.properties.Icon));
		if (propertyExist(loadProperties, INsTabbedPane.properties.DisabledIcon))
			ctrl.setDisabledIcon(getTextProperty(loadProperties, INsTabbedPane.properties.DisabledIcon));
		if (propertyExist(loadProperties, INsTabbedPane.properties.ActiveIcon))
			ctrl.setActiveIcon(getTextProperty(loadProperties, INsTabbedPane.properties.ActiveIcon));
		// A map without this key keeps the current choice, false after setDefaultProperties.
		if (propertyExist(loadProperties, INsTabbedPane.properties.TabCloseIcon))
			ctrl.setTabCloseIcon(getBooleanProperty(loadProperties, INsTabbedPane.properties.TabCloseIcon));
	}
}
