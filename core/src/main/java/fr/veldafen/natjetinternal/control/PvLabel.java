/*
 * Sets up a label control in two steps. setDefaultProperties gives it the generic widget defaults
 * and then its own starting caption, alignment, wrap and icon position. setLoadProperties then
 * copies from a loaded property map only the keys it finds, so any absent key keeps the value
 * already on the control. Both methods call their PvWidget counterpart first, so the generic
 * widget settings are in place before the label settings.
 */
package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsIconPositionable;
import fr.veldafen.natjet.behavior.INsIconable;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjet.control.INsLabel;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.Map;

/**
 * Properties of the label.
 */
@NsCopyright
public class PvLabel
{
	/**
	 * The class only holds static helpers, so it is never instantiated.
	 */
	private PvLabel()
	{
	}

	/**
	 * Empty caption aligned by default, no wrap, icon on the left.
	 */
	public static void setDefaultProperties(IPvLabel ctrl)
	{
		// This runs before the label values so that it cannot overwrite them with generic widget
		// defaults.
		PvWidget.setDefaultProperties(ctrl);
		ctrl.setCaption("");
		ctrl.setAlignment(INsTextAlignable.TextAlignment.Default);
		ctrl.setLineWrap(false);
		ctrl.setIconPosition(INsIconPositionable.IconPosition.Left);
	}

	/**
	 * Applies the properties present in the map.
	 */
	public static void setLoadProperties(IPvLabel ctrl, Map<String, Object> loadProperties)
	{
		// The shared widget keys are applied before the label keys, each of which is guarded by
		// its own presence check.
		PvWidget.setLoadProperties(ctrl, loadProperties);
		if (propertyExist(loadProperties, INsLabel.properties.Caption))
			ctrl.setCaption(getTextProperty(loadProperties, INsLabel.properties.Caption));
		// Alignment is read through the shared text-alignment key and converted to the
		// TextAlignment enum.
		if (propertyExist(loadProperties, INsTextAlignable.properties.Alignment))
			ctrl.setAlignment(getEnumProperty(loadProperties, INsTextAlignable.properties.Alignment, INsTextAlignable.TextAlignment.class));
		// LabelFor and Icon get no value in setDefaultProperties, so they change only when the map
		// carries them.
		if (propertyExist(loadProperties, INsLabel.properties.LabelFor))
			ctrl.setLabelFor(getTextProperty(loadProperties, INsLabel.properties.LabelFor));
		if (propertyExist(loadProperties, INsLabel.properties.LineWrap))
			ctrl.setLineWrap(getBooleanProperty(loadProperties, INsLabel.properties.LineWrap));
		if (propertyExist(loadProperties, INsLabel.properties.IconPosition))
			ctrl.setIconPosition(getEnumProperty(loadProperties, INsLabel.properties.IconPosition, INsIconPositionable.IconPosition.class));
		if (propertyExist(loadProperties, INsIconable.properties.Icon))
			ctrl.setIcon(getTextProperty(loadProperties, INsIconable.properties.Icon));
	}
}
