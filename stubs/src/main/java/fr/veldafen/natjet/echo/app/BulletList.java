// Stand-in for the web component framework (renderer not rebuilt): BulletList, a list of items
// (usually buttons) each at an indentation level.
package fr.veldafen.natjet.echo.app;

import java.util.IdentityHashMap;
import java.util.Map;

public class BulletList extends Component {

    private static final long serialVersionUID = 1L;

    private final Map<Component, Integer> levels = new IdentityHashMap<Component, Integer>();

    /** Adds an item at the end, at an indentation level (0: top level). */
    public void addItem(Component item, int level) {
        addItem(item, -1, level);
    }

    /** Inserts an item at an index (-1: at the end), at an indentation level. */
    public void addItem(Component item, int index, int level) {
        add(item, index);
        levels.put(item, Math.max(0, level));
    }

    /** Indentation level of an item (0 for a child added with add()). */
    public int getLevel(Component item) {
        Integer level = levels.get(item);
        return level == null ? 0 : level;
    }

    @Override
    public void remove(Component c) {
        super.remove(c);
        levels.remove(c);
    }
}
