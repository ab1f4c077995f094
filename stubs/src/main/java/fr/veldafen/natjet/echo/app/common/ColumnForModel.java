// Stand-in for the web component framework (renderer not rebuilt): ColumnForModel, a column of a table or
// tree as shown: which column of the data it shows, its header, width, alignment, renderer, sorting.
package fr.veldafen.natjet.echo.app.common;

import java.io.Serializable;
import java.util.Comparator;

import fr.veldafen.natjet.echo.app.Alignment;
import fr.veldafen.natjet.echo.app.Color;
import fr.veldafen.natjet.echo.app.Extent;
import fr.veldafen.natjet.echo.app.Font;
import fr.veldafen.natjet.echo.app.column.ColumnType;

/**
 * A shown column: it shows the column {@link #getModelIndex()} of the data. Subclasses: {@code TableColumn},
 * {@code TreeColumn}.
 */
public abstract class ColumnForModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private int modelIndex;
    private Object headerValue;
    private Color headerBackground;
    private Color headerForeground;
    private Font headerFont;
    private Alignment headerAlignment;
    private Alignment alignment;
    private Extent width;
    private ColumnType type = ColumnType.String;
    private boolean sortable = true;
    private boolean editable;
    private CellRenderer cellRenderer;
    private Comparator<?> comparator;

    /**
     * @param modelIndex the column of the data shown
     */
    protected ColumnForModel(int modelIndex) {
        this.modelIndex = modelIndex;
    }

    public int getModelIndex() {
        return modelIndex;
    }

    /** The header's content (a String as a rule; null for none). */
    public Object getHeaderValue() {
        return headerValue;
    }

    public void setHeaderValue(Object headerValue) {
        this.headerValue = headerValue;
    }

    public Color getHeaderBackground() {
        return headerBackground;
    }

    public void setHeaderBackground(Color headerBackground) {
        this.headerBackground = headerBackground;
    }

    public Color getHeaderForeground() {
        return headerForeground;
    }

    public void setHeaderForeground(Color headerForeground) {
        this.headerForeground = headerForeground;
    }

    public Font getHeaderFont() {
        return headerFont;
    }

    public void setHeaderFont(Font headerFont) {
        this.headerFont = headerFont;
    }

    public void setHeaderAlignment(Alignment headerAlignment) {
        this.headerAlignment = headerAlignment;
    }

    /** The alignment of the column's cells. */
    public Alignment getAlignment() {
        return alignment;
    }

    public void setAlignment(Alignment alignment) {
        this.alignment = alignment;
    }

    /** The width (null: automatic). */
    public Extent getWidth() {
        return width;
    }

    public void setWidth(Extent width) {
        this.width = width;
    }

    /** The kind of the column's values. */
    public ColumnType getType() {
        return type;
    }

    public void setType(ColumnType type) {
        this.type = type;
    }

    /** Whether the user may sort by this column. */
    public boolean isSortable() {
        return sortable;
    }

    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    /** Whether the user may edit the column's cells in place. */
    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /** The renderer of the column's cells (null: the component's default one). */
    public CellRenderer getCellRenderer() {
        return cellRenderer;
    }

    public void setCellRenderer(CellRenderer cellRenderer) {
        this.cellRenderer = cellRenderer;
    }

    /** The comparator that sorts by this column (null: the values' natural order). */
    public Comparator<?> getComparator() {
        return comparator;
    }

    public void setComparator(Comparator<?> comparator) {
        this.comparator = comparator;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + modelIndex + ", " + headerValue + "]";
    }
}
