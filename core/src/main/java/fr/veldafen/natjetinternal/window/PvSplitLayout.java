/*
 * Applies a property map to a split layout: the properties common to every form through
 * PvForm.setLoadProperties, then position, size, color, movability and visibility of the layout's
 * separator. Each separator property is set only when its key is in the map.
 */
package fr.veldafen.natjetinternal.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.window.NsSplitLayout;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

import java.util.Map;

/**
 * Properties of the split layouts.
 */
@NsCopyright
public final class PvSplitLayout {

	private PvSplitLayout() {
	}

	/**
	 * Applies the properties of a split layout present in the map: those of every form, then
	 * those of its separator.
	 */
	public static void setLoadProperties(NsSplitLayout layout, Map<String, Object> props) {
		PvForm.setLoadProperties(layout, props);
		// A null or empty map stops after the common properties.
		if (props == null || props.isEmpty())
			return;
		IPvLayoutSeparator separator = layout.getLayoutSeparator();
		// Without a separator, any separator keys in the map are ignored, while the common
		// properties have already been applied.
		if (separator == null)
			return;
		// Position and size are passed to the separator as read, with no range check here.
		if (PvPropertiesMapFactory.propertyExist(props, NsSplitLayout.properties.SeparatorPosition))
			separator.setPosition(PvPropertiesMapFactory.getIntProperty(props, NsSplitLayout.properties.SeparatorPosition));
		if (PvPropertiesMapFactory.propertyExist(props, NsSplitLayout.properties.SeparatorSize))
			separator.setSize(PvPropertiesMapFactory.getIntProperty(props, NsSplitLayout.properties.SeparatorSize));
		if (PvPropertiesMapFactory.propertyExist(props, NsSplitLayout.properties.SeparatorColor))
			separator.setColor(PvPropertiesMapFactory.getColorProperty(props, NsSplitLayout.properties.SeparatorColor));
		if (PvPropertiesMapFactory.propertyExist(props, NsSplitLayout.properties.SeparatorMovable))
			separator.setMovable(PvPropertiesMapFactory.getBooleanProperty(props, NsSplitLayout.properties.SeparatorMovable));
		if (PvPropertiesMapFactory.propertyExist(props, NsSplitLayout.properties.SeparatorVisible))
			separator.setVisible(PvPropertiesMapFactory.getBooleanProperty(props, NsSplitLayout.properties.SeparatorVisible));
	}
}
