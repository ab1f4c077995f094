package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsListBox;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.Map;

/**
 * Properties of the list box, and the reading of its selection.
 */
@NsCopyright
public class PvListBox
{
	/**
	 * Only static helpers; no instance is ever made.
	 */
	private PvListBox()
	{
	}

	/**
	 * One option selected at most.
	 */
	public static void setDefaultProperties(IPvListBox ctrl)
	{
		PvWidget.setDefaultProperties(ctrl);
		ctrl.setSelectionMultiple(false);
	}

	/**
	 * Applies the properties present in the map; the options replace those of the list.
	 */
	public static void setLoadProperties(IPvListBox ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
		if (propertyExist(loadProperties, INsListBox.properties.SelectionMultiple))
			ctrl.setSelectionMultiple(getBooleanProperty(loadProperties, INsListBox.properties.SelectionMultiple));
		if (propertyExist(loadProperties, INsListBox.properties.CodeArray))
			ctrl.setCodeArray(getTextProperty(loadProperties, INsListBox.properties.CodeArray));
		// The options come last, after SelectionMultiple and CodeArray. They are read through the
		// combo box helper under the list box key.
		if (propertyExist(loadProperties, INsListBox.properties.Options))
			PvComboBox.setOptions(ctrl, loadProperties, INsListBox.properties.Options);
	}

	/** @return the text of the (first) selected option, null when none. */
	public static String getText(IPvListBox ctrl)
	{
		// A null index means no option is selected.
		Integer selected = ctrl.getSelected();
		return selected == null ? null : ctrl.getItemText(selected);
	}

	/** @return the data of the (first) selected option, null when none. */
	public static Object getData(IPvListBox ctrl)
	{
		Integer selected = ctrl.getSelected();
		return selected == null ? null : ctrl.getItemData(selected);
	}

	/**
	 * Selects only the option carrying the given data (or, for a text, the option whose data has
	 * this text form); no such option clears the selection.
	 */
	public static void setData(IPvListBox ctrl, Object value)
	{
		// The data is matched by value first. For a String with no equal value, each value's text
		// form is tried, so "3" finds an option whose data is the Integer 3.
		int index = value == null ? -1 : ctrl.getAssociatable().indexOfValue(value);
		if (index < 0 && value instanceof String)
			index = ctrl.getAssociatable().indexOfValueText((String) value);
		// The selection is cleared even when nothing matches, so an unknown value leaves no option
		// selected, also in multiple mode.
		ctrl.clearSelection();
		if (index >= 0)
			ctrl.setSelected(index, true);
	}
}
