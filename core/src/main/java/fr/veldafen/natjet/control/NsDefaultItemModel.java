/*
 * Holds what is shown for one item and how it behaves: identifier, caption, carried data, four
 * icons, tooltip, visibility, enablement, style, button type, icon position and shortcut suffix.
 * Each setter stores its value as given, with no check or copy. The list showing the item reads
 * these through the getters, and toString gives the text of the item.
 */
package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsIconPositionable;
import fr.veldafen.natjet.behavior.INsItemModel;

import java.io.Serializable;

/**
 * Item of a list of executable items (bullet list, toolbar) holding what it is given. A null
 * button type or icon position follows the list's one.
 */
@NsCopyright
public class NsDefaultItemModel implements INsItemModel, Serializable
{
	/**
	 * Version checked when a serialized item is read back; changing it makes items serialized
	 * before unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String caption;
	private Object data;
	private String icon;
	private String rolloverIcon;
	private String pressedIcon;
	private String disabledIcon;
	private String tooltip;
	/**
	 * Visible and enabled start true, so a new item is shown and usable until told otherwise.
	 */
	private boolean visible = true;
	private boolean enabled = true;
	private String styleName;
	/**
	 * Button type and icon position start null; only the setters give them a value.
	 */
	private INsPushButton.PushButtonType pushButtonType;
	private INsIconPositionable.IconPosition iconPosition;
	private String shortCutSuffix;

	/**
	 * Item without identifier nor caption.
	 */
	public NsDefaultItemModel()
	{
	}

	/**
	 * @param id identifier of the item.
	 * @param caption caption of the item.
	 */
	public NsDefaultItemModel(String id, String caption)
	{
		// Delegates to the three-argument constructor so that the item carries no data.
		this(id, caption, null);
	}

	/**
	 * @param id identifier of the item.
	 * @param caption caption of the item.
	 * @param data data carried by the item.
	 */
	public NsDefaultItemModel(String id, String caption, Object data)
	{
		this.id = id;
		this.caption = caption;
		this.data = data;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getCaption()
	{
		return caption;
	}

	public void setCaption(String caption)
	{
		this.caption = caption;
	}

	public Object getData()
	{
		return data;
	}

	public void setData(Object data)
	{
		this.data = data;
	}

	public String getIcon()
	{
		return icon;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	public String getRolloverIcon()
	{
		return rolloverIcon;
	}

	public void setRolloverIcon(String rolloverIcon)
	{
		this.rolloverIcon = rolloverIcon;
	}

	public String getPressedIcon()
	{
		return pressedIcon;
	}

	public void setPressedIcon(String pressedIcon)
	{
		this.pressedIcon = pressedIcon;
	}

	public String getDisabledIcon()
	{
		return disabledIcon;
	}

	public void setDisabledIcon(String disabledIcon)
	{
		this.disabledIcon = disabledIcon;
	}

	public String getTooltip()
	{
		return tooltip;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public String getStyleName()
	{
		return styleName;
	}

	public void setStyleName(String styleName)
	{
		this.styleName = styleName;
	}

	public INsPushButton.PushButtonType getPushButtonType()
	{
		return pushButtonType;
	}

	public void setPushButtonType(INsPushButton.PushButtonType pushButtonType)
	{
		this.pushButtonType = pushButtonType;
	}

	public INsIconPositionable.IconPosition getIconPosition()
	{
		return iconPosition;
	}

	public void setIconPosition(INsIconPositionable.IconPosition iconPosition)
	{
		this.iconPosition = iconPosition;
	}

	public String getShortCutSuffix()
	{
		return shortCutSuffix;
	}

	public void setShortCutSuffix(String shortCutSuffix)
	{
		this.shortCutSuffix = shortCutSuffix;
	}

	@Override
	public String toString()
	{
		// The caption wins whenever it is not null, even when it is empty; otherwise
		// String.valueOf gives the identifier, and "null" when it is null too. Example: id "save"
		// with a null caption gives "save".
		return caption == null ? String.valueOf(id) : caption;
	}
}
