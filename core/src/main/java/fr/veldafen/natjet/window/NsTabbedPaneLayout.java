package fr.veldafen.natjet.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsFormSelector;

/**
 * Layout of a tab of a form selector: its one container holds the form of the tab.
 */
@NsCopyright
public class NsTabbedPaneLayout extends NsCompositeLayout {

	private static final long serialVersionUID = 1L;

	private final INsFormSelector parent;

	/**
	 * Makes the layout of a new tab, displayed at once in the form selector.
	 * @param parent Form selector of the tab
	 */
	public NsTabbedPaneLayout(INsFormSelector parent) {
		this.parent = parent;
		// Loaded at once with no container, tag or data.
		internalLoad(null, null, null);
	}

	/** @return Form selector of the tab */
	public INsFormSelector getParent() {
		return parent;
	}

	/** @return The form holding the form selector */
	@Override
	public NsForm getParentForm() {
		// The parent form comes through the form selector. It is null when there is no selector.
		return parent == null ? null : parent.getParentForm();
	}

	/** @return The form of the tab, null if none */
	public NsForm getForm() {
		return getFirstForm();
	}
}
