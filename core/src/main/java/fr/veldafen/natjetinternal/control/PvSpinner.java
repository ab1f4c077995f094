package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsSpinner;
import fr.veldafen.natjetinternal.application.PvConfigEntry;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.Map;

/**
 * Properties of the spinner (and the shared text keys).
 */
@NsCopyright
public class PvSpinner
{
	private PvSpinner()
	{
	}

	/**
	 * Empty spinner changed by steps of 1, stopping at its bounds.
	 */
	public static void setDefaultProperties(IPvSpinner ctrl)
	{
		PvWidget.setDefaultProperties(ctrl);
		// The shared text defaults come first. No minimum or maximum is set here, only the step
		// and the circular mode.
		PvTextField.setTextComponentDefaults(ctrl);
		ctrl.setStep(1);
		ctrl.setCircular(false);
	}

	/**
	 * Applies the properties present in the map; the value comes after the bounds.
	 */
	public static void setLoadProperties(IPvSpinner ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
		PvTextField.setTextComponentProperties(ctrl, loadProperties);
		// The bounds, the step and the circular mode come before the text and the value.
		if (propertyExist(loadProperties, INsSpinner.properties.Minimum))
			ctrl.setMinimum(getIntegerProperty(loadProperties, INsSpinner.properties.Minimum));
		if (propertyExist(loadProperties, INsSpinner.properties.Maximum))
			ctrl.setMaximum(getIntegerProperty(loadProperties, INsSpinner.properties.Maximum));
		if (propertyExist(loadProperties, INsSpinner.properties.Step))
			ctrl.setStep(getIntProperty(loadProperties, INsSpinner.properties.Step));
		if (propertyExist(loadProperties, INsSpinner.properties.Circular))
			ctrl.setCircular(getBooleanProperty(loadProperties, INsSpinner.properties.Circular));
		// When both the text and the value are present, the value is applied after the text.
		PvTextField.setTextProperty(ctrl, loadProperties);
		if (propertyExist(loadProperties, INsSpinner.properties.Value))
			ctrl.setValue(getIntegerProperty(loadProperties, INsSpinner.properties.Value));
	}

	/**
	 * @return the message of the automatic check that fails, null when the spinner passes it.
	 */
	public static PvConfigEntry.AutoCheck getAutoCheckMessage(IPvSpinner ctrl)
	{
		// The spinner uses the same check as the other text components.
		return PvTextField.getTextComponentAutoCheckMessage(ctrl);
	}
}
