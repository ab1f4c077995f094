// Stand-in for the web component framework (renderer not rebuilt): AbstractColorModel, the colors of the
// rows, columns and cells of a table or tree, with alternate (odd/even) and 2x2 matrix colorings.
package fr.veldafen.natjet.echo.app.common;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import fr.veldafen.natjet.echo.app.Color;

/**
 * The colors of a component shown in columns: set per cell, row or column, and an alternate coloring
 * (odd/even rows or columns, or a 2x2 matrix). Rows are rows of the data.
 */
public abstract class AbstractColorModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The alternate coloring of rows (orientation 0) or columns (orientation 1). */
    public static class OddEvenModel implements Serializable {

        private static final long serialVersionUID = 1L;

        private int orientation;
        private Color oddBackground;
        private Color evenBackground;
        private Color oddForeground;
        private Color evenForeground;

        /** 0: rows alternate, 1: columns alternate. */
        public int getOrientation() {
            return orientation;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public Color getOddBackground() {
            return oddBackground;
        }

        public void setOddBackground(Color oddBackground) {
            this.oddBackground = oddBackground;
        }

        public Color getEvenBackground() {
            return evenBackground;
        }

        public void setEvenBackground(Color evenBackground) {
            this.evenBackground = evenBackground;
        }

        public Color getOddForeground() {
            return oddForeground;
        }

        public void setOddForeground(Color oddForeground) {
            this.oddForeground = oddForeground;
        }

        public Color getEvenForeground() {
            return evenForeground;
        }

        public void setEvenForeground(Color evenForeground) {
            this.evenForeground = evenForeground;
        }
    }

    /** The coloring of a 2x2 matrix repeated over the cells: [row % 2][column % 2]. */
    public static class MatrixColorModel implements Serializable {

        private static final long serialVersionUID = 1L;

        private final Color[][] backgrounds = new Color[2][2];
        private final Color[][] foregrounds = new Color[2][2];

        /** Sets the backgrounds of the cells (row 0, column 0), (0, 1), (1, 0) and (1, 1). */
        public void setBackground(Color r0c0, Color r0c1, Color r1c0, Color r1c1) {
            set(backgrounds, r0c0, r0c1, r1c0, r1c1);
        }

        /** Sets the foregrounds of the cells (row 0, column 0), (0, 1), (1, 0) and (1, 1). */
        public void setForeground(Color r0c0, Color r0c1, Color r1c0, Color r1c1) {
            set(foregrounds, r0c0, r0c1, r1c0, r1c1);
        }

        private static void set(Color[][] colors, Color r0c0, Color r0c1, Color r1c0, Color r1c1) {
            colors[0][0] = r0c0;
            colors[0][1] = r0c1;
            colors[1][0] = r1c0;
            colors[1][1] = r1c1;
        }
    }

    private final Map<Long, Color> cellBackgrounds = new HashMap<Long, Color>();
    private final Map<Long, Color> cellForegrounds = new HashMap<Long, Color>();
    private final Map<Integer, Color> rowBackgrounds = new HashMap<Integer, Color>();
    private final Map<Integer, Color> rowForegrounds = new HashMap<Integer, Color>();
    private final Map<Integer, Color> columnBackgrounds = new HashMap<Integer, Color>();
    private final Map<Integer, Color> columnForegrounds = new HashMap<Integer, Color>();
    private final OddEvenModel oddEvenModel = new OddEvenModel();
    private final MatrixColorModel matrixColorModel = new MatrixColorModel();
    private boolean oddEvenEnabled;
    private boolean matrixModelEnabled;

    private static Long cell(int column, int row) {
        return ((long) row << 32) | (column & 0xffffffffL);
    }

    private static <K> void put(Map<K, Color> map, K key, Color color) {
        if (color == null) {
            map.remove(key);
        } else {
            map.put(key, color);
        }
    }

    /** The background set for a cell (null: none). */
    public Color getCellBackground(int column, int row) {
        return cellBackgrounds.get(cell(column, row));
    }

    /** Sets the background of a cell (null removes it). */
    public void setCellBackground(int column, int row, Color color) {
        put(cellBackgrounds, cell(column, row), color);
    }

    public Color getCellForeground(int column, int row) {
        return cellForegrounds.get(cell(column, row));
    }

    public void setCellForeground(int column, int row, Color color) {
        put(cellForegrounds, cell(column, row), color);
    }

    public Color getRowBackground(int row) {
        return rowBackgrounds.get(row);
    }

    public void setRowBackground(int row, Color color) {
        put(rowBackgrounds, row, color);
    }

    public Color getRowForeground(int row) {
        return rowForegrounds.get(row);
    }

    public void setRowForeground(int row, Color color) {
        put(rowForegrounds, row, color);
    }

    public Color getColumnBackground(int column) {
        return columnBackgrounds.get(column);
    }

    public void setColumnBackground(int column, Color color) {
        put(columnBackgrounds, column, color);
    }

    public Color getColumnForeground(int column) {
        return columnForegrounds.get(column);
    }

    public void setColumnForeground(int column, Color color) {
        put(columnForegrounds, column, color);
    }

    public boolean isOddEvenEnabled() {
        return oddEvenEnabled;
    }

    /** Turns the odd/even coloring on or off (it wins over the matrix coloring). */
    public void setOddEvenEnabled(boolean oddEvenEnabled) {
        this.oddEvenEnabled = oddEvenEnabled;
    }

    public boolean isMatrixModelEnabled() {
        return matrixModelEnabled;
    }

    public void setMatrixModelEnabled(boolean matrixModelEnabled) {
        this.matrixModelEnabled = matrixModelEnabled;
    }

    public OddEvenModel getOddEvenModel() {
        return oddEvenModel;
    }

    public MatrixColorModel getMatrixColorModel() {
        return matrixColorModel;
    }
}
