package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsExecutable;
import fr.veldafen.natjet.behavior.INsIconPositionable;
import fr.veldafen.natjet.behavior.INsItemModel;
import fr.veldafen.natjet.behavior.INsMultiRowable;
import fr.veldafen.natjet.behavior.INsSelectionable;
import fr.veldafen.natjet.control.INsPushButton;
import fr.veldafen.natjet.control.NsDefaultItemModel;

import java.util.List;

/**
 * Implementation side of a list of executable items (bullet list, tool bar): each item is a
 * button; the item chosen is the selected one and fires the selected and executed events.
 *
 * @param <M> type of the items.
 */
@NsCopyright
public interface IPvExecutableItemsList<M extends INsItemModel>
		extends INsExecutable, INsSelectionable<String, M>, INsMultiRowable<Object>, IPvAssociatable,
		IPvWorkFlowSettable
{
	/** @return the data of the selected item as a string, null when none. */
	String getValue();

	/** Selects the item whose data, as a string, is the given text. */
	void setValue(String value);

	/** @return a new item of the type of the list, for the couples inserted. */
	NsDefaultItemModel createModel();

	/** @return a copy of the items. */
	M[] getItemsList();

	/** Replaces the items. */
	void setItemsList(List<M> itemsList);

	/** @return the item of the given id, null when none. */
	M getItem(String id);

	/** @return the index of the item of the given id, -1 when none. */
	int indexOf(String id);

	/** @return the index of the item, -1 when none. */
	int indexOf(M item);

	/** Shows the changes made to the item of the given id. */
	void update(String id);

	/** Shows the changes made to an item. */
	void update(M item);

	/** Shows the changes made to every item. */
	void update();

	/** @return true when the selected item is disabled. */
	boolean isDisableSelectedItem();

	/** @param disableSelectedItem true to disable the selected item. */
	void setDisableSelectedItem(boolean disableSelectedItem);

	/** @return true when the selected item is highlighted. */
	boolean isHighlightSelectedItem();

	/** @param highlightSelectedItem true to highlight the selected item. */
	void setHighlightSelectedItem(boolean highlightSelectedItem);

	/** @param type how the items are drawn. */
	void setPushButtonType(INsPushButton.PushButtonType type);

	/** @param position position of the icons of the items relative to their text. */
	void setIconPosition(INsIconPositionable.IconPosition position);

	/** @return the items themselves (not a copy), in order. */
	List<M> internalGetItemsList();

	/** Appends an item and its button. */
	void internalAdd(M item);

	/** Inserts an item and its button. */
	void internalAdd(int index, M item);

	/** Records the selected item, without any other effect. */
	void setExecutableItem(M selectableItem);

	/** Fires the selected event for an item, when listened to. */
	void fireSelectedEvent(M item, boolean fromGui);

	/** Fires the executed event for an item, when listened to. */
	void fireExecutedEvent(M item, boolean fromGui);
}
