// Stand-in for the web component framework (renderer not rebuilt): TableColumn, a shown column of a table,
// with the filter the user may ask on it.
package fr.veldafen.natjet.echo.app.table;

import java.io.Serializable;

import fr.veldafen.natjet.echo.app.common.ColumnForModel;
import fr.veldafen.tools.filter.FilterRequest;

/**
 * A shown column of a table: besides a {@link ColumnForModel}'s settings, whether the user may filter the rows
 * by it, the filter asked, and the data the filter offers.
 */
public class TableColumn extends ColumnForModel {

    private static final long serialVersionUID = 1L;

    /** What a column's filter offers the user. */
    public static class FilterData implements Serializable {

        private static final long serialVersionUID = 1L;

        private Object enumList;

        public void setEnumList(Object enumList) {
            this.enumList = enumList;
        }
    }

    private boolean filterable;
    private FilterRequest filterRequest;
    private final FilterData filterData = new FilterData();

    /**
     * @param modelIndex the column of the data shown
     */
    public TableColumn(int modelIndex) {
        super(modelIndex);
    }

    public boolean isFilterable() {
        return filterable;
    }

    public void setFilterable(boolean filterable) {
        this.filterable = filterable;
    }

    /** The filter asked on the column (null: none). */
    public FilterRequest getFilterRequest() {
        return filterRequest;
    }

    public void setFilterRequest(FilterRequest filterRequest) {
        this.filterRequest = filterRequest;
    }

    public FilterData getFilterData() {
        return filterData;
    }
}
