package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsOrientable;
import fr.veldafen.natjet.control.INsSlider;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.Map;

/**
 * Properties of the slider.
 */
@NsCopyright
public class PvSlider
{
	private PvSlider()
	{
	}

	/**
	 * Horizontal cursor from 0 to 100, at 0.
	 */
	public static void setDefaultProperties(IPvSlider ctrl)
	{
		PvWidget.setDefaultProperties(ctrl);
		ctrl.setMinimum(0);
		ctrl.setMaximum(100);
		ctrl.setSection(0);
		ctrl.setSliderType(INsSlider.SliderType.Cursor);
		ctrl.setOrientation(INsOrientable.OrientationType.Horizontal);
		ctrl.setReadOnly(false);
		// The value 0 lies inside the bounds 0 to 100 set just above.
		ctrl.setValue(0);
	}

	/**
	 * Applies the properties present in the map; the value comes after the bounds.
	 */
	public static void setLoadProperties(IPvSlider ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
		// The bounds are read before the value, so a loaded value meets the loaded bounds; for
		// example, minimum 10, maximum 50, value 30.
		if (propertyExist(loadProperties, INsSlider.properties.Minimum))
			ctrl.setMinimum(getIntegerProperty(loadProperties, INsSlider.properties.Minimum));
		if (propertyExist(loadProperties, INsSlider.properties.Maximum))
			ctrl.setMaximum(getIntegerProperty(loadProperties, INsSlider.properties.Maximum));
		if (propertyExist(loadProperties, INsSlider.properties.SliderType))
			ctrl.setSliderType(getEnumProperty(loadProperties, INsSlider.properties.SliderType, INsSlider.SliderType.class));
		if (propertyExist(loadProperties, INsSlider.properties.Section))
			ctrl.setSection(getIntProperty(loadProperties, INsSlider.properties.Section));
		if (propertyExist(loadProperties, INsSlider.properties.Orientation))
			ctrl.setOrientation(getEnumProperty(loadProperties, INsSlider.properties.Orientation, INsOrientable.OrientationType.class));
		if (propertyExist(loadProperties, INsSlider.properties.ReadOnly))
			ctrl.setReadOnly(getBooleanProperty(loadProperties, INsSlider.properties.ReadOnly));
		if (propertyExist(loadProperties, INsSlider.properties.Value))
			ctrl.setValue(getIntProperty(loadProperties, INsSlider.properties.Value));
	}

	/**
	 * The thickness of the slider follows its look: the size across the direction of the slider
	 * is taken from the content, the size along it is the one given.
	 */
	public static void manageAutoSize(IPvSlider ctrl)
	{
		// Any orientation other than Vertical counts as horizontal. A horizontal slider gets its
		// height from its content and keeps the width given; a vertical one the reverse.
		boolean horizontal = ctrl.getOrientation() != INsOrientable.OrientationType.Vertical;
		ctrl.setXAutoSize(!horizontal);
		ctrl.setYAutoSize(horizontal);
	}
}
