package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsTabModel;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjet.window.NsTabbedPaneLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of a form selector (tabbed pane, accordion pane): for each tab its caption, icons, id,
 * states and the layout showing its form. The implementation keeps its native tabs at the same
 * indexes.
 */
@NsCopyright
public class PvFormSelector implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** A tab. */
	private static class Tab implements Serializable
	{
		private static final long serialVersionUID = 1L;

		String caption;
		String icon = null;
		String iconDisabled = null;
		String iconSelected = null;
		String id = null;
		boolean enabled = true;
		boolean readOnly = false;
		final NsTabbedPaneLayout layout;

		Tab(String caption, NsTabbedPaneLayout layout)
		{
			this.caption = caption;
			this.layout = layout;
		}
	}

	private final IPvFormSelector owner;
	private final List<Tab> tabs = new ArrayList<Tab>();
	private String icon = null;
	private String disabledIcon = null;
	private String activeIcon = null;

	/**
	 * @param owner the form selector.
	 */
	public PvFormSelector(IPvFormSelector owner)
	{
		this.owner = owner;
	}

	private boolean checkIndex(int index)
	{
		return index >= 0 && index < tabs.size();
	}

	// ---------------------------------------------------------------------------------------------
	// Insertion and removal
	// ---------------------------------------------------------------------------------------------

	/**
	 * Inserts a tab showing the layout.
	 * @return the index of the tab (an index out of bounds appends it).
	 */
	public int insert(int index, String caption, NsTabbedPaneLayout layout)
	{
		// The actual position is returned because an out of bounds index appends.
		int position = (index < 0 || index > tabs.size()) ? tabs.size() : index;
		tabs.add(position, new Tab(caption, layout));
		return position;
	}

	/**
	 * Appends a tab showing the layout.
	 */
	public void insertAtEnd(String caption, NsTabbedPaneLayout layout)
	{
		tabs.add(new Tab(caption, layout));
	}

	/**
	 * Inserts a tab showing a new form of the given class: the layout of the tab is made, the
	 * tab inserted in the form selector, then the form shown in the layout.
	 * @return the form shown.
	 */
	public NsForm insert(int index, String caption, Class<? extends NsForm> formClass, Object data)
	{
		// The position follows the same rule as the insertion of a layout.
		NsTabbedPaneLayout layout = new NsTabbedPaneLayout(owner);
		int position = (index < 0 || index > tabs.size()) ? tabs.size() : index;
		// Inserting through the owner lets it make its native tab at the same index.
		owner.insert(position, caption, layout);
		// A null class leaves the tab with an empty layout.
		if (formClass == null)
			return null;
		// The form is shown only once its tab exists.
		return layout.getLayoutContainer().display(null, formClass, data);
	}

	/**
	 * Closes a tab when its form accepts to be closed.
	 */
	public void deleteAt(int index)
	{
		if (!checkIndex(index))
			return;
		NsTabbedPaneLayout layout = tabs.get(index).layout;
		// The form may refuse to close, and the tab then stays.
		if (layout != null && !layout.internalQueryClose(NsForm.NsCloseReason.CLOSE_FROM_PARENT))
			return;
		// Closing through the owner removes the native tab too.
		owner.forceCloseTab(index);
	}

	/**
	 * Removes a tab at once and closes its layout without asking its form.
	 */
	public void forceCloseTab(int index)
	{
		if (!checkIndex(index))
			return;
		// The tab leaves the list before its layout is closed.
		Tab tab = tabs.remove(index);
		if (tab.layout != null)
			tab.layout.internalForceCloseForm(NsForm.NsCloseReason.CLOSE_FROM_PARENT);
	}

	/**
	 * Removes every tab, the last first, without asking their forms.
	 */
	public void deleteAll()
	{
		// Removing from the end keeps the indexes still to be removed valid. Removing from 0 would
		// shift every following tab.
		for (int index = tabs.size() - 1; index >= 0; index--)
			owner.forceCloseTab(index);
	}

	// ---------------------------------------------------------------------------------------------
	// Selection
	// ---------------------------------------------------------------------------------------------

	/**
	 * The selected tab changes: the layout of the previous tab is hidden, the one of the new tab
	 * shown; the user's choice gives the focus to its form.
	 */
	public void changeTabIndex(int oldIndex, int newIndex, boolean fromGui)
	{
		// Reselecting the same tab must not hide its layout.
		if (oldIndex != newIndex && checkIndex(oldIndex) && tabs.get(oldIndex).layout != null)
			tabs.get(oldIndex).layout.setVisible(false);
		if (checkIndex(newIndex) && tabs.get(newIndex).layout != null)
		{
			tabs.get(newIndex).layout.setVisible(true);
			if (fromGui)
				tabs.get(newIndex).layout.forceFocus();
		}
	}

	/**
	 * Gives the focus to the form of the selected tab.
	 */
	public void forceFocus()
	{
		int selected = owner.getSelectedIndex();
		if (checkIndex(selected) && tabs.get(selected).layout != null)
			tabs.get(selected).layout.forceFocus();
	}

	// ---------------------------------------------------------------------------------------------
	// Values of the tabs (the setters answer false for an index out of bounds)
	// ---------------------------------------------------------------------------------------------

	public boolean setCaption(int index, String caption)
	{
		if (!checkIndex(index))
			return false;
		tabs.get(index).caption = caption;
		return true;
	}

	public String getCaption(int index)
	{
		return checkIndex(index) ? tabs.get(index).caption : null;
	}

	public boolean setIcon(int index, String icon)
	{
		if (!checkIndex(index))
			return false;
		tabs.get(index).icon = icon;
		return true;
	}

	/** @return the icon of the tab, or the icon of every tab when it has none. */
	public String getIcon(int index)
	{
		if (!checkIndex(index))
			return null;
		// A tab without its own icon shows the common one.
		return tabs.get(index).icon != null ? tabs.get(index).icon : icon;
	}

	public boolean setIconDisabled(int index, String icon)
	{
		if (!checkIndex(index))
			return false;
		tabs.get(index).iconDisabled = icon;
		return true;
	}

	/** @return the disabled icon of the tab, or the one of every tab when it has none. */
	public String getIconDisabled(int index)
	{
		if (!checkIndex(index))
			return null;
		return tabs.get(index).iconDisabled != null ? tabs.get(index).iconDisabled : disabledIcon;
	}

	public boolean setIconSelected(int index, String icon)
	{
		if (!checkIndex(index))
			return false;
		tabs.get(index).iconSelected = icon;
		return true;
	}

	/** @return the selected icon of the tab, or the one of every tab when it has none. */
	public String getIconSelected(int index)
	{
		if (!checkIndex(index))
			return null;
		return tabs.get(index).iconSelected != null ? tabs.get(index).iconSelected : activeIcon;
	}

	/**
	 * Enables or disables a tab; the form of the tab follows.
	 */
	public boolean setEnabled(int index, boolean enabled)
	{
		if (!checkIndex(index))
			return false;
		tabs.get(index).enabled = enabled;
		// The form of the tab is enabled or disabled with it.
		if (tabs.get(index).layout != null)
			tabs.get(index).layout.setEnabled(enabled);
		return true;
	}

	public boolean isEnabled(int index)
	{
		return checkIndex(index) && tabs.get(index).enabled;
	}

	public boolean setReadOnly(int index, boolean readOnly)
	{
		if (!checkIndex(index))
			return false;
		tabs.get(index).readOnly = readOnly;
		return true;
	}

	public boolean isReadOnly(int index)
	{
		return checkIndex(index) && tabs.get(index).readOnly;
	}

	public boolean setId(int index, String id)
	{
		if (!checkIndex(index))
			return false;
		tabs.get(index).id = id;
		return true;
	}

	public String getId(int index)
	{
		return checkIndex(index) ? tabs.get(index).id : null;
	}

	/** Icon of the tabs without their own. */
	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	public String getIcon()
	{
		return icon;
	}

	/** Disabled icon of the tabs without their own. */
	public void setDisabledIcon(String icon)
	{
		disabledIcon = icon;
	}

	public String getDisabledIcon()
	{
		return disabledIcon;
	}

	/** Selected icon of the tabs without their own. */
	public void setActiveIcon(String icon)
	{
		activeIcon = icon;
	}

	public String getActiveIcon()
	{
		return activeIcon;
	}

	// ---------------------------------------------------------------------------------------------
	// Layouts and forms
	// ---------------------------------------------------------------------------------------------

	public int getTabCount()
	{
		return tabs.size();
	}

	public NsTabbedPaneLayout getTabLayout(int index)
	{
		return checkIndex(index) ? tabs.get(index).layout : null;
	}

	/** @return the form shown in the tab, null when none. */
	public NsForm getTab(int index)
	{
		NsTabbedPaneLayout layout = getTabLayout(index);
		return layout == null ? null : layout.getForm();
	}

	public List<NsTabbedPaneLayout> getTabList()
	{
		List<NsTabbedPaneLayout> list = new ArrayList<NsTabbedPaneLayout>();
		for (Tab tab : tabs)
			list.add(tab.layout);
		return list;
	}

	/** @return the index of the tab showing the form (or being its layout), -1 when none. */
	public int getTabIndex(NsForm form)
	{
		if (form == null)
			return -1;
		for (int index = 0; index < tabs.size(); index++)
		{
			NsTabbedPaneLayout layout = tabs.get(index).layout;
			if (layout == form || (layout != null && layout.getForm() == form))
				return index;
		}
		return -1;
	}

	/** @return the index of the tab of the given id, -1 when none. */
	public int getTabIndex(String id)
	{
		if (id == null)
			return -1;
		for (int index = 0; index < tabs.size(); index++)
			if (id.equals(tabs.get(index).id))
				return index;
		return -1;
	}

	// ---------------------------------------------------------------------------------------------
	// Description of the tabs
	// ---------------------------------------------------------------------------------------------

	/**
	 * Description of a tab as it is.
	 */
	private static class TabModel implements INsTabModel, Serializable
	{
		private static final long serialVersionUID = 1L;

		/**
		 * The description reads the tab at each call, so later changes to the tab show through it.
		 */
		private final Tab tab;

		TabModel(Tab tab)
		{
			this.tab = tab;
		}

		public String getId()
		{
			return tab.id;
		}

		public String getCaption()
		{
			return tab.caption;
		}

		public String getIcon()
		{
			// Only the tab's own icon, without the common fallback, so setTabs gives no own icon
			// to a tab that had none.
			return tab.icon;
		}

		public String getDisabledIcon()
		{
			return tab.iconDisabled;
		}

		public String getActiveIcon()
		{
			return tab.iconSelected;
		}

		public boolean isEnabled()
		{
			return tab.enabled;
		}

		public boolean isReadOnly()
		{
			return tab.readOnly;
		}

		public Class<? extends NsForm> getFormClass()
		{
			NsForm form = tab.layout == null ? null : tab.layout.getForm();
			return form == null ? null : form.getClass();
		}

		public Object getData()
		{
			NsForm form = tab.layout == null ? null : tab.layout.getForm();
			return form == null ? null : form.getUserData();
		}
	}

	/**
	 * @return the description of the tabs, in order.
	 */
	public INsTabModel[] getTabs()
	{
		INsTabModel[] models = new INsTabModel[tabs.size()];
		for (int index = 0; index < tabs.size(); index++)
			models[index] = new TabModel(tabs.get(index));
		return models;
	}

	/**
	 * Replaces the tabs: every tab is closed, then a tab is made for each description, showing a
	 * new form of its class, with its id, icons and states.
	 */
	public void setTabs(INsTabModel[] models)
	{
		deleteAll();
		if (models == null)
			return;
		for (INsTabModel model : models)
		{
			if (model == null)
				continue;
			// The new tab is appended, so its index is the count before the insertion.
			int index = tabs.size();
			insert(index, model.getCaption(), model.getFormClass(), model.getData());
			// The settings go only to a tab actually added at that index.
			if (index >= tabs.size())
				continue;
			// Settings go through the owner so its native tab follows.
			owner.setId(index, model.getId());
			// Null icons are not set, so the tab keeps the common icon as its fallback.
			if (model.getIcon() != null)
				owner.setIcon(index, model.getIcon());
			if (model.getDisabledIcon() != null)
				owner.setDisabledIcon(index, model.getDisabledIcon());
			if (model.getActiveIcon() != null)
				owner.setActiveIcon(index, model.getActiveIcon());
			owner.setEnabled(index, model.isEnabled());
			owner.setReadOnly(index, model.isReadOnly());
		}
	}

	/**
	 * Replaces the tabs (see {@link #setTabs(INsTabModel[])}).
	 */
	public void setTabs(List<INsTabModel> models)
	{
		// A null list only closes every tab.
		setTabs(models == null ? null : models.toArray(new INsTabModel[models.size()]));
	}

	// ---------------------------------------------------------------------------------------------
	// State
	// ---------------------------------------------------------------------------------------------

	/**
	 * @return the index of the selected tab.
	 */
	public static Object getStateValue(IPvFormSelector ctrl)
	{
		// The state is a boxed index, the only kind setStateValue accepts.
		return Integer.valueOf(ctrl.getSelectedIndex());
	}

	/**
	 * Selects again the tab of a state returned by {@link #getStateValue(IPvFormSelector)}.
	 */
	public static void setStateValue(IPvFormSelector ctrl, Object stateValue)
	{
		// Any other state value is ignored.
		if (stateValue instanceof Integer)
			ctrl.setSelected((Integer) stateValue);
	}
}
