package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjet.control.INsComboBox;
import fr.veldafen.natjet.exception.ENsDataControlException;
import fr.veldafen.natjetinternal.application.PvConfigEntry;
import fr.veldafen.natjetinternal.behavior.IPvAssociatable;
import fr.veldafen.natjetinternal.behavior.PvAssociatable;
import fr.veldafen.natjetinternal.behavior.PvWidget;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;
import fr.veldafen.natjetinternal.util.PvTools;

import java.util.Collection;
import java.util.Map;

/**
 * Properties of the combo box, and the reading of its selection.
 */
@NsCopyright
public class PvComboBox
{
	/**
	 * Data standing for "no option selected", told apart from an option carrying null.
	 */
	public static final Object nullData = new Object();

	private PvComboBox()
	{
	}

	/**
	 * Writable, nothing required.
	 */
	public static void setDefaultProperties(IPvComboBox ctrl)
	{
		PvWidget.setDefaultProperties(ctrl);
		ctrl.setAlignment(INsTextAlignable.TextAlignment.Default);
		ctrl.setReadOnly(false);
		ctrl.setRequired(false);
		ctrl.setAutoCheckLabel(null);
		ctrl.setAutoCheckMessage(null);
	}

	/**
	 * Applies the properties present in the map; the options replace those of the list.
	 */
	public static void setLoadProperties(IPvComboBox ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
		if (propertyExist(loadProperties, INsTextAlignable.properties.Alignment))
			ctrl.setAlignment(getEnumProperty(loadProperties, INsTextAlignable.properties.Alignment, INsTextAlignable.TextAlignment.class));
		if (propertyExist(loadProperties, INsComboBox.properties.ReadOnly))
			ctrl.setReadOnly(getBooleanProperty(loadProperties, INsComboBox.properties.ReadOnly));
		if (propertyExist(loadProperties, INsComboBox.properties.Required))
			ctrl.setRequired(getBooleanProperty(loadProperties, INsComboBox.properties.Required));
		if (propertyExist(loadProperties, INsComboBox.properties.AutoCheckLabel))
			ctrl.setAutoCheckLabel(getTextProperty(loadProperties, INsComboBox.properties.AutoCheckLabel));
		if (propertyExist(loadProperties, INsComboBox.properties.AutoCheckMessage))
			ctrl.setAutoCheckMessage(getTextProperty(loadProperties, INsComboBox.properties.AutoCheckMessage));
		if (propertyExist(loadProperties, INsComboBox.properties.EmptySelectionAllowed))
			ctrl.setEmptySelectionAllowed(getBooleanProperty(loadProperties, INsComboBox.properties.EmptySelectionAllowed));
		if (propertyExist(loadProperties, INsComboBox.properties.PlaceHolder))
			ctrl.setPlaceHolder(getTextProperty(loadProperties, INsComboBox.properties.PlaceHolder));
		if (propertyExist(loadProperties, INsComboBox.properties.NullLabel))
			ctrl.setNullLabel(getTextProperty(loadProperties, INsComboBox.properties.NullLabel));
		if (propertyExist(loadProperties, INsComboBox.properties.CodeArray))
			ctrl.setCodeArray(getTextProperty(loadProperties, INsComboBox.properties.CodeArray));
		// The options come last. setOptions always empties the list first, so a present Options
		// key replaces every option, even with an empty array.
		if (propertyExist(loadProperties, INsComboBox.properties.Options))
			setOptions(ctrl, loadProperties, INsComboBox.properties.Options);
	}

	/**
	 * Replaces the options of a list by those of the property: a String[][] of (text, value)
	 * couples, an array of texts (the texts are the values) or a collection of objects.
	 */
	static void setOptions(IPvAssociatable ctrl, Map<String, Object> loadProperties, PvPropertiesMapFactory.PropertyKey key)
	{
		Object options = getObjectProperty(loadProperties, key);
		// The list is emptied even when the value is null or of no known kind, which leaves no
		// options.
		ctrl.deleteAll();
		if (options instanceof String[][])
			PvAssociatable.insertAtEnd(ctrl, (String[][]) options);
		else if (options instanceof String[])
			PvAssociatable.insertAtEnd(ctrl, (String[]) options, null);
		else if (options instanceof Collection)
			for (Object option : (Collection<?>) options)
				ctrl.insertAtEnd(String.valueOf(option), option);
	}

	/**
	 * @return the data of the selected option, {@link #nullData} when none is selected.
	 */
	public static Object getSpecialData(IPvComboBox ctrl)
	{
		Integer selected = ctrl.getSelected();
		// An out of range index, such as -1 or an index left over after options were removed, also
		// counts as no selection.
		if (selected == null || selected < 0 || selected >= ctrl.getRowCount())
			return nullData;
		return ctrl.getItemData(selected);
	}

	/** @return the data of the selected option, null when none. */
	public static Object getData(IPvComboBox ctrl)
	{
		Object data = getSpecialData(ctrl);
		// The sentinel becomes null here, so callers cannot tell no selection from an option
		// carrying null. Use getSpecialData for that.
		return data == nullData ? null : data;
	}

	/** @return the text form of the data of the selected option, null when none. */
	public static String getValue(IPvComboBox ctrl)
	{
		return PvAssociatable.getValue(ctrl);
	}

	/** @return the text of the selected option, null when none. */
	public static String getText(IPvComboBox ctrl)
	{
		Integer selected = ctrl.getSelected();
		// Unlike getSpecialData, the index is not checked against the row count.
		return selected == null ? null : ctrl.getItemText(selected);
	}

	/**
	 * Selects the option carrying the given data; null clears the selection.
	 * @throws ENsDataControlException when no option carries the data.
	 */
	public static void setData(IPvComboBox ctrl, Object value)
	{
		if (value == null)
		{
			// Null clears the selection rather than looking for an option carrying null, so such
			// an option cannot be selected here.
			ctrl.clearSelection();
			return;
		}
		int index = ctrl.getAssociatable().indexOfValue(value);
		// A negative index means that no option carries the value.
		if (index < 0)
			throw new ENsDataControlException("Value " + value + " is not an option of the combo box " + ctrl.getName(), ctrl);
		ctrl.setSelected(index);
	}

	/** @return true when the selected option carries the given data. */
	public static boolean isSelected(IPvComboBox ctrl, Object value)
	{
		Object data = getSpecialData(ctrl);
		// With no selection this is false even for a null value. With a selected option carrying
		// null it is true for null.
		return data != nullData && PvTools.equals(data, value);
	}

	/**
	 * @return null when the combo box passes its check, Required when a required box has no
	 *         selection, Invalid otherwise.
	 */
	public static PvConfigEntry.AutoCheck getAutoCheckMessage(IPvComboBox ctrl)
	{
		if (ctrl.triggerAutoCheck())
			return null;
		// Required is given only when the box is both required and empty. Any other failed check
		// is Invalid.
		return ctrl.isRequired() && ctrl.isEmpty() ? PvConfigEntry.AutoCheck.Required : PvConfigEntry.AutoCheck.Invalid;
	}
}
