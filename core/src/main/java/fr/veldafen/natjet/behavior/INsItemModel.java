package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsPushButton;

/**
 * Item of an executable items list (bullet list, tool bar): a button with its caption, icons,
 * data and shortcut.
 */
@NsCopyright
public interface INsItemModel
{
	/** @return the id of the item. */
	String getId();

	/** @return the caption. */
	String getCaption();

	/** @param caption the caption. */
	void setCaption(String caption);

	/** @return the data attached to the item. */
	Object getData();

	/** @param data the data attached to the item. */
	void setData(Object data);

	/** @return the path of the icon, null when none. */
	String getIcon();

	/** @return the path of the icon shown under the pointer, null when none. */
	String getRolloverIcon();

	/** @return the path of the icon shown while pressed, null when none. */
	String getPressedIcon();

	/** @return the path of the icon shown while disabled, null when none. */
	String getDisabledIcon();

	/** @return the tool tip. */
	String getTooltip();

	/** @return true when the item is shown. */
	boolean isVisible();

	/** @return true when the item can be executed. */
	boolean isEnabled();

	/** @return the name of the style of the item, null for the style of the list. */
	String getStyleName();

	/** @return the aspect of the button, null for the aspect of the list. */
	INsPushButton.PushButtonType getPushButtonType();

	/** @return the position of the icon, null for the position of the list. */
	INsIconPositionable.IconPosition getIconPosition();

	/** @return the end of the shortcut, appended to the shortcut prefix of the list. */
	String getShortCutSuffix();
}
