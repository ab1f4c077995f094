package fr.veldafen.natjet.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.tools.filter.FilterRequest;

/**
 * Event fired when the user asks to filter the rows of a list view by the values of its columns.
 */
@NsCopyright
public class NsTableFilterRequestEvent extends NsEvent {

	private final Map<Integer, FilterRequest> filterRequests;

	/**
	 * @param source List view that fires the event
	 * @param filterRequests Filters asked, by column index
	 */
	public NsTableFilterRequestEvent(INsComponent source, Map<Integer, FilterRequest> filterRequests) {
		super(source);
		// Null gives an empty map, so the getter never returns null. The copy keeps the caller's
		// iteration order, and later changes to the caller's map do not reach the event.
		this.filterRequests = filterRequests == null ? Collections.<Integer, FilterRequest>emptyMap()
				: Collections.unmodifiableMap(new LinkedHashMap<Integer, FilterRequest>(filterRequests));
	}

	/**
	 * @return The filters asked, by column index
	 */
	public Map<Integer, FilterRequest> getFilterRequests() {
		// Unmodifiable: a listener trying to change it gets UnsupportedOperationException.
		return filterRequests;
	}

}
