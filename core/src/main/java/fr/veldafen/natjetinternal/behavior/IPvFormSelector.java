package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsFormSelector;
import fr.veldafen.natjet.window.NsTabbedPaneLayout;

/**
 * Implementation side of a form selector: the native tabs, kept in step with the tabs of its
 * {@link PvFormSelector}.
 */
@NsCopyright
public interface IPvFormSelector extends INsFormSelector, IPvComponent
{
	/** Inserts a tab showing the layout, in the model and in the native component. */
	void insert(int index, String caption, NsTabbedPaneLayout layout);

	/** Appends a tab showing the layout, in the model and in the native component. */
	void insertAtEnd(String caption, NsTabbedPaneLayout layout);

	/** Removes a tab at once, without asking its form. */
	void forceCloseTab(int index);

	/** @return the index of the tab selected in the native component, -1 when none. */
	int getSelectedIndex();
}
