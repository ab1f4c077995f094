/*
 * Gives an information box empty defaults and applies a loaded property map to it, each after the
 * common widget properties are set through PvWidget. The caption, text and expanded state are set
 * only when their keys are present.
 */
package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsInfoBox;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.Map;

/**
 * Properties of the information box.
 */
@NsCopyright
public class PvInfoBox
{
	private PvInfoBox()
	{
	}

	/**
	 * Empty title and text, collapsed.
	 */
	public static void setDefaultProperties(IPvInfoBox ctrl)
	{
		PvWidget.setDefaultProperties(ctrl);
		// The defaults use empty strings, not null, for both the title and the text.
		ctrl.setCaption("");
		ctrl.setText("");
		// The box starts collapsed, and a loaded Expanded key can open it.
		ctrl.setExpanded(false);
	}

	/**
	 * Applies the properties present in the map.
	 */
	public static void setLoadProperties(IPvInfoBox ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
		if (propertyExist(loadProperties, INsInfoBox.properties.Caption))
			ctrl.setCaption(getTextProperty(loadProperties, INsInfoBox.properties.Caption));
		if (propertyExist(loadProperties, INsInfoBox.properties.Text))
			ctrl.setText(getTextProperty(loadProperties, INsInfoBox.properties.Text));
		if (propertyExist(loadProperties, INsInfoBox.properties.Expanded))
			ctrl.setExpanded(getBooleanProperty(loadProperties, INsInfoBox.properties.Expanded));
	}
}
