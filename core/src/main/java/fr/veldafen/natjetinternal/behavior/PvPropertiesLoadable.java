package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsPropertiesLoadable;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

import java.util.Map;

/**
 * Properties shared by every loadable element ({@link INsPropertiesLoadable.properties}).
 */
@NsCopyright
public class PvPropertiesLoadable
{
	private PvPropertiesLoadable()
	{
	}

	/**
	 * Applies the enabled and visible states present in the map.
	 */
	public static void setLoadProperties(IPvPropertiesLoadable ctrl, Map<String, Object> loadProperties)
	{
		// A null map changes nothing.
		if (loadProperties == null)
			return;
		// Each state is applied only when its key is present, so an absent key keeps the current
		// value. Call setDefaultProperties first to start from enabled and visible.
		if (PvPropertiesMapFactory.propertyExist(loadProperties, INsPropertiesLoadable.properties.Enabled))
			ctrl.setEnabled(PvPropertiesMapFactory.getBooleanProperty(loadProperties, INsPropertiesLoadable.properties.Enabled));
		if (PvPropertiesMapFactory.propertyExist(loadProperties, INsPropertiesLoadable.properties.Visible))
			ctrl.setVisible(PvPropertiesMapFactory.getBooleanProperty(loadProperties, INsPropertiesLoadable.properties.Visible));
	}

	/**
	 * A new element is enabled and visible.
	 */
	public static void setDefaultProperties(IPvPropertiesLoadable ctrl)
	{
		ctrl.setEnabled(true);
		ctrl.setVisible(true);
	}
}
