package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsDatePicker;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.Map;

/**
 * Properties of the date picker. A date is given as a Date or as a text in the format of the
 * picker.
 */
@NsCopyright
public class PvDatePicker
{
	/**
	 * Only static helpers; the class is never instantiated.
	 */
	private PvDatePicker()
	{
	}

	/**
	 * No date, default format, no bound, writable.
	 */
	public static void setDefaultProperties(IPvDatePicker ctrl)
	{
		PvWidget.setDefaultProperties(ctrl);
		// The format is cleared before the bounds and the date, matching the order in which
		// loading reads them.
		ctrl.setFormat(null);
		ctrl.setMinimum(null);
		ctrl.setMaximum(null);
		ctrl.setDate(null);
		ctrl.setReadOnly(false);
	}

	/**
	 * Applies the properties present in the map; the format comes first, as it reads the dates.
	 */
	public static void setLoadProperties(IPvDatePicker ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
		// The format is applied first because Minimum, Maximum and Date are parsed with
		// ctrl.getFormat(). Moving it after them would parse the dates with the previous format.
		if (propertyExist(loadProperties, INsDatePicker.properties.Format))
			ctrl.setFormat(getTextProperty(loadProperties, INsDatePicker.properties.Format));
		if (propertyExist(loadProperties, INsDatePicker.properties.Minimum))
			ctrl.setMinimum(PvCalendar.getDateProperty(loadProperties, INsDatePicker.properties.Minimum, ctrl.getFormat()));
		if (propertyExist(loadProperties, INsDatePicker.properties.Maximum))
			ctrl.setMaximum(PvCalendar.getDateProperty(loadProperties, INsDatePicker.properties.Maximum, ctrl.getFormat()));
		if (propertyExist(loadProperties, INsDatePicker.properties.Date))
			ctrl.setDate(PvCalendar.getDateProperty(loadProperties, INsDatePicker.properties.Date, ctrl.getFormat()));
		if (propertyExist(loadProperties, INsDatePicker.properties.ReadOnly))
			ctrl.setReadOnly(getBooleanProperty(loadProperties, INsDatePicker.properties.ReadOnly));
	}
}
