package fr.veldafen.natjetinternal.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjet.window.NsMdiLayout;
import fr.veldafen.natjet.window.NsWindowPane;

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
		PvForm.setLoadProperties(layout, props);
	}

	/**
	 * @param layout An MDI layout
	 * @return Its window in front of the others, null if none
	 */
	public static NsWindowPane getRaisedWindow(NsMdiLayout layout) {
		NsWindowPane result = null;
		for (NsForm form : layout.getWindows())
			if (form instanceof NsWindowPane && form.isLoaded()) {
				NsWindowPane window = (NsWindowPane) form;
				if (window.isRaised())
					return window;
				if (result == null || window.getZIndex() > result.getZIndex())
					result = window;
			}
		return result;
	}
}
