package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsButton;
import fr.veldafen.natjet.behavior.INsIconPositionable;
import fr.veldafen.natjet.behavior.INsMenuCarrying;
import fr.veldafen.natjet.behavior.INsMenuItemModel;
import fr.veldafen.natjet.behavior.INsSelectionable;
import fr.veldafen.natjet.behavior.INsTextable;
import fr.veldafen.natjet.behavior.INsTransparencySettable;
import fr.veldafen.natjet.behavior.INsWorkFlowable;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;
import fr.veldafen.tools.layout.Position;

/**
 * Menu button: a button carrying a drop-down menu. The selected item is the last item chosen
 * (the object of a selection is the id of the item); its caption is the text of the button.
 */
@NsCopyright
public interface INsMenuButton extends INsButton, INsIconPositionable, INsTransparencySettable, INsWorkFlowable,
		INsMenuCarrying, INsSelectionable<String, INsMenuItemModel>, INsTextable
{
	/**
	 * Property keys of the menu button (the shared button keys are those of
	 * {@link INsPushButton.properties}).
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * These keys add to the shared button keys of INsPushButton.properties. MenuType holds a
		 * constant of the nested MenuType enum, and MenuColumns holds the column count.
		 * HideSwitched matters only when MenuType is Switch. ArrowPosition holds a Position, and
		 * ShortCutPrefix holds the String put before the shortcuts of the items.
		 */
		MenuType, MenuColumns, ArrowPosition, HideSwitched, ItemIconPositionAsButton, ShortCutPrefix
	}

	/**
	 * What a click on the button does.
	 */
	enum MenuType
	{
		/** The button fires its own event; its arrow opens the menu. */
		Execute,
		/** The button opens the menu. */
		Open,
		/**
		 * The button shows the caption and icon of the selected item and executes it; choosing an
		 * item in the menu selects it. The menu starts with an item standing for the button itself.
		 */
		Switch
	}

	/** @return what a click on the button does. */
	MenuType getMenuType();

	/** @param menuType what a click on the button does. */
	void setMenuType(MenuType menuType);

	/** @return the number of columns of the menu. */
	int getMenuColumns();

	/** @param columns number of columns of the menu. */
	void setMenuColumns(int columns);

	/** @return the place of the drop-down arrow. */
	Position getArrowPosition();

	/** @param position place of the drop-down arrow. */
	void setArrowPosition(Position position);

	/** @return true when, in Switch mode, the selected item is hidden in the menu. */
	boolean isHideSwitched();

	/** @param hidden true to hide, in Switch mode, the selected item in the menu. */
	void setHideSwitched(boolean hidden);

	/** @return true when the items place their icon as the button does. */
	boolean isItemIconPositionAsButton();

	/** @param asButton true to place the icon of the items as the button does. */
	void setItemIconPositionAsButton(boolean asButton);

	/** @return the prefix of the shortcuts of the items. */
	String getShortCutPrefix();

	/** @param prefix prefix of the shortcuts of the items. */
	void setShortCutPrefix(String prefix);
}
