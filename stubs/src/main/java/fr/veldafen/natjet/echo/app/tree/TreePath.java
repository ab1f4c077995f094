// Stand-in for the web component framework (renderer not rebuilt): TreePath, the path from the root of a
// tree to one of its nodes.
package fr.veldafen.natjet.echo.app.tree;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The nodes from the root to a node, the root first. Two paths are equal when they hold the same nodes.
 */
public class TreePath implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Object[] path;

    /** The path made of one node (a root). */
    public TreePath(Object singlePath) {
        if (singlePath == null) {
            throw new IllegalArgumentException("path component is null");
        }
        this.path = new Object[] { singlePath };
    }

    /** The path of these nodes, the root first. */
    public TreePath(Object[] path) {
        if (path == null || path.length == 0) {
            throw new IllegalArgumentException("path is empty");
        }
        this.path = path.clone();
    }

    public Object[] getPath() {
        return path.clone();
    }

    public Object getLastPathComponent() {
        return path[path.length - 1];
    }

    public int getPathCount() {
        return path.length;
    }

    /** The path of a child of the last node. */
    public TreePath pathByAddingChild(Object child) {
        Object[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = child;
        return new TreePath(childPath);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TreePath && Arrays.equals(path, ((TreePath) o).path);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(path);
    }

    @Override
    public String toString() {
        return Arrays.toString(path);
    }
}
