// Stand-in for the web component framework (renderer not rebuilt): DefaultTreeNode, a node of a tree model:
// its values (one per column), its parent and children, and whether it is hidden.
package fr.veldafen.natjet.echo.app.tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of a tree model. Its values are read per column: a List or an array gives one value per column (a live
 * List is read as it changes), any other object is the value of column 0. A hidden node is kept in the model
 * but not shown.
 */
public class DefaultTreeNode implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The value of a placeholder node (a hidden child that gives its parent an expand handle). */
    public static final String DUMMY_VALUE = "...";

    private Object values;
    private DefaultTreeNode parent;
    private final List<DefaultTreeNode> children = new ArrayList<DefaultTreeNode>();
    private boolean hidden;

    /**
     * @param values the node's values (a List, an array, or the value of column 0; may be null)
     */
    public DefaultTreeNode(Object values) {
        this.values = values;
    }

    /** The node's values as given. */
    public Object getValue() {
        return values;
    }

    public void setValue(Object values) {
        this.values = values;
    }

    /** The node's value in a column (null when it has none there). */
    public Object getValueAt(int column) {
        if (values instanceof List) {
            List<?> list = (List<?>) values;
            return column < list.size() ? list.get(column) : null;
        }
        if (values instanceof Object[]) {
            Object[] array = (Object[]) values;
            return column < array.length ? array[column] : null;
        }
        return column == 0 ? values : null;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public DefaultTreeNode getParent() {
        return parent;
    }

    public int getChildCount() {
        return children.size();
    }

    public DefaultTreeNode getChildAt(int index) {
        return children.get(index);
    }

    /** The index of a child, -1 if it is not one. */
    public int getIndex(DefaultTreeNode child) {
        return children.indexOf(child);
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /** Inserts a child at an index (-1 or beyond the end: at the end); it leaves its former parent. */
    public void insert(DefaultTreeNode child, int index) {
        if (child.parent != null) {
            child.parent.remove(child);
        }
        if (index < 0 || index > children.size()) {
            children.add(child);
        } else {
            children.add(index, child);
        }
        child.parent = this;
    }

    public void remove(DefaultTreeNode child) {
        if (children.remove(child)) {
            child.parent = null;
        }
    }

    /** The nodes from the root to this one, the root first. */
    public Object[] getPath() {
        List<DefaultTreeNode> path = new ArrayList<DefaultTreeNode>();
        for (DefaultTreeNode node = this; node != null; node = node.parent) {
            path.add(0, node);
        }
        return path.toArray();
    }

    @Override
    public String toString() {
        Object value = getValueAt(0);
        return value == null ? "" : value.toString();
    }
}
