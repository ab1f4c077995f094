package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsIconPositionable;
import fr.veldafen.natjet.control.INsPushButton;
import fr.veldafen.natjet.control.INsToolbar;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.Map;

/**
 * Properties of the toolbar (its keys are those of the bullet list, and PreferredHeight).
 */
@NsCopyright
public class PvToolbar
{
	private PvToolbar()
	{
	}

	/**
	 * Items drawn as buttons, icon on the left.
	 */
	public static void setDefaultProperties(IPvToolbar ctrl)
	{
		// Widget defaults first, then the toolbar's own defaults.
		PvWidget.setDefaultProperties(ctrl);
		ctrl.setPushButtonType(INsPushButton.PushButtonType.Button);
		ctrl.setIconPosition(INsIconPositionable.IconPosition.Left);
	}

	/**
	 * Applies the properties present in the map.
	 */
	public static void setLoadProperties(IPvToolbar ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
		// The item keys are those of the bullet list; PreferredHeight is the only key the toolbar
		// adds.
		PvBulletList.setItemsListProperties(ctrl, loadProperties);
		if (propertyExist(loadProperties, INsToolbar.properties.PreferredHeight))
			ctrl.setPreferredHeight(getIntProperty(loadProperties, INsToolbar.properties.PreferredHeight));
	}
}
