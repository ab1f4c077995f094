package fr.veldafen.natjetinternal.application;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.application.NsLocaleBundle;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsMenuElementModel;
import fr.veldafen.natjet.behavior.INsMenuItemModel;
import fr.veldafen.natjet.behavior.INsMenuModel;
import fr.veldafen.natjet.window.NsForm;

import java.io.Serializable;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keys of translation given to the controls of an application instance: the key of the text of
 * a control (index {@link #OwnText}), the keys of its indexed texts (columns, tabs, items), the
 * keys of its header groups; the keys of the menu elements are kept in the elements.
 */
@NsCopyright
public final class PvLocaleBundle {

	/** Index of the key of the text of the control itself */
	public static final int OwnText = -1;

	/** Custom property of a menu element holding its key of translation */
	public static final String MenuElementKeyProperty = "NsLocalizedKey";

	private PvLocaleBundle() {
	}

	/**
	 * Keys of the controls of an application instance.
	 */
	public static class LocalizedKeys implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Controls are matched by reference, not equals. The inner maps are TreeMaps sorted by
		 * index, so OwnText (-1) comes first.
		 */
		private final Map<INsComponent, Map<Integer, String>> keys = new IdentityHashMap<INsComponent, Map<Integer, String>>();
		private final Map<INsComponent, Map<Integer, String>> headerGroupKeys = new IdentityHashMap<INsComponent, Map<Integer, String>>();
	}

	private static LocalizedKeys getKeys(boolean create) {
		// With create false this is null when no instance is active or no key was ever set. With
		// create true, having no active instance throws ENsInternalError.
		return (LocalizedKeys) PvAppInstance.getObject(LocalizedKeys.class, create);
	}

	/**
	 * @param component A control
	 * @param index Index of the text, {@link #OwnText} for the text of the control
	 * @param key Key of translation, null to remove it
	 */
	public static void setLocalizedKey(INsComponent component, int index, String key) {
		// The store is created even when a key is only being removed.
		LocalizedKeys all = getKeys(true);
		Map<Integer, String> keys = all.keys.get(component);
		if (key == null) {
			if (keys != null)
				keys.remove(index);
			// The control's map stays in the store, possibly empty, after its last key is removed.
			return;
		}
		if (keys == null) {
			keys = new TreeMap<Integer, String>();
			all.keys.put(component, keys);
		}
		keys.put(index, key);
	}

	/**
	 * @return The keys of a control by index of text (a copy), empty if none
	 */
	public static Map<Integer, String> getLocalizedKeys(INsComponent component) {
		LocalizedKeys all = getKeys(false);
		Map<Integer, String> keys = all == null ? null : all.keys.get(component);
		// A copy is returned, so changes made by the caller never reach the store.
		return keys == null ? new TreeMap<Integer, String>() : new TreeMap<Integer, String>(keys);
	}

	/**
	 * Removes the key of an indexed text of a control (the other indexes keep their key).
	 */
	public static void removeIndexedLocalizedKey(INsComponent component, int index) {
		LocalizedKeys all = getKeys(false);
		Map<Integer, String> keys = all == null ? null : all.keys.get(component);
		if (keys != null)
			keys.remove(index);
	}

	/**
	 * Removes the keys of every indexed text of a control (the key of its own text stays).
	 */
	public static void removeAllIndexedLocalizedKey(INsComponent component) {
		LocalizedKeys all = getKeys(false);
		Map<Integer, String> keys = all == null ? null : all.keys.get(component);
		if (keys != null)
			keys.keySet().removeIf(index -> index != OwnText);
	}

	/** Removes the keys of the header groups of a table */
	public static void removeTableHeaderGroupLocalizedKey(INsComponent component) {
		LocalizedKeys all = getKeys(false);
		if (all != null)
			all.headerGroupKeys.remove(component);
	}

	/**
	 * Translates the captions of a menu and of the elements it holds that have a key.
	 * @param form Form of the menu
	 * @param component Control of the menu, null for the context menu of the form
	 * @param element Menu or menu element
	 */
	public static void localizeMenuElement(NsForm form, INsComponent component, INsMenuElementModel element) {
		if (element == null)
			return;
		Object key = element.getCustomProperty(MenuElementKeyProperty);
		if (key != null) {
			String text = NsLocaleBundle.getString(key.toString());
			if (element instanceof INsMenuModel)
				((INsMenuModel) element).setCaption(text);
			else if (element instanceof INsMenuItemModel)
				((INsMenuItemModel) element).setCaption(text);
		}
		// Children are translated even when this element has no key. form and component are passed
		// down unchanged.
		if (element instanceof INsMenuModel && ((INsMenuModel) element).getMenuContent() != null)
			for (INsMenuElementModel child : ((INsMenuModel) element).getMenuContent())
				localizeMenuElement(form, component, child);
	}

	/**
	 * @return true when the panel of edition of the translations is on
	 */
	public static boolean isLocalizePanelActivated() {
		return PvConfigEntry.UsageSettings.LocalizePanelActivated.isSelected();
	}
}
