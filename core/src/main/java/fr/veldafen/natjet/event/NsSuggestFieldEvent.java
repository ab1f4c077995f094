package fr.veldafen.natjet.event;

import java.util.ArrayList;
import java.util.List;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;

/**
 * Event fired when a suggest field needs its list of suggestions for the text typed: the listeners
 * fill the list given by {@link #getSuggestList()}, which the field then shows.
 */
@NsCopyright
public class NsSuggestFieldEvent extends NsEvent {

	private final String pattern;
	/**
	 * Created empty for each event; an event with no listener therefore shows no suggestion.
	 */
	private final List<String> suggestList = new ArrayList<String>();

	/**
	 * @param source Suggest field that fires the event
	 * @param pattern Text typed in the field
	 */
	public NsSuggestFieldEvent(INsComponent source, String pattern) {
		super(source);
		this.pattern = pattern;
	}

	/**
	 * @return The text typed in the field
	 */
	public String getPattern() {
		return pattern;
	}

	/**
	 * @return The list of suggestions, to be filled by the listeners
	 */
	public List<String> getSuggestList() {
		// The list itself, not a copy: what listeners add is what the field shows. Several
		// listeners add to the same list, and this class removes no duplicates.
		return suggestList;
	}
}
