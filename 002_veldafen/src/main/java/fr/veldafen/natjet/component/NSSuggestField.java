package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.Extent;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.PopupReceiver;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.event.SuggestFieldRefreshEvent;
import fr.veldafen.natjet.echo.app.event.SuggestFieldRefreshListener;
import fr.veldafen.natjet.echo.app.text.TextComponent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Suggest field: while the user types, a pop-up list suggests texts matching what was typed. The
 * suggestions come from the refresh listeners (told of the text typed, they give the list through
 * setSuggestList) or, without listeners, from the default list filtered on the text; they may be
 * kept in a cache by text typed. Picking a suggestion puts it in the field.
 */
@NsCopyright
public class NSSuggestField extends TextComponent implements PopupReceiver, PositionAble, AriaAble
{
	private static final long serialVersionUID = 1L;

	public static final String PROPERTY_POPUP_MAXIMUM_SIZE = "popupMaximumSize";
	public static final String PROPERTY_CHARS_BEFORE_SUGGEST = "charsBeforeSuggest";
	public static final String PROPERTY_MAXIMUM_SUGGEST_LIST_SIZE = "maximumSuggestListSize";
	public static final String PROPERTY_DELAY_BEFORE_SUGGEST = "delayBeforeSuggest";
	public static final String PROPERTY_MATCH_ONLY_FROM_START = "matchOnlyFromStart";
	public static final String PROPERTY_SELECT_ONLY_FROM_SUGGEST_LIST = "selectOnlyFromSuggestList";
	public static final String PROPERTY_NO_MATCHING_LABEL = "noMatchingLabel";
	public static final String PROPERTY_USE_CACHE = "useCache";
	public static final String PROPERTY_DROPDOWN_WIDTH = "dropdownWidth";
	public static final String PROPERTY_SUGGEST_ALL_ON_DROP_DOWN = "suggestAllOnDropDown";
	public static final String PROPERTY_ENTRY_NO_SCROLL = "entryNoScroll";

	/** Input: the text typed so far, for which suggestions are asked. */
	public static final String INPUT_PATTERN = "pattern";
	/** Input: the user opened the drop-down list. */
	public static final String INPUT_DROP_DOWN = "dropDown";
	/** Input: the index of the suggestion picked by the user. */
	public static final String INPUT_SUGGESTION = "suggestion";

	/**
	 * This list is replaced, never changed in place. Its getter hands out a copy.
	 */
	private List<String> suggestList = new ArrayList<String>();
	private List<String> defaultList = new ArrayList<String>();
	private int selectedIndex = -1;
	/**
	 * Keys are the exact pattern typed, with case kept, and values are lists already cut by limit.
	 * The cache is emptied when the default list changes or the cache is turned off.
	 */
	private final Map<String, List<String>> cache = new HashMap<String, List<String>>();

	public NSSuggestField()
	{
		set(PROPERTY_POPUP_MAXIMUM_SIZE, 10);
		set(PROPERTY_CHARS_BEFORE_SUGGEST, 1);
		set(PROPERTY_MAXIMUM_SUGGEST_LIST_SIZE, -1);
		set(PROPERTY_DELAY_BEFORE_SUGGEST, 0);
	}

	// ---- settings -----------------------------------------------------------------------------

	/** Number of suggestions shown in the pop-up before it scrolls. */
	public int getPopupMaximumSize()
	{
		return (Integer) get(PROPERTY_POPUP_MAXIMUM_SIZE);
	}

	public void setPopupMaximumSize(int size)
	{
		set(PROPERTY_POPUP_MAXIMUM_SIZE, size);
	}

	/** Number of characters typed before suggestions are asked. */
	public int getCharsBeforeSuggest()
	{
		return (Integer) get(PROPERTY_CHARS_BEFORE_SUGGEST);
	}

	public void setCharsBeforeSuggest(int count)
	{
		set(PROPERTY_CHARS_BEFORE_SUGGEST, Math.max(0, count));
	}

	/** Largest number of suggestions kept, -1 for no limit. */
	public int getMaximumSuggestListSize()
	{
		return (Integer) get(PROPERTY_MAXIMUM_SUGGEST_LIST_SIZE);
	}

	public void setMaximumSuggestListSize(int length)
	{
		set(PROPERTY_MAXIMUM_SUGGEST_LIST_SIZE, length < 0 ? -1 : length);
	}

	/** Delay (milliseconds) after the last key before suggestions are asked. */
	public int getDelayBeforeSuggest()
	{
		return (Integer) get(PROPERTY_DELAY_BEFORE_SUGGEST);
	}

	public void setDelayBeforeSuggest(int delay)
	{
		set(PROPERTY_DELAY_BEFORE_SUGGEST, Math.max(0, delay));
	}

	/** True: a default suggestion matches when it starts with the text typed (else: contains it). */
	public boolean isMatchOnlyFromStart()
	{
		return Boolean.TRUE.equals(get(PROPERTY_MATCH_ONLY_FROM_START));
	}

	public void setMatchOnlyFromStart(boolean fromStart)
	{
		set(PROPERTY_MATCH_ONLY_FROM_START, fromStart);
	}

	/** True: only a text of the suggestions is accepted in the field. */
	public boolean isSelectOnlyFromSuggestList()
	{
		return Boolean.TRUE.equals(get(PROPERTY_SELECT_ONLY_FROM_SUGGEST_LIST));
	}

	public void setSelectOnlyFromSuggestList(boolean fromList)
	{
		set(PROPERTY_SELECT_ONLY_FROM_SUGGEST_LIST, fromList);
	}

	public void setNoMatchingLabel(String label)
	{
		set(PROPERTY_NO_MATCHING_LABEL, label);
	}

	public Extent getDropdownWidth()
	{
		return (Extent) get(PROPERTY_DROPDOWN_WIDTH);
	}

	public void setDropdownWidth(Extent width)
	{
		set(PROPERTY_DROPDOWN_WIDTH, width);
	}

	/** True: opening the drop-down list suggests every text, whatever was typed. */
	public boolean isSuggestAllOnDropDown()
	{
		return Boolean.TRUE.equals(get(PROPERTY_SUGGEST_ALL_ON_DROP_DOWN));
	}

	public void setSuggestAllOnDropDown(boolean allSuggests)
	{
		set(PROPERTY_SUGGEST_ALL_ON_DROP_DOWN, allSuggests);
	}

	/** True: the field does not scroll its text while the user types. */
	public boolean isEntryNoScroll()
	{
		return Boolean.TRUE.equals(get(PROPERTY_ENTRY_NO_SCROLL));
	}

	public void setEntryNoScroll(boolean activate)
	{
		set(PROPERTY_ENTRY_NO_SCROLL, activate);
	}

	// ---- lists --------------------------------------------------------------------------------

	/** The suggestions shown (for the last text typed). */
	public Collection<String> getSuggestList()
	{
		return new ArrayList<String>(suggestList);
	}

	/** Sets the suggestions shown, cut at the maximum size (null: none). */
	public void setSuggestList(Collection<String> list)
	{
		// Indexes pointed into the old list, so the selection is dropped with it.
		suggestList = limit(list);
		selectedIndex = -1;
	}

	/** The list the suggestions are taken from when no refresh listener gives them. */
	public Collection<String> getDefaultList()
	{
		return new ArrayList<String>(defaultList);
	}

	public void setDefaultList(Collection<String> list)
	{
		// Cached results were matched against the old list, so they are dropped too.
		defaultList = list == null ? new ArrayList<String>() : new ArrayList<String>(list);
		clearCache();
	}

	/** Index of the suggestion picked, -1 when none. */
	public int getSelectedIndex()
	{
		return selectedIndex;
	}

	public void setSelectedIndex(int index)
	{
		selectedIndex = index;
	}

	public boolean isUseCache()
	{
		return Boolean.TRUE.equals(get(PROPERTY_USE_CACHE));
	}

	/** True: the suggestions found for a text are kept and given again for the same text. */
	public void setUseCache(boolean useCache)
	{
		set(PROPERTY_USE_CACHE, useCache);
		// Emptying the cache here means turning it on again never serves entries from before.
		if (!useCache)
		{
			clearCache();
		}
	}

	public void clearCache()
	{
		cache.clear();
	}

	public void addRefreshListener(SuggestFieldRefreshListener l)
	{
		addListener(SuggestFieldRefreshListener.class, l);
	}

	public void removeRefreshListener(SuggestFieldRefreshListener l)
	{
		removeListener(SuggestFieldRefreshListener.class, l);
	}

	// ---- user input ---------------------------------------------------------------------------

	/**
	 * Input "pattern": the text typed so far; from the number of characters before suggest, the
	 * suggestions for it are found (cache, refresh listeners, or default list). Input "dropDown":
	 * the user opened the list (all texts when asked). Input "suggestion" (index): the user picked
	 * a suggestion, which is handled as a text typed. With select only from the suggest list, a text
	 * typed that is in no suggestion (shown or of the default list) is refused.
	 */
	@Override
	public boolean processInput(String inputName, Object inputValue)
	{
		if (INPUT_PATTERN.equals(inputName) || INPUT_DROP_DOWN.equals(inputName))
		{
			if (isReadOnly())
			{
				return false;
			}
			// A null pattern is handled as an empty one.
			String pattern = inputValue == null ? "" : inputValue.toString();
			// The empty pattern skips the chars-before-suggest check and matches every default
			// text. Refresh listeners are given the empty pattern.
			if (INPUT_DROP_DOWN.equals(inputName) && isSuggestAllOnDropDown())
			{
				pattern = "";
			}
			else if (pattern.length() < getCharsBeforeSuggest())
			{
				// Below the threshold the list is emptied and the cache is left alone. With a
				// threshold of 2, typing "a" shows nothing.
				setSuggestList(null);
				return true;
			}
			refreshSuggestList(pattern);
			return true;
		}
		if (INPUT_SUGGESTION.equals(inputName) && inputValue != null)
		{
			int index;
			try
			{
				index = Integer.parseInt(inputValue.toString().trim());
			}
			catch (NumberFormatException e)
			{
				return false;
			}
			// The index refers to the list shown now, so an index beyond it is refused.
			if (index < 0 || index >= suggestList.size())
			{
				return false;
			}
			String text = suggestList.get(index);
			// Calling super directly skips the select-only check below, since the text comes from
			// the list.
			if (!super.processInput("text", text))
			{
				return false;
			}
			// The selection is kept only once the text has been accepted.
			selectedIndex = index;
			return true;
		}
		// An empty text always passes, so the field can be cleared. The match is exact and
		// case-sensitive, unlike match().
		if (("text".equals(inputName) || "enter".equals(inputName)) && inputValue != null && isSelectOnlyFromSuggestList()
				&& inputValue.toString().length() != 0 && !suggestList.contains(inputValue.toString())
				&& !defaultList.contains(inputValue.toString()))
		{
			return false;
		}
		return super.processInput(inputName, inputValue);
	}

	private void refreshSuggestList(String pattern)
	{
		// On a cache hit the listeners are not called. The cached list is cut again with the
		// current maximum.
		if (isUseCache() && cache.containsKey(pattern))
		{
			setSuggestList(cache.get(pattern));
			return;
		}
		// Listeners give their result through setSuggestList. Whatever suggestList holds after
		// they return is what gets cached, and the last listener to set it wins.
		List<SuggestFieldRefreshListener> listeners = getListeners(SuggestFieldRefreshListener.class);
		if (listeners.isEmpty())
		{
			setSuggestList(match(pattern));
		}
		else
		{
			SuggestFieldRefreshEvent event = new SuggestFieldRefreshEvent(this, pattern);
			for (SuggestFieldRefreshListener l : listeners)
			{
				l.suggestRefresh(event);
			}
		}
		if (isUseCache())
		{
			// A copy is cached, so later replacements of suggestList do not reach it.
			cache.put(pattern, new ArrayList<String>(suggestList));
		}
	}

	/** The texts of the default list matching the pattern (case ignored). */
	private List<String> match(String pattern)
	{
		// Locale.ROOT keeps case folding the same whatever the default locale is.
		String lower = pattern.toLowerCase(Locale.ROOT);
		List<String> matching = new ArrayList<String>();
		for (String text : defaultList)
		{
			// A null entry is compared as empty, so it matches only the empty pattern. It is
			// returned as null.
			String candidate = text == null ? "" : text.toLowerCase(Locale.ROOT);
			if (isMatchOnlyFromStart() ? candidate.startsWith(lower) : candidate.contains(lower))
			{
				matching.add(text);
			}
		}
		return matching;
	}

	private List<String> limit(Collection<String> list)
	{
		List<String> limited = list == null ? new ArrayList<String>() : new ArrayList<String>(list);
		int maximum = getMaximumSuggestListSize();
		// With a maximum of 3, five texts keep the first three. A maximum of 0 gives an empty
		// list.
		if (maximum >= 0 && limited.size() > maximum)
		{
			// The sub-list is copied so the result is not a view of the temporary list.
			limited = new ArrayList<String>(limited.subList(0, maximum));
		}
		return limited;
	}
}
