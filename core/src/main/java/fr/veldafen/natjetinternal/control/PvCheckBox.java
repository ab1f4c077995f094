package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsCheckBox;
import fr.veldafen.natjetinternal.behavior.PvWidget;
import fr.veldafen.natjetinternal.util.PvTools;

import java.util.Map;

/**
 * Properties of the check box, and the value of its state.
 */
@NsCopyright
public class PvCheckBox
{
	private PvCheckBox()
	{
	}

	/**
	 * Two states, unchecked, with the values "true" (checked) and "false" (unchecked).
	 */
	public static void setDefaultProperties(IPvCheckBox ctrl)
	{
		PvWidget.setDefaultProperties(ctrl);
		// The button defaults come before the check box values, so the check box keeps its own
		// defaults.
		PvPushButton.setButtonDefaults(ctrl);
		// The values are the texts "true" and "false", so getValue on a default box returns one of
		// them.
		ctrl.setCheckedValue(Boolean.TRUE.toString());
		ctrl.setUncheckedValue(Boolean.FALSE.toString());
		ctrl.setIndeterminateValue(null);
		ctrl.setThreeStates(false);
		ctrl.setChecked(false);
	}

	/**
	 * Applies the properties present in the map (the caption and the other shared button keys are read by
	 * their name); the states come after
	 * their values.
	 */
	public static void setLoadProperties(IPvCheckBox ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
		PvPushButton.setButtonProperties(ctrl, loadProperties);
		if (propertyExist(loadProperties, INsCheckBox.properties.CheckedValue))
			ctrl.setCheckedValue(getTextProperty(loadProperties, INsCheckBox.properties.CheckedValue));
		if (propertyExist(loadProperties, INsCheckBox.properties.UncheckedValue))
			ctrl.setUncheckedValue(getTextProperty(loadProperties, INsCheckBox.properties.UncheckedValue));
		if (propertyExist(loadProperties, INsCheckBox.properties.IndeterminateValue))
			ctrl.setIndeterminateValue(getTextProperty(loadProperties, INsCheckBox.properties.IndeterminateValue));
		if (propertyExist(loadProperties, INsCheckBox.properties.ThreeStates))
			ctrl.setThreeStates(getBooleanProperty(loadProperties, INsCheckBox.properties.ThreeStates));
		if (propertyExist(loadProperties, INsCheckBox.properties.Checked))
			ctrl.setChecked(getBooleanProperty(loadProperties, INsCheckBox.properties.Checked));
		// Indeterminate is applied only to a three states box. ThreeStates is read just before it
		// from the same map, so both can be given together. On a two states box the key is
		// ignored.
		if (propertyExist(loadProperties, INsCheckBox.properties.Indeterminate) && ctrl.isThreeStates())
			ctrl.setIndeterminate(getBooleanProperty(loadProperties, INsCheckBox.properties.Indeterminate));
	}

	/**
	 * @return the value of the current state (indeterminate before checked).
	 */
	public static String getValue(IPvCheckBox ctrl)
	{
		// Indeterminate wins over checked, so a three states box that is both gives the
		// indeterminate value.
		if (ctrl.isThreeStates() && ctrl.isIndeterminate())
			return ctrl.getIndeterminateValue();
		return ctrl.isChecked() ? ctrl.getCheckedValue() : ctrl.getUncheckedValue();
	}

	/**
	 * Sets the state whose value is given (the indeterminate one only for a three states box);
	 * another value leaves the box unchanged.
	 */
	public static void setValue(IPvCheckBox ctrl, String value)
	{
		// The indeterminate value is tested first, so when it equals the checked or unchecked
		// value the indeterminate state wins. A value matching none leaves the box unchanged.
		if (ctrl.isThreeStates() && PvTools.equals(value, ctrl.getIndeterminateValue()))
		{
			ctrl.setIndeterminate(true);
		}
		else if (PvTools.equals(value, ctrl.getCheckedValue()))
		{
			// Indeterminate is cleared before checking, so the box does not stay indeterminate.
			if (ctrl.isThreeStates())
				ctrl.setIndeterminate(false);
			ctrl.setChecked(true);
		}
		else if (PvTools.equals(value, ctrl.getUncheckedValue()))
		{
			if (ctrl.isThreeStates())
				ctrl.setIndeterminate(false);
			ctrl.setChecked(false);
		}
	}
}
