package fr.veldafen.natjetinternal.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.window.NsMdiLayout;

import java.util.Map;

/**
 * Properties and windows of the MDI layouts.
 */
@NsCopyright
public final class PvMdiLayout {

	private PvMdiLayout() {
	}

	/**
	 * Applies the properties of an MDI layout present in the map (those of every form).
	 */
	public static void setLoadProperties(NsMdiLayout layout, Map<String, Object> props) {
		// An MDI layout takes no properties beyond those of every form.
		PvForm.setLoadProperties(layout, props);
	}
}
