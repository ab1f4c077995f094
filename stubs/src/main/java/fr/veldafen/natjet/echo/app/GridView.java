// Stand-in for the web component framework (renderer not rebuilt): GridView, a spreadsheet-like grid
// of cells, a given number of columns wide, each column with its width.
package fr.veldafen.natjet.echo.app;

import java.util.HashMap;
import java.util.Map;

import fr.veldafen.natjet.echo.app.able.FocusAble;
import fr.veldafen.natjet.echo.app.able.HeightAble;
import fr.veldafen.natjet.echo.app.able.WidthAble;

public class GridView extends Component implements WidthAble, HeightAble, FocusAble {

    private static final long serialVersionUID = 1L;

    private int size;
    private final Map<Integer, Extent> columnWidths = new HashMap<Integer, Extent>();

    /** Number of columns. */
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        if (size < 0) {
            throw new IllegalArgumentException("Negative column count");
        }
        this.size = size;
        columnWidths.keySet().removeIf(column -> column >= size);
    }

    /** Width of a column, or null when not set. */
    public Extent getColumnWidth(int column) {
        return columnWidths.get(column);
    }

    public void setColumnWidth(int column, Extent width) {
        if (width == null) {
            columnWidths.remove(column);
        } else {
            columnWidths.put(column, width);
        }
    }
}
