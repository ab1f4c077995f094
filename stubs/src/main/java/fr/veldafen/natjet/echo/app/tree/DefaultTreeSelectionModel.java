// Stand-in for the web component framework (renderer not rebuilt): DefaultTreeSelectionModel, the selected
// paths of a tree.
package fr.veldafen.natjet.echo.app.tree;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import fr.veldafen.natjet.echo.app.event.ChangeEvent;
import fr.veldafen.natjet.echo.app.event.ChangeListener;

/**
 * The selected paths of a tree, in the order they were selected; the listeners are told of each change.
 */
public class DefaultTreeSelectionModel implements TreeSelectionModel {

    private static final long serialVersionUID = 1L;

    private final Set<TreePath> selection = new LinkedHashSet<TreePath>();
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();
    private int selectionMode = SINGLE_SELECTION;

    @Override
    public int getSelectionMode() {
        return selectionMode;
    }

    @Override
    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        if (selectionMode != MULTIPLE_SELECTION && selection.size() > 1) {
            TreePath first = getSelectionPath();
            selection.clear();
            selection.add(first);
            fireChange();
        }
    }

    @Override
    public void clearSelection() {
        if (!selection.isEmpty()) {
            selection.clear();
            fireChange();
        }
    }

    @Override
    public TreePath getSelectionPath() {
        return selection.isEmpty() ? null : selection.iterator().next();
    }

    @Override
    public TreePath[] getSelectionPaths() {
        return selection.isEmpty() ? null : selection.toArray(new TreePath[selection.size()]);
    }

    @Override
    public void setSelectionPath(TreePath path) {
        setSelectionPaths(path == null ? null : new TreePath[] { path });
    }

    @Override
    public void setSelectionPaths(TreePath[] paths) {
        selection.clear();
        if (paths != null) {
            for (TreePath path : paths) {
                if (path != null) {
                    selection.add(path);
                    if (selectionMode != MULTIPLE_SELECTION) {
                        break;
                    }
                }
            }
        }
        fireChange();
    }

    @Override
    public boolean isPathSelected(TreePath path) {
        return path != null && selection.contains(path);
    }

    @Override
    public void addChangeListener(ChangeListener l) {
        listeners.add(l);
    }

    @Override
    public void removeChangeListener(ChangeListener l) {
        listeners.remove(l);
    }

    private void fireChange() {
        ChangeEvent e = new ChangeEvent(this);
        for (ChangeListener l : new ArrayList<ChangeListener>(listeners)) {
            l.stateChanged(e);
        }
    }
}
