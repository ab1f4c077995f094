/*
 * Static helpers that set up a bullet list. The defaults draw items as Url push buttons with the
 * icon on the left. Loading copies the widget keys first and then the list keys from a map. The
 * list-key step takes any IPvExecutableItemsList, so another items list can reuse it.
 */
package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsIconPositionable;
import fr.veldafen.natjet.control.INsBulletList;
import fr.veldafen.natjet.control.INsPushButton;
import fr.veldafen.natjetinternal.behavior.IPvExecutableItemsList;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.Map;

/**
 * Properties of the bullet list.
 */
@NsCopyright
public class PvBulletList
{
	/**
	 * The class is never instantiated; callers use only the static helpers.
	 */
	private PvBulletList()
	{
	}

	/**
	 * Items drawn as links, icon on the left.
	 */
	public static void setDefaultProperties(IPvBulletList ctrl)
	{
		PvWidget.setDefaultProperties(ctrl);
		ctrl.setPushButtonType(INsPushButton.PushButtonType.Url);
		ctrl.setIconPosition(INsIconPositionable.IconPosition.Left);
	}

	/**
	 * Applies the properties present in the map.
	 */
	public static void setLoadProperties(IPvBulletList ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
		// The list keys are applied after the widget keys, so these list setters run last.
		setItemsListProperties(ctrl, loadProperties);
	}

	/**
	 * Applies the keys of the bullet list present in the map (shared with the toolbar).
	 */
	static void setItemsListProperties(IPvExecutableItemsList<?> ctrl, Map<String, Object> loadProperties)
	{
		// Each key is applied only when the map holds it, so an absent key keeps the current
		// value. For example, a map holding only IconPosition changes the icon side but keeps the
		// Url button type set by setDefaultProperties.
		if (propertyExist(loadProperties, INsBulletList.properties.PushButtonType))
			ctrl.setPushButtonType(getEnumProperty(loadProperties, INsBulletList.properties.PushButtonType, INsPushButton.PushButtonType.class));
		// getEnumProperty is given the enum class that the stored value is read as.
		if (propertyExist(loadProperties, INsBulletList.properties.IconPosition))
			ctrl.setIconPosition(getEnumProperty(loadProperties, INsBulletList.properties.IconPosition, INsIconPositionable.IconPosition.class));
		// The three flag keys are read as booleans, and the last two keys are read as text.
		if (propertyExist(loadProperties, INsBulletList.properties.DisableSelectedItem))
			ctrl.setDisableSelectedItem(getBooleanProperty(loadProperties, INsBulletList.properties.DisableSelectedItem));
		if (propertyExist(loadProperties, INsBulletList.properties.HighlightSelectedItem))
			ctrl.setHighlightSelectedItem(getBooleanProperty(loadProperties, INsBulletList.properties.HighlightSelectedItem));
		if (propertyExist(loadProperties, INsBulletList.properties.NoFocusOnPointer))
			ctrl.setNoFocusOnPointer(getBooleanProperty(loadProperties, INsBulletList.properties.NoFocusOnPointer));
		if (propertyExist(loadProperties, INsBulletList.properties.ShortCut))
			ctrl.setShortCut(getTextProperty(loadProperties, INsBulletList.properties.ShortCut));
		if (propertyExist(loadProperties, INsBulletList.properties.CodeArray))
			ctrl.setCodeArray(getTextProperty(loadProperties, INsBulletList.properties.CodeArray));
	}
}
