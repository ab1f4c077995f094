/*
 * Gives an image its default focus behaviour and applies a loaded property map to it, each after
 * the properties common to every widget are set through PvWidget. Loading reads the transparency
 * mode, pixel corner and fixed color before the pictures and alternate text, then the focus flag
 * and the transition with its type. Each setter runs only when its key is in the map.
 */
package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsTransparencySettable;
import fr.veldafen.natjet.behavior.INsWorkFlowable;
import fr.veldafen.natjet.control.INsImage;
import fr.veldafen.natjetinternal.behavior.PvWidget;
import fr.veldafen.tools.types.NsCorner;

import java.util.Map;

/**
 * Properties of the image.
 */
@NsCopyright
public class PvImage
{
	private PvImage()
	{
	}

	/**
	 * No picture, focus given by a click.
	 */
	public static void setDefaultProperties(IPvImage ctrl)
	{
		PvWidget.setDefaultProperties(ctrl);
		// The defaults clear NoFocusOnPointer, so a pointer click gives the image focus unless a
		// loaded map sets the flag.
		ctrl.setNoFocusOnPointer(false);
	}

	/**
	 * Applies the properties present in the map; the transparency comes before the pictures, which
	 * are made with it.
	 */
	public static void setLoadProperties(IPvImage ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
		// If these lines were moved below setPicture, the pictures would be made without the
		// transparency given in the same map.
		if (propertyExist(loadProperties, INsImage.properties.TransparencyMode))
			ctrl.setTransparencyMode(getEnumProperty(loadProperties, INsImage.properties.TransparencyMode, INsTransparencySettable.TransparencyType.class));
		if (propertyExist(loadProperties, INsImage.properties.TransparencyPixelCorner))
			ctrl.setTransparencyPixelCorner(getEnumProperty(loadProperties, INsImage.properties.TransparencyPixelCorner, NsCorner.class));
		if (propertyExist(loadProperties, INsImage.properties.TransparencyFixedColor))
			ctrl.setTransparencyFixedColor(getColorProperty(loadProperties, INsImage.properties.TransparencyFixedColor));
		if (propertyExist(loadProperties, INsImage.properties.Picture))
			ctrl.setPicture(getTextProperty(loadProperties, INsImage.properties.Picture));
		if (propertyExist(loadProperties, INsImage.properties.DisabledPicture))
			ctrl.setDisabledPicture(getTextProperty(loadProperties, INsImage.properties.DisabledPicture));
		if (propertyExist(loadProperties, INsImage.properties.Alternate))
			ctrl.setAlternate(getTextProperty(loadProperties, INsImage.properties.Alternate));
		if (propertyExist(loadProperties, INsImage.properties.NoFocusOnPointer))
			ctrl.setNoFocusOnPointer(getBooleanProperty(loadProperties, INsImage.properties.NoFocusOnPointer));
		// The transition is read as text and its type as a separate enum, so either may arrive
		// without the other.
		if (propertyExist(loadProperties, INsImage.properties.Transition))
			ctrl.setTransition(getTextProperty(loadProperties, INsImage.properties.Transition));
		if (propertyExist(loadProperties, INsImage.properties.TransitionType))
			ctrl.setTransitionType(getEnumProperty(loadProperties, INsImage.properties.TransitionType, INsWorkFlowable.TransitionType.class));
	}
}
