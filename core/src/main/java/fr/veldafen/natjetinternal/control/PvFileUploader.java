/*
 * Sets up a file uploader and applies a loaded property map to it. Both paths first set the
 * properties common to every widget through PvWidget. The defaults then take the place holder from
 * the configuration's system messages, and loading sets the caption and place holder only when
 * their keys are in the map.
 */
package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsFileUploader;
import fr.veldafen.natjetinternal.application.PvConfigEntry;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.Map;

/**
 * Properties of the file uploader.
 */
@NsCopyright
public class PvFileUploader
{
	private PvFileUploader()
	{
	}

	/**
	 * The place holder is the one set in the configuration.
	 */
	public static void setDefaultProperties(IPvFileUploader ctrl)
	{
		PvWidget.setDefaultProperties(ctrl);
		ctrl.setPlaceHolder(PvConfigEntry.SystemMessages.UploadDefaultPlaceHolder.getStringValue());
	}

	/**
	 * Applies the properties present in the map.
	 */
	public static void setLoadProperties(IPvFileUploader ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
		// An absent key leaves the current value, so a map without Caption keeps whatever the
		// defaults or earlier calls set.
		if (propertyExist(loadProperties, INsFileUploader.properties.Caption))
			ctrl.setCaption(getTextProperty(loadProperties, INsFileUploader.properties.Caption));
		if (propertyExist(loadProperties, INsFileUploader.properties.PlaceHolder))
			ctrl.setPlaceHolder(getTextProperty(loadProperties, INsFileUploader.properties.PlaceHolder));
	}
}
