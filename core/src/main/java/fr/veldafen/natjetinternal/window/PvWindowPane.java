package fr.veldafen.natjetinternal.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjet.window.NsWindowPane;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

import java.io.Serializable;
import java.util.Map;

/**
 * Properties of the windows, and the activation of the windows around the modal ones.
 */
@NsCopyright
public final class PvWindowPane {

	private PvWindowPane() {
	}

	/**
	 * Applies the properties of a window present in the map: those of the panes, then those of
	 * the windows.
	 */
	public static void setLoadProperties(NsWindowPane window, Map<String, Object> props) {
		// Pane properties are applied first and still get a null or empty map. Only the window
		// properties below are skipped then.
		PvPane.setLoadProperties(window, props);
		if (props == null || props.isEmpty())
			return;
		// Each property is set only when its key is in the map, so an absent key leaves the
		// window's current value as it is.
		if (PvPropertiesMapFactory.propertyExist(props, NsWindowPane.properties.Caption))
			window.setCaption(PvPropertiesMapFactory.getTextProperty(props, NsWindowPane.properties.Caption));
		if (PvPropertiesMapFactory.propertyExist(props, NsWindowPane.properties.Icon))
			window.setIcon(PvPropertiesMapFactory.getTextProperty(props, NsWindowPane.properties.Icon));
		if (PvPropertiesMapFactory.propertyExist(props, NsWindowPane.properties.Modal))
			window.setModal(PvPropertiesMapFactory.getBooleanProperty(props, NsWindowPane.properties.Modal));
		if (PvPropertiesMapFactory.propertyExist(props, NsWindowPane.properties.Maximizable))
			window.setMaximizable(PvPropertiesMapFactory.getBooleanProperty(props, NsWindowPane.properties.Maximizable));
		if (PvPropertiesMapFactory.propertyExist(props, NsWindowPane.properties.Minimizable))
			window.setMinimizable(PvPropertiesMapFactory.getBooleanProperty(props, NsWindowPane.properties.Minimizable));
		if (PvPropertiesMapFactory.propertyExist(props, NsWindowPane.properties.Closeable))
			window.setCloseable(PvPropertiesMapFactory.getBooleanProperty(props, NsWindowPane.properties.Closeable));
		if (PvPropertiesMapFactory.propertyExist(props, NsWindowPane.properties.Resizeable))
			window.setResizeable(PvPropertiesMapFactory.getBooleanProperty(props, NsWindowPane.properties.Resizeable));
		if (PvPropertiesMapFactory.propertyExist(props, NsWindowPane.properties.TitleVisible))
			window.setTitleVisible(PvPropertiesMapFactory.getBooleanProperty(props, NsWindowPane.properties.TitleVisible));
		if (PvPropertiesMapFactory.propertyExist(props, NsWindowPane.properties.CloseOnEscape))
			window.setCloseOnEscape(PvPropertiesMapFactory.getBooleanProperty(props, NsWindowPane.properties.CloseOnEscape));
		if (PvPropertiesMapFactory.propertyExist(props, NsWindowPane.properties.SizeState)) {
			// A size state that getEnumProperty gives as null leaves the window's size state
			// unchanged.
			NsWindowPane.SizeStateType state = PvPropertiesMapFactory.getEnumProperty(props, NsWindowPane.properties.SizeState,
					NsWindowPane.SizeStateType.class);
			if (state != null)
				window.forceSizeState(state);
		}
	}

	/**
	 * Windows activated around the modal windows, kept one per application instance: the last
	 * window activated that is not modal (activated again when the modal windows close), and the
	 * first modal window of a chain of modal windows.
	 */
	public static class RaiseAfterModalManagement implements Serializable {

		private static final long serialVersionUID = 1L;

		private NsForm lastNoModalActivated = null;
		private NsForm firstModalActivated = null;

		public NsForm getLastNoModalActivated() {
			return lastNoModalActivated;
		}

		/**
		 * Any form is stored as given, null included, with no check of its modality.
		 */
		public void setLastNoModalActivated(NsForm form) {
			this.lastNoModalActivated = form;
		}

		public NsForm getFirstModalActivated() {
			return firstModalActivated;
		}

		/**
		 * Only the first modal window of a chain is kept: a modal window opened over another one
		 * does not replace it.
		 */
		public void setFirstModalActivated(NsForm form) {
			// A kept window that is no longer loaded ends its chain, so the next modal window
			// starts a new chain even without a reset.
			if (firstModalActivated == null || !firstModalActivated.isLoaded())
				this.firstModalActivated = form;
		}

		/**
		 * After this, the next setFirstModalActivated always stores its form.
		 */
		public void resetFirstModalActivated() {
			this.firstModalActivated = null;
		}
	}
}
