package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsIconable;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjet.behavior.INsTextable;
import fr.veldafen.natjet.behavior.INsWriteable;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

import java.util.Collection;

/**
 * Suggest field: a text field proposing, while the user types, the entries of a list (filled by
 * the application on an NsSuggestFieldEvent). The icon is the one of the drop-down button.
 */
@NsCopyright
public interface INsSuggestField extends INsComponent, INsTextable, INsWriteable, INsTextAlignable, INsIconable
{
	/**
	 * Property keys of the suggest field (the shared text keys are those of
	 * {@link INsTextField.properties}).
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * PopupMaximumSize limits the entries shown at once, and MaximumSuggestListSize limits the
		 * entries of a list. A list is asked only once MinimumCharsBeforeSuggest characters are
		 * typed, after SuggestListUpdateDelay milliseconds.
		 */
		PopupMaximumSize, MinimumCharsBeforeSuggest, MaximumSuggestListSize, SuggestListUpdateDelay,
		/**
		 * With SelectOnlyFromSuggestList, only an entry of the list may be kept.
		 * NoMatchingOptionMessage is shown when no entry matches. With UseCache, the lists
		 * received are kept per typed text until clearCache is called.
		 */
		MatchOnlyFromStart, SelectOnlyFromSuggestList, NoMatchingOptionMessage, UseCache, DropdownWidth,
		/**
		 * DropdownWidth is in pixels. SuggestAllOnDropDown makes the drop-down button show every
		 * entry. EntryNoScroll keeps the list from scrolling.
		 */
		SuggestAllOnDropDown, EntryNoScroll
	}

	/** @param list entries proposed before the application gives others. */
	void setSuggestList(Collection<String> list);

	/** Puts in the field the entry of the given index of the list. */
	void setSelected(int index);

	/** @param message text shown when no entry matches. */
	void setNoMatchingOptionMessage(String message);

	/** Forgets the lists already received. */
	void clearCache();

	/** @return true when the lists received are kept for the same typed text. */
	boolean isUseCache();

	/** @param useCache true to keep the lists received for the same typed text. */
	void setUseCache(boolean useCache);

	/** @return the greatest number of entries shown at once. */
	int getPopupMaximumSize();

	/** @param size greatest number of entries shown at once. */
	void setPopupMaximumSize(int size);

	/** @return the number of characters typed before the first suggestion. */
	int getMinimumCharsBeforeSuggest();

	/** @param count number of characters typed before the first suggestion. */
	void setMinimumCharsBeforeSuggest(int count);

	/** @return the greatest number of entries of a list. */
	int getMaximumSuggestListSize();

	/** @param length greatest number of entries of a list. */
	void setMaximumSuggestListSize(int length);

	/** @return the delay in milliseconds before a list is asked. */
	int getSuggestListUpdateDelay();

	/** @param delay delay in milliseconds before a list is asked. */
	void setSuggestListUpdateDelay(int delay);

	/** @return true when the entries must start with the typed text. */
	boolean isMatchOnlyFromStart();

	/** @param fromStart true when the entries must start with the typed text. */
	void setMatchOnlyFromStart(boolean fromStart);

	/** @return true when only an entry of the list may be kept. */
	boolean isSelectOnlyFromSuggestList();

	/** @param fromList true to keep only an entry of the list. */
	void setSelectOnlyFromSuggestList(boolean fromList);

	/** @return the width in pixels of the list. */
	int getDropdownWidth();

	/** @param width width in pixels of the list. */
	void setDropdownWidth(int width);

	/** @return true when the drop-down button shows every entry. */
	boolean isSuggestAllOnDropDown();

	/** @param allSuggests true to show every entry with the drop-down button. */
	void setSuggestAllOnDropDown(boolean allSuggests);

	/** @return true when the list does not scroll. */
	boolean isEntryNoScroll();

	/** @param activate true to keep the list from scrolling. */
	void setEntryNoScroll(boolean activate);
}
