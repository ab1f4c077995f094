/*
 * Gives a container only the properties shared by every widget: both the default and the loaded
 * map paths pass straight to PvWidget and add nothing of their own.
 */
package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.Map;

/**
 * Properties of the container: only those of every component.
 */
@NsCopyright
public class PvContainer
{
	private PvContainer()
	{
	}

	public static void setDefaultProperties(IPvContainer ctrl)
	{
		PvWidget.setDefaultProperties(ctrl);
	}

	public static void setLoadProperties(IPvContainer ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
	}
}
