package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsNumericalTextField;
import fr.veldafen.natjetinternal.application.PvConfigEntry;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.Map;

/**
 * Properties of the numerical field (and the shared text keys).
 */
@NsCopyright
public class PvNumericalTextField
{
	/**
	 * Only static helpers; no instance is ever made.
	 */
	private PvNumericalTextField()
	{
	}

	/**
	 * Empty field with the default number format and no bound.
	 */
	public static void setDefaultProperties(IPvNumericalTextField ctrl)
	{
		PvWidget.setDefaultProperties(ctrl);
		PvTextField.setTextComponentDefaults(ctrl);
		// A null format stands for the default number format.
		ctrl.setFormat(null);
	}

	/**
	 * Applies the properties present in the map; the value (or the text) comes after the format
	 * and the bounds.
	 */
	public static void setLoadProperties(IPvNumericalTextField ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
		// The shared text keys are applied here, but the text itself waits until after the format
		// and the bounds.
		PvTextField.setTextComponentProperties(ctrl, loadProperties);
		if (propertyExist(loadProperties, INsNumericalTextField.properties.Format))
			ctrl.setFormat(getTextProperty(loadProperties, INsNumericalTextField.properties.Format));
		if (propertyExist(loadProperties, INsNumericalTextField.properties.Minimum))
			ctrl.setMinimum(getNumberProperty(loadProperties, INsNumericalTextField.properties.Minimum));
		if (propertyExist(loadProperties, INsNumericalTextField.properties.Maximum))
			ctrl.setMaximum(getNumberProperty(loadProperties, INsNumericalTextField.properties.Maximum));
		// The text comes after the format and the bounds, so it is taken with the final ones
		// rather than the previous ones.
		PvTextField.setTextProperty(ctrl, loadProperties);
		// When both keys are present, Value is applied after the text and so is the last one set.
		if (propertyExist(loadProperties, INsNumericalTextField.properties.Value))
			ctrl.setValue(getNumberProperty(loadProperties, INsNumericalTextField.properties.Value));
	}

	/**
	 * @return the message of the automatic check that fails, null when the field passes it.
	 */
	public static PvConfigEntry.AutoCheck getAutoCheckMessage(IPvNumericalTextField ctrl)
	{
		// This uses the same check as the other text fields; null means the field passes.
		return PvTextField.getTextComponentAutoCheckMessage(ctrl);
	}
}
