package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsRadioButton;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.Map;

/**
 * Properties of the radio button.
 */
@NsCopyright
public class PvRadioButton
{
	private PvRadioButton()
	{
	}

	/**
	 * Empty caption; the group and the value are kept.
	 */
	public static void setDefaultProperties(IPvRadioButton ctrl)
	{
		PvWidget.setDefaultProperties(ctrl);
		// Only the widget and shared button defaults are reset. The group, the associated value
		// and the selection stay as they were.
		PvPushButton.setButtonDefaults(ctrl);
	}

	/**
	 * Applies the properties present in the map (the caption and the other shared button keys are
	 * read by their name). The group, the associated value and the selection need a group: a
	 * button without one first joins the default group of its form.
	 */
	public static void setLoadProperties(IPvRadioButton ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
		PvPushButton.setButtonProperties(ctrl, loadProperties);
		boolean group = propertyExist(loadProperties, INsRadioButton.properties.Group);
		boolean value = propertyExist(loadProperties, INsRadioButton.properties.AssociatedValue);
		boolean selected = propertyExist(loadProperties, INsRadioButton.properties.Selected);
		// A map without group, value or selection does not make the button join any group.
		if (!group && !value && !selected)
			return;
		// getGroupOf only finds the button in a group it was added to before. When none holds it,
		// the button joins the default group.
		PvRadioButtonGroup.ensureGroupExists(PvRadioButtonGroup.getGroupOf(ctrl), ctrl);
		if (group)
		{
			String name = getTextProperty(loadProperties, INsRadioButton.properties.Group);
			// The default group is the one joined above
			if (name != null)
				ctrl.setGroup(name);
		}
		// The selection is applied last, after the group and the value are in place.
		if (value)
			ctrl.setAssociatedValue(getTextProperty(loadProperties, INsRadioButton.properties.AssociatedValue));
		if (selected)
			ctrl.setSelected(getBooleanProperty(loadProperties, INsRadioButton.properties.Selected));
	}
}
