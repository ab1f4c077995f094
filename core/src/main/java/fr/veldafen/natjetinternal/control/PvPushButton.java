/*
 * Static helpers that put a push button in its default state and apply the properties read from a
 * map, plus three package-level helpers that the radio button also uses. setLoadProperties works
 * in layers: the widget keys, then setExecutableButtonProperties, which starts with
 * setButtonProperties for caption, alignment, read only, focus and shortcut and goes on with
 * transparency, icons and transition, and last the push-button type. Each key is applied only when
 * propertyExist finds it, so keys absent from the map leave the control's current values
 * untouched.
 */
package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsButton;
import fr.veldafen.natjet.behavior.INsIconPositionable;
import fr.veldafen.natjet.behavior.INsIconable;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjet.behavior.INsTransparencySettable;
import fr.veldafen.natjet.behavior.INsWorkFlowable;
import fr.veldafen.natjet.control.INsPushButton;
import fr.veldafen.natjetinternal.behavior.IPvExecutableButton;
import fr.veldafen.natjetinternal.behavior.PvWidget;
import fr.veldafen.tools.types.NsCorner;

import java.util.Map;

/**
 * Properties of the push button, and of every button: the shared button keys are those of
 * {@link INsPushButton.properties}.
 */
@NsCopyright
public class PvPushButton
{
	/**
	 * Only static methods are offered, so the class is never instantiated.
	 */
	private PvPushButton()
	{
	}

	/**
	 * Empty caption, drawn as a button with its icon on the left.
	 */
	public static void setDefaultProperties(IPvPushButton ctrl)
	{
		// The widget defaults come first, so for any property also set below, the button value is
		// the one that stays.
		PvWidget.setDefaultProperties(ctrl);
		setButtonDefaults(ctrl);
		// The icon position is set here and not in setButtonDefaults, which takes a plain
		// INsButton and also serves the radio button.
		ctrl.setIconPosition(INsIconPositionable.IconPosition.Left);
		ctrl.setPushButtonType(INsPushButton.PushButtonType.Button);
	}

	/**
	 * Applies the properties present in the map.
	 */
	public static void setLoadProperties(IPvPushButton ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
		// This call already applies the shared button keys, so setButtonProperties is not called
		// again here.
		setExecutableButtonProperties(ctrl, loadProperties);
		if (propertyExist(loadProperties, INsPushButton.properties.PushButtonType))
			ctrl.setPushButtonType(getEnumProperty(loadProperties, INsPushButton.properties.PushButtonType, INsPushButton.PushButtonType.class));
	}

	// ---------------------------------------------------------------------------------------------
	// Shared by the buttons
	// ---------------------------------------------------------------------------------------------

	/**
	 * Empty writable caption, aligned by default, focus given by a click.
	 */
	static void setButtonDefaults(INsButton ctrl)
	{
		// An empty string rather than null, so a new button has a caption to read.
		ctrl.setCaption("");
		ctrl.setAlignment(INsTextAlignable.TextAlignment.Default);
		ctrl.setReadOnly(false);
		ctrl.setNoFocusOnPointer(false);
	}

	/**
	 * Applies the keys of every button (caption, alignment, read only, focus, shortcut).
	 */
	static void setButtonProperties(INsButton ctrl, Map<String, Object> loadProperties)
	{
		// A map holding only Caption, for example, changes the caption alone; the alignment, read
		// only, focus and shortcut stay as they were.
		if (propertyExist(loadProperties, INsPushButton.properties.Caption))
			ctrl.setCaption(getTextProperty(loadProperties, INsPushButton.properties.Caption));
		if (propertyExist(loadProperties, INsTextAlignable.properties.Alignment))
			ctrl.setAlignment(getEnumProperty(loadProperties, INsTextAlignable.properties.Alignment, INsTextAlignable.TextAlignment.class));
		if (propertyExist(loadProperties, INsPushButton.properties.ReadOnly))
			ctrl.setReadOnly(getBooleanProperty(loadProperties, INsPushButton.properties.ReadOnly));
		if (propertyExist(loadProperties, INsPushButton.properties.NoFocusOnPointer))
			ctrl.setNoFocusOnPointer(getBooleanProperty(loadProperties, INsPushButton.properties.NoFocusOnPointer));
		if (propertyExist(loadProperties, INsPushButton.properties.ShortCut))
			ctrl.setShortCut(getTextProperty(loadProperties, INsPushButton.properties.ShortCut));
	}

	/**
	 * Applies the keys of the buttons with icons and transition; the transparency comes before the
	 * icons, which are made with it.
	 */
	static void setExecutableButtonProperties(IPvExecutableButton ctrl, Map<String, Object> loadProperties)
	{
		// The shared keys run first, so the calls that follow only add the keys of buttons with
		// icons.
		setButtonProperties(ctrl, loadProperties);
		if (propertyExist(loadProperties, INsPushButton.properties.TransparencyMode))
			ctrl.setTransparencyMode(getEnumProperty(loadProperties, INsPushButton.properties.TransparencyMode, INsTransparencySettable.TransparencyType.class));
		if (propertyExist(loadProperties, INsPushButton.properties.TransparencyPixelCorner))
			ctrl.setTransparencyPixelCorner(getEnumProperty(loadProperties, INsPushButton.properties.TransparencyPixelCorner, NsCorner.class));
		if (propertyExist(loadProperties, INsPushButton.properties.TransparencyFixedColor))
			ctrl.setTransparencyFixedColor(getColorProperty(loadProperties, INsPushButton.properties.TransparencyFixedColor));
		// The icon position is read before the four icons, right after the transparency settings.
		if (propertyExist(loadProperties, INsPushButton.properties.IconPosition))
			ctrl.setIconPosition(getEnumProperty(loadProperties, INsPushButton.properties.IconPosition, INsIconPositionable.IconPosition.class));
		if (propertyExist(loadProperties, INsIconable.properties.Icon))
			ctrl.setIcon(getTextProperty(loadProperties, INsIconable.properties.Icon));
		if (propertyExist(loadProperties, INsPushButton.properties.RolloverIcon))
			ctrl.setRolloverIcon(getTextProperty(loadProperties, INsPushButton.properties.RolloverIcon));
		if (propertyExist(loadProperties, INsPushButton.properties.PressedIcon))
			ctrl.setPressedIcon(getTextProperty(loadProperties, INsPushButton.properties.PressedIcon));
		if (propertyExist(loadProperties, INsPushButton.properties.DisabledIcon))
			ctrl.setDisabledIcon(getTextProperty(loadProperties, INsPushButton.properties.DisabledIcon));
		// The transition text is set before its type.
		if (propertyExist(loadProperties, INsPushButton.properties.Transition))
			ctrl.setTransition(getTextProperty(loadProperties, INsPushButton.properties.Transition));
		if (propertyExist(loadProperties, INsPushButton.properties.TransitionType))
			ctrl.setTransitionType(getEnumProperty(loadProperties, INsPushButton.properties.TransitionType, INsWorkFlowable.TransitionType.class));
	}
}
