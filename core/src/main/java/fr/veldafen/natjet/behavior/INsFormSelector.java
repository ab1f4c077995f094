package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsTabModel;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjet.window.NsTabbedPaneLayout;

import java.util.List;

/**
 * Component showing one form among several, each in a tab (tabbed pane, accordion pane).
 */
@NsCopyright
public interface INsFormSelector extends INsComponent
{
	/** @return the number of tabs. */
	int getTabCount();

	/** @return the layout of the tab at the given index. */
	NsTabbedPaneLayout getTabLayout(int index);

	/** @return the form shown in the tab at the given index, null when none. */
	NsForm getTab(int index);

	/** @return the layouts of the tabs, in order. */
	List<NsTabbedPaneLayout> getTabList();

	/** @return the description of the tabs. */
	INsTabModel[] getTabs();

	/** Replaces the tabs by the described ones. */
	void setTabs(INsTabModel[] tabs);

	/** Replaces the tabs by the described ones. */
	void setTabs(List<INsTabModel> tabs);

	/** @return the index of the tab showing the form, -1 when none. */
	int getTabIndex(NsForm form);

	/** @return the index of the tab of the given id, -1 when none. */
	int getTabIndex(String id);

	/**
	 * Inserts a tab showing a new form of the given class.
	 * @return the form created.
	 */
	NsForm insert(int index, String caption, Class<? extends NsForm> formClass, Object data);

	/**
	 * Appends a tab showing a new form of the given class.
	 * @return the form created.
	 */
	NsForm insertAtEnd(String caption, Class<? extends NsForm> formClass, Object data);

	/** Selects the tab at the given index. */
	void setSelected(int index);

	/** @return true when the tab at the given index is the selected one. */
	boolean isSelected(int index);

	/** Closes the tab at the given index, when its form accepts to be closed. */
	void deleteAt(int index);

	/** Closes every tab. */
	void deleteAll();

	/** @return the caption of a tab. */
	String getCaption(int index);

	/** Changes the caption of a tab. */
	void setCaption(int index, String caption);

	/** @return the icon of a tab. */
	String getIcon(int index);

	/** Changes the icon of a tab. */
	void setIcon(int index, String icon);

	/** @return the icon of a disabled tab. */
	String getDisabledIcon(int index);

	/** Changes the icon of a disabled tab. */
	void setDisabledIcon(int index, String icon);

	/** @return the icon of a tab when selected. */
	String getActiveIcon(int index);

	/** Changes the icon of a tab when selected. */
	void setActiveIcon(int index, String icon);

	/** @return the icon of the disabled tabs without their own. */
	String getDisabledIcon();

	/** Changes the icon of the disabled tabs without their own. */
	void setDisabledIcon(String icon);

	/** @return the icon of the selected tab when it has none of its own. */
	String getActiveIcon();

	/** Changes the icon of the selected tab when it has none of its own. */
	void setActiveIcon(String icon);

	/** @return the id of a tab. */
	String getId(int index);

	/** Changes the id of a tab. */
	void setId(int index, String id);

	/** @return true when a tab can be selected. */
	boolean isEnabled(int index);

	/** Enables or disables a tab. */
	void setEnabled(int index, boolean enabled);

	/** @return true when the form of a tab is read-only. */
	boolean isReadOnly(int index);

	/** Makes the form of a tab read-only. */
	void setReadOnly(int index, boolean readOnly);
}
