/*
 * Applies a property map to a main layout: first the properties common to every form through
 * PvForm.setLoadProperties, then caption, icon, menu visibility, menu enablement and lastly
 * alignment. Each property is set only when its key is in the map, so a missing key leaves the
 * layout's current value as it is. setAlignmentProperties accepts any INsAlignable, not only a
 * main layout.
 */
package fr.veldafen.natjetinternal.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.window.INsAlignable;
import fr.veldafen.natjet.window.NsMainLayout;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

import java.util.Map;

/**
 * Properties of the main layouts.
 */
@NsCopyright
public final class PvMainLayout {

	private PvMainLayout() {
	}

	/**
	 * Applies the properties of a main layout present in the map: those of every form, the
	 * caption, the menu bar and the alignment.
	 */
	public static void setLoadProperties(NsMainLayout layout, Map<String, Object> props) {
		// The common properties run before the null or empty check, so PvForm.setLoadProperties
		// gets the map even when it is null or empty.
		PvForm.setLoadProperties(layout, props);
		// On a null or empty map, nothing after this runs, the alignment step included.
		if (props == null || props.isEmpty())
			return;
		if (PvPropertiesMapFactory.propertyExist(props, NsMainLayout.properties.Caption))
			layout.setCaption(PvPropertiesMapFactory.getTextProperty(props, NsMainLayout.properties.Caption));
		if (PvPropertiesMapFactory.propertyExist(props, NsMainLayout.properties.Icon))
			layout.setIcon(PvPropertiesMapFactory.getTextProperty(props, NsMainLayout.properties.Icon));
		if (PvPropertiesMapFactory.propertyExist(props, NsMainLayout.properties.MenuVisible))
			layout.setMenuVisible(PvPropertiesMapFactory.getBooleanProperty(props, NsMainLayout.properties.MenuVisible));
		if (PvPropertiesMapFactory.propertyExist(props, NsMainLayout.properties.MenuEnabled))
			layout.setMenuEnabled(PvPropertiesMapFactory.getBooleanProperty(props, NsMainLayout.properties.MenuEnabled));
		setAlignmentProperties(layout, props);
	}

	/**
	 * Applies the alignment present in the map: the one of both directions, then each direction.
	 */
	public static void setAlignmentProperties(INsAlignable target, Map<String, Object> props) {
		// The combined alignment is applied first, so HorizontalAlignment or VerticalAlignment
		// keys in the same map are applied after it.
		if (PvPropertiesMapFactory.propertyExist(props, INsAlignable.properties.Alignment))
			target.setAlignment(PvPropertiesMapFactory.getEnumProperty(props, INsAlignable.properties.Alignment,
					INsAlignable.AlignmentValues.class));
		if (PvPropertiesMapFactory.propertyExist(props, INsAlignable.properties.HorizontalAlignment))
			target.setHorizontalAlignment(PvPropertiesMapFactory.getEnumProperty(props, INsAlignable.properties.HorizontalAlignment,
					INsAlignable.AlignmentValues.class));
		if (PvPropertiesMapFactory.propertyExist(props, INsAlignable.properties.VerticalAlignment))
			target.setVerticalAlignment(PvPropertiesMapFactory.getEnumProperty(props, INsAlignable.properties.VerticalAlignment,
					INsAlignable.AlignmentValues.class));
	}
}
