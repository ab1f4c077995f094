// Stand-in for the web component framework (renderer not rebuilt): TableHeaderCellLayoutData, a cell of the
// header of a table that groups columns: its title, the columns and header rows it spans, its style.
package fr.veldafen.natjet.echo.app.layout;

import fr.veldafen.natjet.echo.app.LayoutData;

/**
 * A header cell grouping columns: its title, how many columns and header rows it spans, its style name.
 */
public class TableHeaderCellLayoutData implements LayoutData {

    private static final long serialVersionUID = 1L;

    private final String title;
    private final int columnSpan;
    private final int rowSpan;
    private String styleName;

    public TableHeaderCellLayoutData(String title, int columnSpan, int rowSpan) {
        this.title = title;
        this.columnSpan = columnSpan;
        this.rowSpan = rowSpan;
    }

    public String getTitle() {
        return title;
    }

    public int getColumnSpan() {
        return columnSpan;
    }

    public int getRowSpan() {
        return rowSpan;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }
}
