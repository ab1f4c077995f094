package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsMenuElementModel;
import fr.veldafen.natjet.behavior.INsMenuItemModel;
import fr.veldafen.natjet.behavior.INsMenuModel;
import fr.veldafen.natjet.behavior.INsMenuSeparatorModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Menu carried by an element (menu button, context menu of a form): a root menu holding the
 * elements. Every change refreshes the menu; an implementation rebuilds its native menu in
 * {@link #refreshMenuImmediately()} (calling this one first).
 */
@NsCopyright
public class PvMenuParent implements IPvMenuCarrying, Serializable
{
	private static final long serialVersionUID = 1L;

	/** Id of the root menu. */
	public static final String ROOT_MENU_ID = "#root";

	/**
	 * The root menu has a fixed id and no caption.
	 */
	private final MenuModel rootMenu = new MenuModel(ROOT_MENU_ID, null);
	private int lastGeneratedId = 0;

	/**
	 * @return the root menu, holding the elements of the menu.
	 */
	public INsMenuModel getRootMenu()
	{
		return rootMenu;
	}

	public List<INsMenuElementModel> getMenuContent()
	{
		// A copy of the list is returned: changing it leaves the menu alone, but the elements
		// themselves are shared.
		return new ArrayList<INsMenuElementModel>(rootMenu.getMenuContent());
	}

	public void setMenuContent(List<INsMenuElementModel> menuContent)
	{
		setMenuContent(menuContent, null);
	}

	/**
	 * Replaces the elements of the root menu, a first element (the switch item of a menu button)
	 * being put before them.
	 * @param menuContent the new elements.
	 * @param first the element put first, null for none.
	 */
	public void setMenuContent(List<INsMenuElementModel> menuContent, INsMenuElementModel first)
	{
		List<INsMenuElementModel> content = new ArrayList<INsMenuElementModel>();
		if (first != null)
			content.add(first);
		if (menuContent != null)
			for (INsMenuElementModel element : menuContent)
				if (element != null && element != first)
					content.add(element);
		rootMenu.setMenuContent(content);
		refreshMenu();
	}

	public void attachMenuElement(INsMenuElementModel element)
	{
		attachMenuElement(-1, element);
	}

	/**
	 * Inserts an element in the root menu; a position out of bounds appends it. An element
	 * already in the tree is moved.
	 */
	public void attachMenuElement(int position, INsMenuElementModel element)
	{
		if (element == null)
			return;
		// The element leaves any sub-menu before insertion, so the position counts the root
		// content after that removal.
		removeFromTree(rootMenu, element);
		List<INsMenuElementModel> content = rootMenu.getMenuContent();
		if (position < 0 || position > content.size())
			content.add(element);
		else
			content.add(position, element);
		refreshMenu();
	}

	public void detachMenuElement(INsMenuElementModel element)
	{
		// A refresh happens only when the element was found somewhere in the tree.
		if (removeFromTree(rootMenu, element))
			refreshMenu();
	}

	/**
	 * Removes an element from the tree for good: its user data (the native element attached to
	 * it) is released.
	 */
	public void deleteMenuElement(INsMenuElementModel element)
	{
		if (element == null)
			return;
		boolean removed = removeFromTree(rootMenu, element);
		// The user data is released even when the element was not in the tree.
		element.setUserData(null);
		if (removed)
			refreshMenu();
	}

	public void deleteMenuContent()
	{
		// The live content of the root is cleared, not a copy.
		rootMenu.getMenuContent().clear();
		refreshMenu();
	}

	/**
	 * The changes are shown at once.
	 */
	public void refreshMenu()
	{
		refreshMenuImmediately();
	}

	/**
	 * Gives an id to the elements without one, so that the native menu can designate them.
	 */
	public void refreshMenuImmediately()
	{
		giveIds(rootMenu);
	}

	public INsMenuElementModel getMenuElement(String id)
	{
		if (id == null)
			return null;
		return findElement(rootMenu, id);
	}

	public List<INsMenuElementModel> saveMenuContent()
	{
		return getMenuContent();
	}

	public void restoreMenuContent(List<INsMenuElementModel> menuContent)
	{
		// The given list is copied, so later changes to it do not reach the menu.
		rootMenu.setMenuContent(menuContent == null ? new ArrayList<INsMenuElementModel>()
				: new ArrayList<INsMenuElementModel>(menuContent));
		refreshMenu();
	}

	private void giveIds(INsMenuModel menu)
	{
		for (INsMenuElementModel element : menu.getMenuContent())
		{
			// A null or empty id gets "#menu" and a counter that is never reset. The first two
			// such elements get "#menu1" and "#menu2", and after clearing, the next one gets
			// "#menu3".
			if (element.getId() == null || element.getId().isEmpty())
				element.setId("#menu" + (++lastGeneratedId));
			// Sub-menus are walked too, each element before its own content.
			if (element instanceof INsMenuModel)
				giveIds((INsMenuModel) element);
		}
	}

	private static INsMenuElementModel findElement(INsMenuModel menu, String id)
	{
		for (INsMenuElementModel element : menu.getMenuContent())
		{
			// Depth first: the first match in menu order is returned, a parent before its content.
			if (id.equals(element.getId()))
				return element;
			if (element instanceof INsMenuModel)
			{
				INsMenuElementModel found = findElement((INsMenuModel) element, id);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private static boolean removeFromTree(INsMenuModel menu, INsMenuElementModel element)
	{
		// Only the first occurrence, in the first menu found holding it, is removed.
		if (menu.getMenuContent().remove(element))
			return true;
		for (INsMenuElementModel child : menu.getMenuContent())
			if (child instanceof INsMenuModel && removeFromTree((INsMenuModel) child, element))
				return true;
		return false;
	}

	// ---------------------------------------------------------------------------------------------
	// Default models of the menu elements
	// ---------------------------------------------------------------------------------------------

	/**
	 * Base of the default menu elements: id, visibility, user data and custom properties.
	 */
	public abstract static class MenuElementModel implements INsMenuElementModel, Serializable
	{
		private static final long serialVersionUID = 1L;

		private String id;
		private boolean visible = true;
		private Object userData = null;
		private final Map<Object, Object> customProperties = new HashMap<Object, Object>();

		protected MenuElementModel(String id)
		{
			this.id = id;
		}

		public String getId()
		{
			return id;
		}

		public void setId(String id)
		{
			this.id = id;
		}

		public boolean isVisible()
		{
			return visible;
		}

		public void setVisible(boolean visible)
		{
			this.visible = visible;
		}

		public Object getUserData()
		{
			return userData;
		}

		public void setUserData(Object data)
		{
			userData = data;
		}

		public Object getCustomProperty(Object key)
		{
			return customProperties.get(key);
		}

		public void setCustomProperty(Object key, Object value)
		{
			// A null value removes the key, so an absent key and a null value both read as null.
			if (value == null)
				customProperties.remove(key);
			else
				customProperties.put(key, value);
		}

		@Override
		public String toString()
		{
			return getClass().getSimpleName() + "[" + id + "]";
		}
	}

	/**
	 * Caption, icon, enabled and checked states of an item or a sub-menu.
	 */
	public static abstract class CaptionedMenuElementModel extends MenuElementModel
	{
		private static final long serialVersionUID = 1L;

		private String caption;
		private String icon = null;
		private boolean enabled = true;
		private boolean checked = false;

		protected CaptionedMenuElementModel(String id, String caption)
		{
			super(id);
			this.caption = caption;
		}

		public String getCaption()
		{
			return caption;
		}

		public void setCaption(String caption)
		{
			this.caption = caption;
		}

		public String getIcon()
		{
			return icon;
		}

		public void setIcon(String icon)
		{
			this.icon = icon;
		}

		public boolean isEnabled()
		{
			return enabled;
		}

		public void setEnabled(boolean enabled)
		{
			this.enabled = enabled;
		}

		public boolean isChecked()
		{
			return checked;
		}

		public void setChecked(boolean checked)
		{
			this.checked = checked;
		}
	}

	/**
	 * Default item: caption, icon, enabled and checked states, shortcut suffix.
	 */
	public static class MenuItemModel extends CaptionedMenuElementModel implements INsMenuItemModel
	{
		private static final long serialVersionUID = 1L;

		private String shortCutSuffix = null;

		public MenuItemModel(String id, String caption)
		{
			super(id, caption);
		}

		public String getShortCutSuffix()
		{
			return shortCutSuffix;
		}

		public void setShortCutSuffix(String suffix)
		{
			shortCutSuffix = suffix;
		}
	}

	/**
	 * Default sub-menu: caption, icon, states and the list of its elements.
	 */
	public static class MenuModel extends CaptionedMenuElementModel implements INsMenuModel
	{
		private static final long serialVersionUID = 1L;

		private List<INsMenuElementModel> content = new ArrayList<INsMenuElementModel>();

		public MenuModel(String id, String caption)
		{
			super(id, caption);
		}

		public List<INsMenuElementModel> getMenuContent()
		{
			return content;
		}

		public void setMenuContent(List<INsMenuElementModel> content)
		{
			// A null content becomes an empty list. Any other list is kept as it is and not
			// copied.
			this.content = content == null ? new ArrayList<INsMenuElementModel>() : content;
		}
	}

	/**
	 * Default separator.
	 */
	public static class MenuSeparatorModel extends MenuElementModel implements INsMenuSeparatorModel
	{
		private static final long serialVersionUID = 1L;

		public MenuSeparatorModel(String id)
		{
			super(id);
		}
	}
}
