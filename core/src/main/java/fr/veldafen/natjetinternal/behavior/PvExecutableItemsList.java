package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsItemModel;
import fr.veldafen.natjet.behavior.INsWorkFlowable;

import java.util.List;
import java.util.Map;

/**
 * Rules of the lists of executable items (bullet list, tool bar): items made from couples,
 * search by id, selection of the item executed and its look.
 */
@NsCopyright
public class PvExecutableItemsList
{
	/** Suffix of the style of the selected item when it is highlighted. */
	public static final String HIGHLIGHT_STYLE_SUFFIX = "Selected";

	private PvExecutableItemsList()
	{
	}

	/**
	 * Appends an item made from a couple (its button included).
	 */
	@SuppressWarnings("unchecked")
	public static <M extends INsItemModel> void add(IPvExecutableItemsList<M> list, String option, Object data)
	{
		// The cast assumes createModel returns the item type of the list.
		M item = (M) list.createModel();
		item.setCaption(option);
		item.setData(data);
		list.internalAdd(item);
	}

	/**
	 * Inserts an item made from a couple (its button included).
	 */
	@SuppressWarnings("unchecked")
	public static <M extends INsItemModel> void add(IPvExecutableItemsList<M> list, int index, String option, Object data)
	{
		M item = (M) list.createModel();
		item.setCaption(option);
		item.setData(data);
		int count = list.internalGetItemsList().size();
		// An index out of bounds appends, as with the other insertions.
		if (index < 0 || index > count)
			list.internalAdd(item);
		else
			list.internalAdd(index, item);
	}

	/**
	 * Replaces the items: the couples and buttons of the list are removed, then each item is
	 * added with its couple.
	 */
	public static <M extends INsItemModel> void setItemsList(IPvExecutableItemsList<M> list, M[] items)
	{
		// The selection is cleared before the deletion. The previous button then gets its look
		// back while still in the list, and the selected event reports null.
		changeSelectedItem(list, null, false);
		list.deleteAll();
		if (items == null)
			return;
		for (M item : items)
		{
			// Null items are skipped.
			if (item == null)
				continue;
			// Each item is added right after its couple, so both are added in the same order.
			PvAssociatable.insertAtEnd(list, item.getCaption(), item.getData());
			list.internalAdd(item);
		}
	}

	/** @return the index of the item of the given id, -1 when none. */
	public static <M extends INsItemModel> int getItemIndex(IPvExecutableItemsList<M> list, String id)
	{
		if (id == null)
			return -1;
		List<M> items = list.internalGetItemsList();
		for (int index = 0; index < items.size(); index++)
			if (id.equals(items.get(index).getId()))
				return index;
		return -1;
	}

	/** @return the index of the item itself (not an equal one), -1 when none. */
	public static <M extends INsItemModel> int getItemIndex(IPvExecutableItemsList<M> list, M item)
	{
		if (item == null)
			return -1;
		List<M> items = list.internalGetItemsList();
		for (int index = 0; index < items.size(); index++)
			if (items.get(index) == item)
				return index;
		return -1;
	}

	/** @return the index of the item of the given id, -1 when none. */
	public static <M extends INsItemModel> int indexOf(IPvExecutableItemsList<M> list, String id)
	{
		return getItemIndex(list, id);
	}

	/** @return the index of the item, -1 when none. */
	public static <M extends INsItemModel> int indexOf(IPvExecutableItemsList<M> list, M item)
	{
		return getItemIndex(list, item);
	}

	/** @return the item of the given id, null when none. */
	public static <M extends INsItemModel> M getItem(IPvExecutableItemsList<M> list, String id)
	{
		int index = getItemIndex(list, id);
		return index < 0 ? null : list.internalGetItemsList().get(index);
	}

	/**
	 * Changes the selected item. The buttons of the previous and the new selected items get their
	 * look again (disabled or highlighted selection); the selected event is fired when the
	 * selection changes, and the executed event when the user chose the item.
	 * @param item the item, null to clear the selection.
	 * @param fromGui true when the user chose the item.
	 */
	public static <M extends INsItemModel> void changeSelectedItem(IPvExecutableItemsList<M> list, M item, boolean fromGui)
	{
		M previous = list.getSelected();
		list.setExecutableItem(item);

		// Looks are updated only when they depend on the selection. The previous item is updated
		// only while it is still in the list.
		if (previous != item && (list.isDisableSelectedItem() || list.isHighlightSelectedItem()))
		{
			if (previous != null && getItemIndex(list, previous) >= 0)
				list.update(previous);
			if (item != null)
				list.update(item);
		}

		// A user choosing the already selected item still fires the selected event. The executed
		// event is fired only for a user choice of a non-null item.
		if (previous != item || fromGui)
			list.fireSelectedEvent(item, fromGui);
		if (fromGui && item != null)
			list.fireExecutedEvent(item, fromGui);
	}

	/**
	 * @return true when the button of the item can be used: the item is enabled, and it is not
	 *         the selected item of a list disabling it.
	 */
	public static <M extends INsItemModel> boolean getCurrentEnabled(IPvExecutableItemsList<M> list, M item)
	{
		if (!item.isEnabled())
			return false;
		return !(list.isDisableSelectedItem() && item == list.getSelected());
	}

	/**
	 * @return the style of the button of the item: its own style or the style of the list, with
	 *         the suffix {@value #HIGHLIGHT_STYLE_SUFFIX} for the selected item of a list
	 *         highlighting it.
	 */
	public static <M extends INsItemModel> String getCurrentStyleName(IPvExecutableItemsList<M> list, M item)
	{
		String style = item.getStyleName() != null ? item.getStyleName() : list.getStyleName();
		if (list.isHighlightSelectedItem() && item == list.getSelected())
			return (style == null ? "" : style) + HIGHLIGHT_STYLE_SUFFIX;
		return style;
	}

	/**
	 * A view of the workflow is shown: the item leading to it (by its transition, or by an id
	 * equal to the name of the view) becomes the selected one.
	 */
	public static <M extends INsItemModel> void setWorkFlowState(IPvExecutableItemsList<M> list, Integer userTag,
			String oldView, String newView, String transition, Map<String, ?> flowData)
	{
		for (M item : list.internalGetItemsList())
		{
			// Items that are not workflowable match only by id. The first matching item is
			// selected, and no match leaves the selection unchanged.
			boolean byTransition = transition != null && item instanceof INsWorkFlowable
					&& transition.equals(((INsWorkFlowable) item).getTransition());
			boolean byView = newView != null && newView.equals(item.getId());
			if (byTransition || byView)
			{
				changeSelectedItem(list, item, false);
				return;
			}
		}
	}
}
