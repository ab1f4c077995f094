// Stand-in for the web component framework (renderer not rebuilt): DefaultListSelectionModel, a
// ListSelectionModel kept in a bit set (one index only in single selection mode).
package fr.veldafen.natjet.echo.app.list;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import fr.veldafen.natjet.echo.app.event.ChangeEvent;
import fr.veldafen.natjet.echo.app.event.ChangeListener;

public class DefaultListSelectionModel implements ListSelectionModel {

    private static final long serialVersionUID = 1L;

    private final BitSet selection = new BitSet();
    private int selectionMode = SINGLE_SELECTION;
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

    public void addChangeListener(ChangeListener l) {
        listeners.add(l);
    }

    public void removeChangeListener(ChangeListener l) {
        listeners.remove(l);
    }

    /** Tells the change listeners that the selection changed. */
    protected void fireStateChanged() {
        ChangeEvent e = new ChangeEvent(this);
        for (ChangeListener l : new ArrayList<ChangeListener>(listeners)) {
            l.stateChanged(e);
        }
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    /** Changes the mode; going to single selection keeps only the lowest selected index. */
    public void setSelectionMode(int selectionMode) {
        if (selectionMode != SINGLE_SELECTION && selectionMode != MULTIPLE_SELECTION) {
            throw new IllegalArgumentException("Invalid selection mode: " + selectionMode);
        }
        this.selectionMode = selectionMode;
        if (selectionMode == SINGLE_SELECTION && selection.cardinality() > 1) {
            int min = getMinSelectedIndex();
            selection.clear();
            selection.set(min);
            fireStateChanged();
        }
    }

    public boolean isSelectedIndex(int index) {
        return index >= 0 && selection.get(index);
    }

    public void setSelectedIndex(int index, boolean selected) {
        if (index < 0) {
            return;
        }
        if (selected && selectionMode == SINGLE_SELECTION) {
            selection.clear();
        }
        selection.set(index, selected);
        fireStateChanged();
    }

    public int getMinSelectedIndex() {
        return selection.nextSetBit(0);
    }

    public int getMaxSelectedIndex() {
        return selection.length() - 1;
    }

    public void clearSelection() {
        if (!selection.isEmpty()) {
            selection.clear();
            fireStateChanged();
        }
    }
}
