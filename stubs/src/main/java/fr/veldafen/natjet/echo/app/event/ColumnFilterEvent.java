// Stand-in for the web component framework (renderer not rebuilt): ColumnFilterEvent, the event of a request
// to filter the rows of a table by the values of its columns.
package fr.veldafen.natjet.echo.app.event;

import java.util.Collections;
import java.util.EventObject;
import java.util.LinkedHashMap;
import java.util.Map;

import fr.veldafen.tools.filter.FilterRequest;

/**
 * The event of a request to filter a table: the filter asked for each filtered column.
 */
public class ColumnFilterEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final Map<Integer, FilterRequest> filterRequests;

    /**
     * @param source the table
     * @param filterRequests the filter of each filtered column, by column index
     */
    public ColumnFilterEvent(Object source, Map<Integer, FilterRequest> filterRequests) {
        super(source);
        this.filterRequests = Collections.unmodifiableMap(new LinkedHashMap<Integer, FilterRequest>(filterRequests));
    }

    /** Returns the filter of each filtered column, by column index. */
    public Map<Integer, FilterRequest> getFilterRequests() {
        return filterRequests;
    }
}
