/*
 * Prepares an item of a menu-bar menu. setDefaultProperties applies the widget defaults and clears
 * the check mark. setLoadProperties copies from a loaded map the separator flag, id, caption,
 * icon, check state, shortcut and transition. Each of these is set only when its key exists, so
 * absent keys keep the control's current values. The widget keys are always applied before the
 * item keys.
 */
package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsIconable;
import fr.veldafen.natjet.behavior.INsWorkFlowable;
import fr.veldafen.natjet.control.INsMenuItemExtra;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.Map;

/**
 * Properties of an item of a menu of the menu bar.
 */
@NsCopyright
public class PvMenuItemExtra
{
	/**
	 * The class only holds static helpers, so it is never instantiated.
	 */
	private PvMenuItemExtra()
	{
	}

	/**
	 * Without check mark.
	 */
	public static void setDefaultProperties(IPvMenuItemExtra ctrl)
	{
		// This runs before setChecked so the item's own default is set last.
		PvWidget.setDefaultProperties(ctrl);
		ctrl.setChecked(false);
	}

	/**
	 * Applies the properties present in the map; AsSeparator must match the kind chosen when the
	 * item was made.
	 */
	public static void setLoadProperties(IPvMenuItemExtra ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
		// The separator flag is applied before every other item key in this method.
		if (propertyExist(loadProperties, INsMenuItemExtra.properties.AsSeparator))
			ctrl.setAsSeparator(getBooleanProperty(loadProperties, INsMenuItemExtra.properties.AsSeparator));
		if (propertyExist(loadProperties, INsMenuItemExtra.properties.Id))
			ctrl.setId(getTextProperty(loadProperties, INsMenuItemExtra.properties.Id));
		if (propertyExist(loadProperties, INsMenuItemExtra.properties.Caption))
			ctrl.setCaption(getTextProperty(loadProperties, INsMenuItemExtra.properties.Caption));
		if (propertyExist(loadProperties, INsIconable.properties.Icon))
			ctrl.setIcon(getTextProperty(loadProperties, INsIconable.properties.Icon));
		if (propertyExist(loadProperties, INsMenuItemExtra.properties.Checked))
			ctrl.setChecked(getBooleanProperty(loadProperties, INsMenuItemExtra.properties.Checked));
		// ShortCut and Transition are read as plain text.
		if (propertyExist(loadProperties, INsMenuItemExtra.properties.ShortCut))
			ctrl.setShortCut(getTextProperty(loadProperties, INsMenuItemExtra.properties.ShortCut));
		if (propertyExist(loadProperties, INsMenuItemExtra.properties.Transition))
			ctrl.setTransition(getTextProperty(loadProperties, INsMenuItemExtra.properties.Transition));
		// Unlike Transition, TransitionType is converted to the INsWorkFlowable.TransitionType
		// enum.
		if (propertyExist(loadProperties, INsMenuItemExtra.properties.TransitionType))
			ctrl.setTransitionType(getEnumProperty(loadProperties, INsMenuItemExtra.properties.TransitionType, INsWorkFlowable.TransitionType.class));
	}
}
