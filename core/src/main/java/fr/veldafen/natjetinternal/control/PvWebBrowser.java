package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsWebBrowser;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.Map;

/**
 * Properties of the web browser.
 */
@NsCopyright
public class PvWebBrowser
{
	/**
	 * Holds only static helpers and is never instantiated.
	 */
	private PvWebBrowser()
	{
	}

	/**
	 * No page is shown until an address is given.
	 */
	public static void setDefaultProperties(IPvWebBrowser ctrl)
	{
		PvWidget.setDefaultProperties(ctrl);
	}

	/**
	 * Applies the properties present in the map; an address opens its page (first of the
	 * history).
	 */
	public static void setLoadProperties(IPvWebBrowser ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
		if (propertyExist(loadProperties, INsWebBrowser.properties.Uri))
		{
			String uri = getTextProperty(loadProperties, INsWebBrowser.properties.Uri);
			// A Uri key present with a null value passes propertyExist but yields null here, so
			// the current address is kept.
			if (uri != null)
				ctrl.setUri(uri);
		}
	}
}
