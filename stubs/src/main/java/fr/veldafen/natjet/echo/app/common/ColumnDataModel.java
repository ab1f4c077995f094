// Stand-in for the web component framework (renderer not rebuilt): ColumnDataModel, the data of a component
// shown in columns (a table or a tree): its columns' count and class, its rows and their values.
package fr.veldafen.natjet.echo.app.common;

import java.io.Serializable;

import fr.veldafen.natjet.echo.app.event.ChangeListener;

/**
 * The data of a component shown in columns. Its listeners are told of each change of the data.
 */
public interface ColumnDataModel extends Serializable {

    int getColumnCount();

    int getRowCount();

    /** The class of the values of a column (Object when not set). */
    Class<?> getColumnClass(int column);

    void setColumnClass(int column, Class<?> columnClass);

    /** The value of a cell (null when the cell holds none). */
    Object getValueAt(int column, int row);

    void addChangeListener(ChangeListener l);

    void removeChangeListener(ChangeListener l);
}
