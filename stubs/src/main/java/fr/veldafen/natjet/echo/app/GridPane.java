// Stand-in for the web component framework (renderer not rebuilt): GridPane, a container split in
// areas (its children) by separators the user may move.
package fr.veldafen.natjet.echo.app;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import fr.veldafen.natjet.echo.app.able.HeightAble;
import fr.veldafen.natjet.echo.app.able.WidthAble;

public class GridPane extends Component implements WidthAble, HeightAble {

    private static final long serialVersionUID = 1L;

    /** A separator between two areas: its position (size of the area before it), thickness and look. */
    public static class GridPaneSeparator implements Serializable {

        private static final long serialVersionUID = 1L;

        private int position;
        private int size = 1;
        private Color color;
        private boolean movable = true;
        private boolean visible = true;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /** Thickness in pixels. */
        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public Color getColor() {
            return color;
        }

        public void setColor(Color color) {
            this.color = color;
        }

        public boolean isMovable() {
            return movable;
        }

        public void setMovable(boolean movable) {
            this.movable = movable;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }

    private final List<GridPaneSeparator> separators = new ArrayList<GridPaneSeparator>();

    /** Adds a separator; its index is its order. */
    public GridPaneSeparator addSeparator() {
        GridPaneSeparator separator = new GridPaneSeparator();
        separators.add(separator);
        return separator;
    }

    /** Input "separator" ("index,position"): the user moved a movable separator. */
    @Override
    public boolean processInput(String inputName, Object inputValue) {
        if ("separator".equals(inputName) && inputValue != null) {
            String[] move = inputValue.toString().split(",");
            GridPaneSeparator separator = separators.get(Integer.parseInt(move[0].trim()));
            if (separator.isMovable()) {
                separator.setPosition(Integer.parseInt(move[1].trim()));
                return true;
            }
            return false;
        }
        return super.processInput(inputName, inputValue);
    }
}
