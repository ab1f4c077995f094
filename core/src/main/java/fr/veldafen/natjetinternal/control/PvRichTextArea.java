/*
 * Static helpers that put a rich text area in its default state, apply the properties found in a
 * loaded map, and turn the area's own check into a message kind. Each key is applied only when
 * present in the map, and the text is always written last, after read only, upper case, blanks and
 * alignment. getAutoCheckMessage asks the control to run its check and only picks a message kind
 * when that check fails.
 */
package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjet.control.INsRichTextArea;
import fr.veldafen.natjetinternal.application.PvConfigEntry;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.Map;

/**
 * Properties of the rich text area.
 */
@NsCopyright
public class PvRichTextArea
{
	/**
	 * Only static methods are offered, so the class is never instantiated.
	 */
	private PvRichTextArea()
	{
	}

	/**
	 * Empty writable text aligned by default, nothing required.
	 */
	public static void setDefaultProperties(IPvRichTextArea ctrl)
	{
		// The widget defaults come first; the area's own values below are then the last ones
		// written.
		PvWidget.setDefaultProperties(ctrl);
		ctrl.setReadOnly(false);
		ctrl.setRequired(false);
		ctrl.setUpperCaseMode(false);
		ctrl.setSkipBlanks(false);
		// No placeholder and no check label or message until the map gives one.
		ctrl.setPlaceHolder(null);
		ctrl.setAutoCheckLabel(null);
		ctrl.setAutoCheckMessage(null);
		ctrl.setFireChangedOnEnter(false);
		ctrl.setAlignment(INsTextAlignable.TextAlignment.Default);
		// The text is set last, once every mode that may affect it is in place.
		ctrl.setText("");
	}

	/**
	 * Applies the properties present in the map.
	 */
	public static void setLoadProperties(IPvRichTextArea ctrl, Map<String, Object> loadProperties)
	{
		// Keys missing from the map leave the matching values unchanged.
		PvWidget.setLoadProperties(ctrl, loadProperties);
		if (propertyExist(loadProperties, INsRichTextArea.properties.ReadOnly))
			ctrl.setReadOnly(getBooleanProperty(loadProperties, INsRichTextArea.properties.ReadOnly));
		if (propertyExist(loadProperties, INsRichTextArea.properties.Required))
			ctrl.setRequired(getBooleanProperty(loadProperties, INsRichTextArea.properties.Required));
		if (propertyExist(loadProperties, INsRichTextArea.properties.UpperCaseMode))
			ctrl.setUpperCaseMode(getBooleanProperty(loadProperties, INsRichTextArea.properties.UpperCaseMode));
		if (propertyExist(loadProperties, INsRichTextArea.properties.SkipBlanks))
			ctrl.setSkipBlanks(getBooleanProperty(loadProperties, INsRichTextArea.properties.SkipBlanks));
		if (propertyExist(loadProperties, INsRichTextArea.properties.PlaceHolder))
			ctrl.setPlaceHolder(getTextProperty(loadProperties, INsRichTextArea.properties.PlaceHolder));
		if (propertyExist(loadProperties, INsRichTextArea.properties.AutoCheckLabel))
			ctrl.setAutoCheckLabel(getTextProperty(loadProperties, INsRichTextArea.properties.AutoCheckLabel));
		if (propertyExist(loadProperties, INsRichTextArea.properties.AutoCheckMessage))
			ctrl.setAutoCheckMessage(getTextProperty(loadProperties, INsRichTextArea.properties.AutoCheckMessage));
		if (propertyExist(loadProperties, INsRichTextArea.properties.FireChangedOnEnter))
			ctrl.setFireChangedOnEnter(getBooleanProperty(loadProperties, INsRichTextArea.properties.FireChangedOnEnter));
		if (propertyExist(loadProperties, INsTextAlignable.properties.Alignment))
			ctrl.setAlignment(getEnumProperty(loadProperties, INsTextAlignable.properties.Alignment, INsTextAlignable.TextAlignment.class));
		if (propertyExist(loadProperties, INsRichTextArea.properties.Text))
			ctrl.setText(getTextProperty(loadProperties, INsRichTextArea.properties.Text));
	}

	/**
	 * @return null when the area passes its check, Required when a required area is empty,
	 *         Invalid otherwise.
	 */
	public static PvConfigEntry.AutoCheck getAutoCheckMessage(IPvRichTextArea ctrl)
	{
		// A passing check returns null at once and no message kind is chosen.
		if (ctrl.triggerAutoCheck())
			return null;
		// A required area left empty gives Required; a failed check in any other case gives
		// Invalid, for example a required area that holds text, or an optional area.
		return ctrl.isRequired() && ctrl.isEmpty() ? PvConfigEntry.AutoCheck.Required : PvConfigEntry.AutoCheck.Invalid;
	}
}
