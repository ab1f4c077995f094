/*
 * Static helper, never instantiated, that copies border-layout settings from a property map onto a
 * layout. The properties common to every form go first through PvForm. Each size key present then
 * sets the size of its border area. Last, the separator keys present are applied to the separator
 * of each of the four borders.
 */
package fr.veldafen.natjetinternal.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.window.NsBorderLayout;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

import java.util.Map;

/**
 * Properties of the border layouts.
 */
@NsCopyright
public final class PvBorderLayout {

	private PvBorderLayout() {
	}

	/**
	 * Applies the properties of a border layout present in the map: those of every form, the
	 * sizes of the border areas and the look of the four separators.
	 */
	public static void setLoadProperties(NsBorderLayout layout, Map<String, Object> props) {
		PvForm.setLoadProperties(layout, props);
		// PvForm already returns early on a null or empty map, so this guard only skips the
		// border-specific keys.
		if (props == null || props.isEmpty())
			return;
		setAreaSize(layout, props, NsBorderLayout.properties.TopSize, NsBorderLayout.NsBorderArea.Top);
		setAreaSize(layout, props, NsBorderLayout.properties.BottomSize, NsBorderLayout.NsBorderArea.Bottom);
		setAreaSize(layout, props, NsBorderLayout.properties.LeftSize, NsBorderLayout.NsBorderArea.Left);
		setAreaSize(layout, props, NsBorderLayout.properties.RightSize, NsBorderLayout.NsBorderArea.Right);
		NsBorderLayout.NsBorderArea[] borders = { NsBorderLayout.NsBorderArea.Top, NsBorderLayout.NsBorderArea.Bottom,
				NsBorderLayout.NsBorderArea.Left, NsBorderLayout.NsBorderArea.Right };
		// The same separator values go to every border, and a border with no separator is skipped,
		// so separator keys have no effect on a layout without separators.
		for (NsBorderLayout.NsBorderArea area : borders) {
			IPvLayoutSeparator separator = layout.getLayoutSeparator(area);
			if (separator == null)
				continue;
			// Each key is tested on its own. A map giving only SeparatorColor changes the colour
			// and keeps the size, movability and visibility as they were.
			if (PvPropertiesMapFactory.propertyExist(props, NsBorderLayout.properties.SeparatorSize))
				separator.setSize(PvPropertiesMapFactory.getIntProperty(props, NsBorderLayout.properties.SeparatorSize));
			if (PvPropertiesMapFactory.propertyExist(props, NsBorderLayout.properties.SeparatorColor))
				separator.setColor(PvPropertiesMapFactory.getColorProperty(props, NsBorderLayout.properties.SeparatorColor));
			if (PvPropertiesMapFactory.propertyExist(props, NsBorderLayout.properties.SeparatorMovable))
				separator.setMovable(PvPropertiesMapFactory.getBooleanProperty(props, NsBorderLayout.properties.SeparatorMovable));
			if (PvPropertiesMapFactory.propertyExist(props, NsBorderLayout.properties.SeparatorVisible))
				separator.setVisible(PvPropertiesMapFactory.getBooleanProperty(props, NsBorderLayout.properties.SeparatorVisible));
		}
	}

	private static void setAreaSize(NsBorderLayout layout, Map<String, Object> props, NsBorderLayout.properties key,
			NsBorderLayout.NsBorderArea area) {
		// An absent key leaves the area size unchanged rather than resetting it.
		if (PvPropertiesMapFactory.propertyExist(props, key))
			layout.setAreaSize(area, PvPropertiesMapFactory.getIntProperty(props, key));
	}
}
