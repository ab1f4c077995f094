// Stand-in for the web component framework (renderer not rebuilt): DefaultListModel, a ListModel
// holding a list of values.
package fr.veldafen.natjet.echo.app.list;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultListModel implements ListModel {

    private static final long serialVersionUID = 1L;

    private final List<Object> items = new ArrayList<Object>();

    public DefaultListModel() {
    }

    public DefaultListModel(Object[] items) {
        this.items.addAll(Arrays.asList(items));
    }

    public void add(Object item) {
        items.add(item);
    }

    public void add(int index, Object item) {
        items.add(index, item);
    }

    public void remove(int index) {
        items.remove(index);
    }

    public void remove(Object item) {
        items.remove(item);
    }

    public void removeAll() {
        items.clear();
    }

    public Object get(int index) {
        return items.get(index);
    }

    public int indexOf(Object item) {
        return items.indexOf(item);
    }

    public int size() {
        return items.size();
    }

    @Override
    public String toString() {
        return items.toString();
    }
}
