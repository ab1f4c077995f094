// Stand-in for the web component framework (renderer not rebuilt): GridLayoutData, how a child of a Grid sits
// in its cell (spans, alignment, background, insets).
package fr.veldafen.natjet.echo.app.layout;

import fr.veldafen.natjet.echo.app.Alignment;
import fr.veldafen.natjet.echo.app.Color;
import fr.veldafen.natjet.echo.app.Insets;
import fr.veldafen.natjet.echo.app.LayoutData;

/**
 * How a child of a Grid sits in its cell: the columns and rows it spans (1 by default), its alignment,
 * background and insets (null: the grid's).
 */
public class GridLayoutData implements LayoutData {

    private static final long serialVersionUID = 1L;

    private int columnSpan = 1;
    private int rowSpan = 1;
    private Alignment alignment;
    private Color background;
    private Insets insets;

    public int getColumnSpan() {
        return columnSpan;
    }

    public int getRowSpan() {
        return rowSpan;
    }

    public Alignment getAlignment() {
        return alignment;
    }

    public void setAlignment(Alignment alignment) {
        this.alignment = alignment;
    }

    public Color getBackground() {
        return background;
    }

    public void setBackground(Color background) {
        this.background = background;
    }

    public Insets getInsets() {
        return insets;
    }

    public void setInsets(Insets insets) {
        this.insets = insets;
    }
}
