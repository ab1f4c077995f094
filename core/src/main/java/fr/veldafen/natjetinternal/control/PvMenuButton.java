package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsIconPositionable;
import fr.veldafen.natjet.behavior.INsMenuElementModel;
import fr.veldafen.natjet.behavior.INsMenuItemModel;
import fr.veldafen.natjet.behavior.INsMenuModel;
import fr.veldafen.natjet.control.INsMenuButton;
import fr.veldafen.natjetinternal.behavior.PvMenuParent;
import fr.veldafen.natjetinternal.behavior.PvWidget;
import fr.veldafen.natjetinternal.util.PvTools;
import fr.veldafen.tools.layout.Position;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * State of a menu button that does not depend on the display: its menu type, the selected item
 * (kept by id) and, in Switch mode, the switch item standing for the button itself at the head of
 * the menu. The caption and the icon shown are those of the selected item in Switch mode, those of
 * the button otherwise.
 */
@NsCopyright
public class PvMenuButton implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Custom properties given to the switch item.
	 */
	public enum MenuButtonItemsCustomProperties
	{
		/** Boolean.TRUE on the switch item (its shortcut is the one of the button, without prefix). */
		DefaultMenuButtonItem,
		/** Transition of the button. */
		Transition,
		/** Transition type of the button. */
		TransitionType
	}

	private final IPvMenuButton button;
	/**
	 * Execute is also the fallback for a null type. setDefaultProperties puts Open on the control.
	 */
	private INsMenuButton.MenuType menuType = INsMenuButton.MenuType.Execute;
	private boolean hideSwitched = false;
	private boolean itemIconPositionAsButton = false;
	/**
	 * Never null: the setter turns null into "".
	 */
	private String shortCutPrefix = "";
	private String caption = null;
	private String icon = null;
	/**
	 * The selection is kept by id and resolved on each read, so it survives a rebuilt menu whose
	 * ids match.
	 */
	private String selectedId = null;
	private PvMenuParent.MenuItemModel switchItem = null;
	/**
	 * The id of the one item this object hid, so that item can be shown again later.
	 */
	private String hiddenId = null;

	/**
	 * @param button the menu button.
	 */
	public PvMenuButton(IPvMenuButton button)
	{
		this.button = button;
	}

	// ---------------------------------------------------------------------------------------------
	// Properties
	// ---------------------------------------------------------------------------------------------

	/**
	 * Menu opened by a click, items placed as usual, no shortcut prefix.
	 */
	public static void setDefaultProperties(IPvMenuButton ctrl)
	{
		PvWidget.setDefaultProperties(ctrl);
		// The shared button defaults come before the menu button values, so the values below win.
		PvPushButton.setButtonDefaults(ctrl);
		ctrl.setIconPosition(INsIconPositionable.IconPosition.Left);
		ctrl.setMenuType(INsMenuButton.MenuType.Open);
		ctrl.setHideSwitched(false);
		ctrl.setItemIconPositionAsButton(false);
		ctrl.setShortCutPrefix("");
	}

	/**
	 * Applies the properties present in the map (and the shared button keys).
	 */
	public static void setLoadProperties(IPvMenuButton ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
		// The shared executable button keys are applied before the menu button keys.
		PvPushButton.setExecutableButtonProperties(ctrl, loadProperties);
		if (propertyExist(loadProperties, INsMenuButton.properties.MenuType))
			ctrl.setMenuType(getEnumProperty(loadProperties, INsMenuButton.properties.MenuType, INsMenuButton.MenuType.class));
		if (propertyExist(loadProperties, INsMenuButton.properties.MenuColumns))
			ctrl.setMenuColumns(getIntProperty(loadProperties, INsMenuButton.properties.MenuColumns));
		if (propertyExist(loadProperties, INsMenuButton.properties.ArrowPosition))
			ctrl.setArrowPosition(getEnumProperty(loadProperties, INsMenuButton.properties.ArrowPosition, Position.class));
		if (propertyExist(loadProperties, INsMenuButton.properties.HideSwitched))
			ctrl.setHideSwitched(getBooleanProperty(loadProperties, INsMenuButton.properties.HideSwitched));
		if (propertyExist(loadProperties, INsMenuButton.properties.ItemIconPositionAsButton))
			ctrl.setItemIconPositionAsButton(getBooleanProperty(loadProperties, INsMenuButton.properties.ItemIconPositionAsButton));
		if (propertyExist(loadProperties, INsMenuButton.properties.ShortCutPrefix))
			ctrl.setShortCutPrefix(getTextProperty(loadProperties, INsMenuButton.properties.ShortCutPrefix));
	}

	// ---------------------------------------------------------------------------------------------
	// Menu type and switch item
	// ---------------------------------------------------------------------------------------------

	public INsMenuButton.MenuType getMenuType()
	{
		return menuType;
	}

	/**
	 * Switch mode makes the switch item (the caller puts it back at the head of the menu); other
	 * modes drop it.
	 */
	public void setMenuType(INsMenuButton.MenuType menuType)
	{
		// Null falls back to Execute.
		this.menuType = menuType == null ? INsMenuButton.MenuType.Execute : menuType;
		if (this.menuType == INsMenuButton.MenuType.Switch)
		{
			// The switch item is kept across repeated Switch calls, so its id and any selection of
			// it survive.
			if (switchItem == null)
			{
				// The id starts as null; updateSwitchItem gives it the button name.
				switchItem = new PvMenuParent.MenuItemModel(null, null);
				switchItem.setCustomProperty(MenuButtonItemsCustomProperties.DefaultMenuButtonItem, Boolean.TRUE);
			}
			updateSwitchItem();
		}
		else
		{
			// Leaving Switch mode removes the switch item, so a selection pointing at it is
			// cleared.
			if (switchItem != null && PvTools.equals(selectedId, switchItem.getId()))
				selectedId = null;
			switchItem = null;
		}
		// Hiding applies only in Switch mode, so a type change may show the hidden item again or
		// hide the selected one.
		applyHideSwitched();
	}

	/**
	 * @return the item standing for the button at the head of the menu in Switch mode, null in
	 *         the other modes.
	 */
	public INsMenuItemModel getSwitchItem()
	{
		return switchItem;
	}

	/**
	 * Gives the switch item the name, caption, icon, shortcut and transition of the button.
	 */
	public void updateSwitchItem()
	{
		if (switchItem == null)
			return;
		// Whether the switch item is selected must be read before its id changes below.
		boolean selected = selectedId != null && PvTools.equals(selectedId, switchItem.getId());
		switchItem.setId(button.getName());
		switchItem.setCaption(caption);
		switchItem.setIcon(icon);
		// The shortcut is the button's own, with no prefix.
		switchItem.setShortCutSuffix(button.getShortCut());
		switchItem.setCustomProperty(MenuButtonItemsCustomProperties.Transition, button.getTransition());
		switchItem.setCustomProperty(MenuButtonItemsCustomProperties.TransitionType, button.getTransitionType());
		// The id follows the name of the button
		if (selected)
			selectedId = switchItem.getId();
	}

	public boolean isHideSwitched()
	{
		return hideSwitched;
	}

	/** In Switch mode, the selected item is hidden in the menu. */
	public void setHideSwitched(boolean hidden)
	{
		hideSwitched = hidden;
		applyHideSwitched();
	}

	/**
	 * Shows again the item hidden before, and hides the selected one when asked.
	 */
	private void applyHideSwitched()
	{
		// The item hidden before is shown again first, so at most one item is hidden at a time.
		if (hiddenId != null)
		{
			INsMenuElementModel hidden = button.getMenuElement(hiddenId);
			// That item may have left the menu; its id is dropped either way.
			if (hidden != null)
				hidden.setVisible(true);
			hiddenId = null;
		}
		if (hideSwitched && menuType == INsMenuButton.MenuType.Switch)
		{
			INsMenuItemModel selected = getSelected();
			// Only a visible item is hidden and recorded, so an item hidden by other code is never
			// shown again here.
			if (selected != null && selected.isVisible())
			{
				selected.setVisible(false);
				hiddenId = selected.getId();
			}
		}
	}

	public boolean isItemIconPositionAsButton()
	{
		return itemIconPositionAsButton;
	}

	public void setItemIconPositionAsButton(boolean asButton)
	{
		itemIconPositionAsButton = asButton;
	}

	public String getShortCutPrefix()
	{
		return shortCutPrefix;
	}

	public void setShortCutPrefix(String prefix)
	{
		// Null is kept as "", so the prefix is never null.
		shortCutPrefix = prefix == null ? "" : prefix;
	}

	// ---------------------------------------------------------------------------------------------
	// Caption and icon shown
	// ---------------------------------------------------------------------------------------------

	/**
	 * @return the caption to show: the one of the selected item in Switch mode, the one of the
	 *         button otherwise.
	 */
	public String getCaption()
	{
		// In Switch mode with no selected item found, the button's own caption is shown.
		INsMenuItemModel selected = menuType == INsMenuButton.MenuType.Switch ? getSelected() : null;
		return selected != null ? selected.getCaption() : caption;
	}

	/** @param caption caption of the button itself. */
	public void setCaption(String caption)
	{
		this.caption = caption;
		// This keeps the switch item's caption in step with the button.
		updateSwitchItem();
	}

	/**
	 * @return the icon to show: the one of the selected item in Switch mode, the one of the button
	 *         otherwise.
	 */
	public String getIcon()
	{
		INsMenuItemModel selected = menuType == INsMenuButton.MenuType.Switch ? getSelected() : null;
		return selected != null ? selected.getIcon() : icon;
	}

	/** @param icon icon of the button itself. */
	public void setIcon(String icon)
	{
		this.icon = icon;
		// This keeps the switch item's icon in step with the button.
		updateSwitchItem();
	}

	// ---------------------------------------------------------------------------------------------
	// Selection
	// ---------------------------------------------------------------------------------------------

	/**
	 * @return the item of the menu (at any depth) of this id, null when none or not an item.
	 */
	public INsMenuItemModel getItem(String id)
	{
		INsMenuElementModel element = button.getMenuElement(id);
		return element instanceof INsMenuItemModel ? (INsMenuItemModel) element : null;
	}

	public String getSelectedId()
	{
		return selectedId;
	}

	/** Records the id of the selected item as it is (the item may not be in the menu yet). */
	public void setSelectedId(String id)
	{
		// The id is not checked against the menu; getSelected gives null until an item with this
		// id exists.
		selectedId = id;
		// A new selection moves the hidden item along with it.
		applyHideSwitched();
	}

	/** @return the selected item, null when none or no longer in the menu. */
	public INsMenuItemModel getSelected()
	{
		return selectedId == null ? null : getItem(selectedId);
	}

	public void setSelected(INsMenuItemModel item)
	{
		setSelectedId(item == null ? null : item.getId());
	}

	/** @return the id of the selected item, null when none. */
	public String getSelectedObject()
	{
		// An id that is recorded but not found in the menu gives null here, unlike getSelectedId.
		return getSelected() == null ? null : selectedId;
	}

	/** Selects the item of this id, nothing when there is none. */
	public void setSelectedObject(String id)
	{
		// An unknown id clears the selection.
		setSelected(getItem(id));
	}

	public boolean isSelected()
	{
		return getSelected() != null;
	}

	public boolean isSelectedObject(String id)
	{
		// A null id is never the selected one.
		return id != null && id.equals(getSelectedObject());
	}

	public void clearSelection()
	{
		setSelectedId(null);
	}

	/** @return the caption of the selected item, null when none. */
	public String getText()
	{
		INsMenuItemModel selected = getSelected();
		return selected == null ? null : selected.getCaption();
	}

	/** Selects the first item of the menu of this caption; none clears the selection. */
	public void setText(String text)
	{
		// A null text clears the selection.
		setSelected(text == null ? null : findByCaption(button.getMenuContent(), text));
	}

	/**
	 * Depth first: a submenu is searched where it stands, so a match in an earlier submenu beats a
	 * later top-level item.
	 */
	private static INsMenuItemModel findByCaption(List<INsMenuElementModel> content, String text)
	{
		if (content == null)
			return null;
		for (INsMenuElementModel element : content)
		{
			if (element instanceof INsMenuItemModel && text.equals(((INsMenuItemModel) element).getCaption()))
				return (INsMenuItemModel) element;
			if (element instanceof INsMenuModel)
			{
				INsMenuItemModel found = findByCaption(((INsMenuModel) element).getMenuContent(), text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** @return the id of the selected item. */
	public Object getStateValue()
	{
		return getSelectedObject();
	}

	/** Selects the item of the id given (String), clears the selection for null. */
	public void setStateValue(Object value)
	{
		// Values of any other type are ignored and the selection stays as it is.
		if (value instanceof String || value == null)
			setSelectedObject((String) value);
	}
}
