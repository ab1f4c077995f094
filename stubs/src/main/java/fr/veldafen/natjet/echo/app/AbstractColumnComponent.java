// Stand-in for the web component framework (renderer not rebuilt): AbstractColumnComponent, the
// base of the components showing rows in columns (list views, tables, tree views): data, column,
// colour and selection models, header look, and the selection / execution / sort / paging events.
package fr.veldafen.natjet.echo.app;

import java.util.ArrayList;
import java.util.List;

import fr.veldafen.natjet.echo.app.able.BorderAble;
import fr.veldafen.natjet.echo.app.able.FocusAble;
import fr.veldafen.natjet.echo.app.able.HeightAble;
import fr.veldafen.natjet.echo.app.able.InsetAble;
import fr.veldafen.natjet.echo.app.able.WidthAble;
import fr.veldafen.natjet.echo.app.common.AbstractColorModel;
import fr.veldafen.natjet.echo.app.common.ColumnDataModel;
import fr.veldafen.natjet.echo.app.common.ColumnModel;
import fr.veldafen.natjet.echo.app.common.DefaultColorModel;
import fr.veldafen.natjet.echo.app.common.SelectionModel;
import fr.veldafen.natjet.echo.app.common.SortableColumnDataModel;
import fr.veldafen.natjet.echo.app.event.ColumnSortEvent;
import fr.veldafen.natjet.echo.app.event.ColumnSortListener;
import fr.veldafen.natjet.echo.app.event.ExecuteEvent;
import fr.veldafen.natjet.echo.app.event.ExecuteListener;
import fr.veldafen.natjet.echo.app.event.NextPageEvent;
import fr.veldafen.natjet.echo.app.event.NextPageListener;
import fr.veldafen.natjet.echo.app.event.PrevPageEvent;
import fr.veldafen.natjet.echo.app.event.PrevPageListener;
import fr.veldafen.natjet.echo.app.event.SelectionEvent;
import fr.veldafen.natjet.echo.app.event.SelectionListener;
import fr.veldafen.natjet.echo.app.layout.TableHeaderCellLayoutData;
import fr.veldafen.natjet.echo.app.list.ListSelectionModel;
import fr.veldafen.natjet.echo.app.type.TextOverflow;

public abstract class AbstractColumnComponent extends Component implements FocusAble, WidthAble, HeightAble,
        InsetAble, BorderAble {

    private static final long serialVersionUID = 1L;

    public static final String PROPERTY_HEADER_BACKGROUND = "headerBackground";
    public static final String PROPERTY_HEADER_FOREGROUND = "headerForeground";
    public static final String PROPERTY_HEADER_FONT = "headerFont";
    public static final String PROPERTY_TEXT_OVERFLOW = "textOverflow";
    public static final String PROPERTY_ROW_SEPARATORS_VISIBLE = "rowSeparatorsVisible";
    public static final String PROPERTY_LAST_ROW_SEPARATOR_VISIBLE = "lastRowSeparatorVisible";
    public static final String PROPERTY_COLUMN_SEPARATORS_VISIBLE = "columnSeparatorsVisible";
    public static final String MODEL_CHANGED_PROPERTY = "model";

    private ColumnDataModel model;
    private ColumnModel columnModel = new ColumnModel();
    private AbstractColorModel colorModel = new DefaultColorModel();
    private SelectionModel selectionModel;
    private boolean selectionOnRightClick;
    private List<TableHeaderCellLayoutData> headerGroups;

    public ColumnDataModel getModel() {
        return model;
    }

    public void setModel(ColumnDataModel model) {
        ColumnDataModel old = this.model;
        this.model = model;
        if (model instanceof SortableColumnDataModel) {
            ((SortableColumnDataModel) model).setColumnModel(columnModel);
        }
        firePropertyChange(MODEL_CHANGED_PROPERTY, old, model);
    }

    public ColumnModel getColumnModel() {
        return columnModel;
    }

    public void setColumnModel(ColumnModel columnModel) {
        this.columnModel = columnModel;
        if (model instanceof SortableColumnDataModel) {
            ((SortableColumnDataModel) model).setColumnModel(columnModel);
        }
    }

    /** Colours of the cells (odd/even rows, matrix, per cell). */
    public AbstractColorModel getColorModel() {
        return colorModel;
    }

    public SelectionModel getSelectionModel() {
        return selectionModel;
    }

    public void setSelectionModel(SelectionModel selectionModel) {
        this.selectionModel = selectionModel;
    }

    public Color getHeaderBackground() {
        return (Color) get(PROPERTY_HEADER_BACKGROUND);
    }

    public void setHeaderBackground(Color color) {
        set(PROPERTY_HEADER_BACKGROUND, color);
    }

    public Color getHeaderForeground() {
        return (Color) get(PROPERTY_HEADER_FOREGROUND);
    }

    public void setHeaderForeground(Color color) {
        set(PROPERTY_HEADER_FOREGROUND, color);
    }

    public Font getHeaderFont() {
        return (Font) get(PROPERTY_HEADER_FONT);
    }

    public void setHeaderFont(Font font) {
        set(PROPERTY_HEADER_FONT, font);
    }

    /** Header cells grouping several columns above the column headers (null: none). */
    public List<TableHeaderCellLayoutData> getHeaderGroups() {
        return headerGroups;
    }

    public void setHeaderGroups(List<TableHeaderCellLayoutData> headerGroups) {
        this.headerGroups = headerGroups == null ? null : new ArrayList<TableHeaderCellLayoutData>(headerGroups);
    }

    /** How a text too long for its cell is cut (null: wrapped). */
    public TextOverflow getTextOverflow() {
        return (TextOverflow) get(PROPERTY_TEXT_OVERFLOW);
    }

    public void setTextOverflow(TextOverflow textOverflow) {
        set(PROPERTY_TEXT_OVERFLOW, textOverflow);
    }

    public boolean isRowSeparatorsVisible() {
        return !Boolean.FALSE.equals(get(PROPERTY_ROW_SEPARATORS_VISIBLE));
    }

    public void setRowSeparatorsVisible(boolean visible) {
        set(PROPERTY_ROW_SEPARATORS_VISIBLE, visible);
    }

    public boolean isLastRowSeparatorVisible() {
        return !Boolean.FALSE.equals(get(PROPERTY_LAST_ROW_SEPARATOR_VISIBLE));
    }

    public void setLastRowSeparatorVisible(boolean visible) {
        set(PROPERTY_LAST_ROW_SEPARATOR_VISIBLE, visible);
    }

    public boolean isColumnSeparatorsVisible() {
        return !Boolean.FALSE.equals(get(PROPERTY_COLUMN_SEPARATORS_VISIBLE));
    }

    public void setColumnSeparatorsVisible(boolean visible) {
        set(PROPERTY_COLUMN_SEPARATORS_VISIBLE, visible);
    }

    /** Whether a right click on a row selects it before the context menu opens. */
    public boolean isSelectionOnRightClick() {
        return selectionOnRightClick;
    }

    public void setSelectionOnRightClick(boolean selectionOnRightClick) {
        this.selectionOnRightClick = selectionOnRightClick;
    }

    public void addSelectionListener(SelectionListener l) {
        addListener(SelectionListener.class, l);
    }

    public void removeSelectionListener(SelectionListener l) {
        removeListener(SelectionListener.class, l);
    }

    public void addExecuteListener(ExecuteListener l) {
        addListener(ExecuteListener.class, l);
    }

    public void removeExecuteListener(ExecuteListener l) {
        removeListener(ExecuteListener.class, l);
    }

    public void addColumnSortListener(ColumnSortListener l) {
        addListener(ColumnSortListener.class, l);
    }

    public void removeColumnSortListener(ColumnSortListener l) {
        removeListener(ColumnSortListener.class, l);
    }

    public void addNextPageListener(NextPageListener l) {
        addListener(NextPageListener.class, l);
    }

    public void removeNextPageListener(NextPageListener l) {
        removeListener(NextPageListener.class, l);
    }

    public void addPrevPageListener(PrevPageListener l) {
        addListener(PrevPageListener.class, l);
    }

    public void removePrevPageListener(PrevPageListener l) {
        removeListener(PrevPageListener.class, l);
    }

    /**
     * The user clicked a shown row: it becomes the selection (when the selection model holds indexes), then the
     * listeners are told.
     */
    public void userSelect(int row) {
        if (selectionModel instanceof ListSelectionModel) {
            selectionModel.clearSelection();
            ((ListSelectionModel) selectionModel).setSelectedIndex(row, true);
        }
        SelectionEvent e = new SelectionEvent(this, row);
        for (SelectionListener l : getListeners(SelectionListener.class)) {
            l.selectionPerformed(e);
        }
    }

    /** The user executed (double-clicked) a shown row. */
    public void userExecute(int row) {
        ExecuteEvent e = new ExecuteEvent(this, row);
        for (ExecuteListener l : getListeners(ExecuteListener.class)) {
            l.executePerformed(e);
        }
    }

    /**
     * The user asked to sort by a column (direction 1 ascending, -1 descending, 0 unsorted): the listeners may
     * change the request or prevent it; a sortable model is then sorted.
     */
    public void userSort(int column, int direction) {
        ColumnSortEvent e = new ColumnSortEvent(this, column, direction);
        for (ColumnSortListener l : getListeners(ColumnSortListener.class)) {
            l.sortRequestPerformed(e);
        }
        if (!e.isDefaultPrevented() && model instanceof SortableColumnDataModel) {
            SortableColumnDataModel sortable = (SortableColumnDataModel) model;
            if (e.getDirection() == 0) {
                sortable.clearSorting();
            } else {
                sortable.sortByColumn(e.getColumn(), e.getDirection());
            }
        }
    }

    /**
     * Inputs "selection" (row), "execute" (row), "sort" ("column,direction"), "nextPage", "prevPage".
     */
    @Override
    public boolean processInput(String inputName, Object inputValue) {
        if ("selection".equals(inputName) && inputValue != null) {
            userSelect(Integer.parseInt(inputValue.toString().trim()));
        } else if ("execute".equals(inputName) && inputValue != null) {
            userExecute(Integer.parseInt(inputValue.toString().trim()));
        } else if ("sort".equals(inputName) && inputValue != null) {
            String[] request = inputValue.toString().split(",");
            userSort(Integer.parseInt(request[0].trim()), request.length > 1 ? Integer.parseInt(request[1].trim()) : 1);
        } else if ("nextPage".equals(inputName)) {
            NextPageEvent e = new NextPageEvent(this);
            for (NextPageListener l : getListeners(NextPageListener.class)) {
                l.nextPagePerformed(e);
            }
        } else if ("prevPage".equals(inputName)) {
            PrevPageEvent e = new PrevPageEvent(this);
            for (PrevPageListener l : getListeners(PrevPageListener.class)) {
                l.prevPagePerformed(e);
            }
        } else {
            return super.processInput(inputName, inputValue);
        }
        return true;
    }
}
