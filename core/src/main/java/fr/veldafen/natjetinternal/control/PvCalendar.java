package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsCalendar;
import fr.veldafen.natjetinternal.behavior.PvWidget;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;
import fr.veldafen.natjetinternal.util.PvTools;

import java.util.Date;
import java.util.Map;

/**
 * Properties of the calendar. A date is given as a Date or as a text in the format of the
 * calendar.
 */
@NsCopyright
public class PvCalendar
{
	private PvCalendar()
	{
	}

	/**
	 * No date, default format, no bound.
	 */
	public static void setDefaultProperties(IPvCalendar ctrl)
	{
		PvWidget.setDefaultProperties(ctrl);
		ctrl.setFormat(null);
		ctrl.setMinimum(null);
		ctrl.setMaximum(null);
		ctrl.setDate(null);
	}

	/**
	 * Applies the properties present in the map; the format comes first, as it reads the dates.
	 */
	public static void setLoadProperties(IPvCalendar ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
		// The format must be set before the bounds and the date, since text dates are read with
		// ctrl.getFormat(). Set later, they would be read with the previous format.
		if (propertyExist(loadProperties, INsCalendar.properties.Format))
			ctrl.setFormat(getTextProperty(loadProperties, INsCalendar.properties.Format));
		if (propertyExist(loadProperties, INsCalendar.properties.Minimum))
			ctrl.setMinimum(getDateProperty(loadProperties, INsCalendar.properties.Minimum, ctrl.getFormat()));
		if (propertyExist(loadProperties, INsCalendar.properties.Maximum))
			ctrl.setMaximum(getDateProperty(loadProperties, INsCalendar.properties.Maximum, ctrl.getFormat()));
		if (propertyExist(loadProperties, INsCalendar.properties.Date))
			ctrl.setDate(getDateProperty(loadProperties, INsCalendar.properties.Date, ctrl.getFormat()));
	}

	/**
	 * @return the date of the property: a Date, or a text read with the given format; null when
	 *         absent or not a date.
	 */
	static Date getDateProperty(Map<String, Object> loadProperties, PvPropertiesMapFactory.PropertyKey key, String format)
	{
		Object value = getObjectProperty(loadProperties, key);
		// A Date is returned as given, and null passes through the cast.
		if (value == null || value instanceof Date)
			return (Date) value;
		// Any other value is read as its toString text, with the format of the calendar.
		return PvTools.getDateFromText(PvTools.getDateFormat(format), value.toString());
	}
}
