// Stand-in for the web component framework (renderer not rebuilt): DefaultGridCell, a cell of a GridView
// holding its data and shown as a label of the data's text.
package fr.veldafen.natjet.echo.app.table;

import fr.veldafen.natjet.echo.app.Alignment;
import fr.veldafen.natjet.echo.app.Color;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.GridView;
import fr.veldafen.natjet.echo.app.Label;

/**
 * A cell holding its data; shown as a label of the data's text unless a subclass gives another component.
 */
public class DefaultGridCell implements GridCell {

    private static final long serialVersionUID = 1L;

    private final Object data;
    private final int width;
    private final int height;
    private Alignment alignment;
    private boolean editable;
    private Color background;
    private Color foreground;

    /**
     * @param data the cell's data
     * @param width the number of columns it spans (at least 1)
     * @param height the number of rows it spans (at least 1)
     */
    public DefaultGridCell(Object data, int width, int height) {
        this.data = data;
        this.width = Math.max(1, width);
        this.height = Math.max(1, height);
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public Alignment getAlignment() {
        return alignment;
    }

    public void setAlignment(Alignment alignment) {
        this.alignment = alignment;
    }

    @Override
    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public Color getBackground() {
        return background;
    }

    /** Sets the background of the whole cell (null: the grid's). */
    public void setBackground(Color background) {
        this.background = background;
    }

    @Override
    public Color getForeground() {
        return foreground;
    }

    /** Sets the foreground of the whole cell (null: the grid's). */
    public void setForeground(Color foreground) {
        this.foreground = foreground;
    }

    @Override
    public Component getRenderComponent(GridView grid) {
        return new Label(data == null ? "" : data.toString());
    }
}
