// Stand-in for the web component framework (renderer not rebuilt): Grid, a container laying its
// children out in a grid of cells, a given number of cells per row (or per column).
package fr.veldafen.natjet.echo.app;

import fr.veldafen.natjet.echo.app.able.BorderAble;
import fr.veldafen.natjet.echo.app.able.HeightAble;
import fr.veldafen.natjet.echo.app.able.InsetAble;
import fr.veldafen.natjet.echo.app.able.WidthAble;

public class Grid extends Component implements WidthAble, HeightAble, InsetAble, BorderAble {

    private static final long serialVersionUID = 1L;

    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;
    public static final int DEFAULT_SIZE = 2;

    private int size = DEFAULT_SIZE;
    private int orientation = ORIENTATION_HORIZONTAL;

    public Grid() {
    }

    public Grid(int size) {
        setSize(size);
    }

    /** Number of cells in a row (horizontal orientation) or in a column (vertical orientation). */
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        if (size < 1) {
            throw new IllegalArgumentException("A grid has at least one cell per line");
        }
        this.size = size;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
