package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsExecutable;
import fr.veldafen.natjet.behavior.INsIconPositionable;
import fr.veldafen.natjet.behavior.INsMultiRowable;
import fr.veldafen.natjet.behavior.INsSelectionable;
import fr.veldafen.natjet.behavior.INsTextable;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

import java.util.List;

/**
 * Bullet list: items shown as links at nesting levels; a click selects and executes an item (the
 * object of a selection is the id of the item).
 */
@NsCopyright
public interface INsBulletList extends INsExecutable, INsSelectionable<String, INsBulletItemModel>,
		INsMultiRowable<Object>, INsTextable, INsIconPositionable
{
	/**
	 * Property keys of the bullet list. The keys are shared with the toolbar.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * These keys are shared with the toolbar, so renaming a constant changes the key both
		 * controls read from their property maps. A null PushButtonType is read as Url.
		 * DisableSelectedItem and HighlightSelectedItem act on the selected item only.
		 */
		PushButtonType, IconPosition, DisableSelectedItem, HighlightSelectedItem, NoFocusOnPointer, ShortCut,
		/**
		 * The same key name exists in the combo box properties, where it names the code array
		 * parameter that fills the list.
		 */
		CodeArray
	}

	/** @return a copy of the items. */
	INsBulletItemModel[] getItemsList();

	/** Replaces the items. */
	void setItemsList(List<INsBulletItemModel> itemsList);

	/** @return the item of the given id, null when none. */
	INsBulletItemModel getItem(String id);

	/** @return the data of the selected item, null when none. */
	Object getData();

	/** Selects the item carrying the given data. */
	void setData(Object value);

	/** @return the text form of the data of the selected item, null when none. */
	String getValue();

	/** Selects the item whose data has this text form. */
	void setValue(String value);

	/** @return how the items are drawn. */
	INsPushButton.PushButtonType getPushButtonType();

	/** @param type how the items are drawn (null for Url). */
	void setPushButtonType(INsPushButton.PushButtonType type);

	/** @return true when the selected item is disabled. */
	boolean isDisableSelectedItem();

	/** @param disableSelectedItem true to disable the selected item. */
	void setDisableSelectedItem(boolean disableSelectedItem);

	/** @return true when the selected item is highlighted. */
	boolean isHighlightSelectedItem();

	/** @param highlightSelectedItem true to highlight the selected item. */
	void setHighlightSelectedItem(boolean highlightSelectedItem);

	/** @return the width taken by the list in pixels. */
	int getPreferredWidth();
}
