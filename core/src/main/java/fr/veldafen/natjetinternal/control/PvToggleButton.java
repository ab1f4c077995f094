package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsIconPositionable;
import fr.veldafen.natjet.control.INsToggleButton;
import fr.veldafen.natjetinternal.behavior.PvWidget;
import fr.veldafen.natjetinternal.util.PvTools;

import java.util.Map;

/**
 * Properties of the toggle button, and the value of its state.
 */
@NsCopyright
public class PvToggleButton
{
	private PvToggleButton()
	{
	}

	/**
	 * Released, with the values "true" (pressed) and "false" (released).
	 */
	public static void setDefaultProperties(IPvToggleButton ctrl)
	{
		PvWidget.setDefaultProperties(ctrl);
		// The shared button defaults come before the icon position, so Left replaces whatever
		// position they set.
		PvPushButton.setButtonDefaults(ctrl);
		ctrl.setIconPosition(INsIconPositionable.IconPosition.Left);
		// The values are the strings "true" and "false", so with the defaults getValue returns
		// "true" when pressed.
		ctrl.setCheckedValue(Boolean.TRUE.toString());
		ctrl.setUncheckedValue(Boolean.FALSE.toString());
		ctrl.setChecked(false);
	}

	/**
	 * Applies the properties present in the map (and the shared button keys).
	 */
	public static void setLoadProperties(IPvToggleButton ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
		PvPushButton.setExecutableButtonProperties(ctrl, loadProperties);
		if (propertyExist(loadProperties, INsToggleButton.properties.CheckedValue))
			ctrl.setCheckedValue(getTextProperty(loadProperties, INsToggleButton.properties.CheckedValue));
		if (propertyExist(loadProperties, INsToggleButton.properties.UncheckedValue))
			ctrl.setUncheckedValue(getTextProperty(loadProperties, INsToggleButton.properties.UncheckedValue));
		if (propertyExist(loadProperties, INsToggleButton.properties.Checked))
			ctrl.setChecked(getBooleanProperty(loadProperties, INsToggleButton.properties.Checked));
	}

	/**
	 * @return the value of the current state.
	 */
	public static String getValue(IPvToggleButton ctrl)
	{
		// The values are read at each call, so changing a value later changes what a given state
		// returns.
		return ctrl.isChecked() ? ctrl.getCheckedValue() : ctrl.getUncheckedValue();
	}

	/**
	 * Presses the button for its pressed value, releases it for its released value; another value
	 * leaves it unchanged.
	 */
	public static void setValue(IPvToggleButton ctrl, String value)
	{
		// The pressed value is tested first, so when both values are equal that value presses the
		// button.
		if (PvTools.equals(value, ctrl.getCheckedValue()))
			ctrl.setChecked(true);
		else if (PvTools.equals(value, ctrl.getUncheckedValue()))
			ctrl.setChecked(false);
	}
}
