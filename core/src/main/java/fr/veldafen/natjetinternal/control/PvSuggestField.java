/*
 * Static helpers that give a suggest field the defaults of the text components and apply the
 * properties found in a loaded map. Loading starts with the widget keys and the text keys shared
 * through PvTextField, then the icon and the suggest list settings, and writes the text last with
 * PvTextField.setTextProperty. The automatic check is the one shared by the text components.
 */
package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsIconable;
import fr.veldafen.natjet.control.INsSuggestField;
import fr.veldafen.natjetinternal.application.PvConfigEntry;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.Map;

/**
 * Properties of the suggest field (and the shared text keys).
 */
@NsCopyright
public class PvSuggestField
{
	/**
	 * Only static methods are offered, so the class is never instantiated.
	 */
	private PvSuggestField()
	{
	}

	/**
	 * Empty field; the message shown when nothing matches is the one set when the field was made.
	 */
	public static void setDefaultProperties(IPvSuggestField ctrl)
	{
		// Only the widget and shared text defaults are set; the suggest list settings keep
		// whatever the field already holds.
		PvWidget.setDefaultProperties(ctrl);
		PvTextField.setTextComponentDefaults(ctrl);
	}

	/**
	 * Applies the properties present in the map.
	 */
	public static void setLoadProperties(IPvSuggestField ctrl, Map<String, Object> loadProperties)
	{
		// Each key below is applied only when the map holds it, so absent keys keep the current
		// values.
		PvWidget.setLoadProperties(ctrl, loadProperties);
		PvTextField.setTextComponentProperties(ctrl, loadProperties);
		// The icon is read from the shared key of iconable controls, not a suggest field key.
		if (propertyExist(loadProperties, INsIconable.properties.Icon))
			ctrl.setIcon(getTextProperty(loadProperties, INsIconable.properties.Icon));
		// Sizes, counts and delays are read as plain ints.
		if (propertyExist(loadProperties, INsSuggestField.properties.PopupMaximumSize))
			ctrl.setPopupMaximumSize(getIntProperty(loadProperties, INsSuggestField.properties.PopupMaximumSize));
		if (propertyExist(loadProperties, INsSuggestField.properties.MinimumCharsBeforeSuggest))
			ctrl.setMinimumCharsBeforeSuggest(getIntProperty(loadProperties, INsSuggestField.properties.MinimumCharsBeforeSuggest));
		if (propertyExist(loadProperties, INsSuggestField.properties.MaximumSuggestListSize))
			ctrl.setMaximumSuggestListSize(getIntProperty(loadProperties, INsSuggestField.properties.MaximumSuggestListSize));
		if (propertyExist(loadProperties, INsSuggestField.properties.SuggestListUpdateDelay))
			ctrl.setSuggestListUpdateDelay(getIntProperty(loadProperties, INsSuggestField.properties.SuggestListUpdateDelay));
		if (propertyExist(loadProperties, INsSuggestField.properties.MatchOnlyFromStart))
			ctrl.setMatchOnlyFromStart(getBooleanProperty(loadProperties, INsSuggestField.properties.MatchOnlyFromStart));
		if (propertyExist(loadProperties, INsSuggestField.properties.SelectOnlyFromSuggestList))
			ctrl.setSelectOnlyFromSuggestList(getBooleanProperty(loadProperties, INsSuggestField.properties.SelectOnlyFromSuggestList));
		if (propertyExist(loadProperties, INsSuggestField.properties.NoMatchingOptionMessage))
			ctrl.setNoMatchingOptionMessage(getTextProperty(loadProperties, INsSuggestField.properties.NoMatchingOptionMessage));
		if (propertyExist(loadProperties, INsSuggestField.properties.UseCache))
			ctrl.setUseCache(getBooleanProperty(loadProperties, INsSuggestField.properties.UseCache));
		if (propertyExist(loadProperties, INsSuggestField.properties.DropdownWidth))
			ctrl.setDropdownWidth(getIntProperty(loadProperties, INsSuggestField.properties.DropdownWidth));
		if (propertyExist(loadProperties, INsSuggestField.properties.SuggestAllOnDropDown))
			ctrl.setSuggestAllOnDropDown(getBooleanProperty(loadProperties, INsSuggestField.properties.SuggestAllOnDropDown));
		if (propertyExist(loadProperties, INsSuggestField.properties.EntryNoScroll))
			ctrl.setEntryNoScroll(getBooleanProperty(loadProperties, INsSuggestField.properties.EntryNoScroll));
		// The text is applied after every suggest setting, so it meets the field's final matching
		// and selection rules.
		PvTextField.setTextProperty(ctrl, loadProperties);
	}

	/**
	 * @return the message of the automatic check that fails, null when the field passes it.
	 */
	public static PvConfigEntry.AutoCheck getAutoCheckMessage(IPvSuggestField ctrl)
	{
		// Null when the field passes, otherwise the kind of message given by the shared text
		// check.
		return PvTextField.getTextComponentAutoCheckMessage(ctrl);
	}
}
