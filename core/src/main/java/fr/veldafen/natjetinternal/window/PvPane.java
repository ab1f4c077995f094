package fr.veldafen.natjetinternal.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.window.NsPane;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

import java.util.Map;

/**
 * Properties of the panes.
 */
@NsCopyright
public final class PvPane {

	private PvPane() {
	}

	/**
	 * Applies the properties of a pane present in the map: those of every form, then those of the
	 * panes (texts, menu bar).
	 */
	public static void setLoadProperties(NsPane pane, Map<String, Object> props) {
		// Form properties come first, even when the map is null or empty.
		PvForm.setLoadProperties(pane, props);
		// With no map or an empty one, no pane property changes.
		if (props == null || props.isEmpty())
			return;
		// Only keys present are applied, and the others keep their values.
		if (PvPropertiesMapFactory.propertyExist(props, NsPane.properties.Foreground))
			pane.setForeground(PvPropertiesMapFactory.getColorProperty(props, NsPane.properties.Foreground));
		if (PvPropertiesMapFactory.propertyExist(props, NsPane.properties.Font))
			pane.setFont(PvPropertiesMapFactory.getFontProperty(props, NsPane.properties.Font));
		if (PvPropertiesMapFactory.propertyExist(props, NsPane.properties.MenuVisible))
			pane.setMenuVisible(PvPropertiesMapFactory.getBooleanProperty(props, NsPane.properties.MenuVisible));
		if (PvPropertiesMapFactory.propertyExist(props, NsPane.properties.MenuEnabled))
			pane.setMenuEnabled(PvPropertiesMapFactory.getBooleanProperty(props, NsPane.properties.MenuEnabled));
	}
}
