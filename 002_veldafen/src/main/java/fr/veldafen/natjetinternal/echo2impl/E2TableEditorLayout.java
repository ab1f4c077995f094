/*
 * Connects an editable-table editor layout to the table's native component, so that in-place
 * editing in the UI drives the delegate form. The constructor takes the table from the delegate
 * and registers a listener when the native component can report edits. The layout uses that
 * component's parent as its native form. The inner listener turns each native edit event into a
 * delegate call, first converting graphic rows to user rows for big tables, tree views and grid
 * views. Cell and column editors are E2TableEditor instances bound to the same delegate. The
 * nested pane wraps the table's native component directly and supports no child components or
 * menus.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.able.EditionListenable;
import fr.veldafen.natjet.echo.app.event.EditionEvent;
import fr.veldafen.natjet.echo.app.event.EditionListener;
import fr.veldafen.natjet.event.NsTableRequestEvent;
import fr.veldafen.natjet.window.NsLayoutContainer;
import fr.veldafen.natjetinternal.behavior.IPvEditableTable;
import fr.veldafen.natjetinternal.behavior.PvTableEditor;
import fr.veldafen.natjetinternal.echo2control.E2TableEditor;
import fr.veldafen.natjetinternal.window.IPvMenuBar;
import fr.veldafen.natjetinternal.window.IPvTableEditorLayout;
import fr.veldafen.natjetinternal.window.PvEditableTableEditorLayout;
import fr.veldafen.natjetinternal.window.PvTableEditorLayout;

@NsCopyright
public class E2TableEditorLayout extends E2CompositeLayout implements IPvTableEditorLayout {

    /**
     * Set once in the constructor from the delegate. getTable casts it to E2EditableTable, so the
     * delegate's table must be of that type.
     */
    private IPvEditableTable table = null;

    public E2TableEditorLayout(PvEditableTableEditorLayout delegate) {
        super(delegate);
        // Must be assigned before the listener is registered and before getTable is called below,
        // because both read this field.
        table = delegate.getTable();
        // Only a native component that implements EditionListenable reports edit events; for any
        // other, GUI editing never reaches the delegate through this layout.
        if(table.getNativeComponent() instanceof EditionListenable) {
            ((EditionListenable)table.getNativeComponent()).addEditionListener(new CellEnterEditInPlaceListener());
        }
        // No new native component is made: the container that already holds the table's native
        // component becomes this layout's native form.
        setNativeForm(getTable().getNativeComponent().getParent());
    }

    public E2EditableTable getTable() {
        return (E2EditableTable) table;
    }

    /**
     * Header tables map a graphic row to a user row with e3GetUserFromGraphicsRow; for every other
     * table the row is returned unchanged.
     */
    private int getUserRow(int graphicRow) {
        if(getTable() instanceof E2HeaderTable)
            return ((E2HeaderTable) getTable()).e3GetUserFromGraphicsRow(graphicRow);
        return graphicRow;
    }

    @Override
    public PvEditableTableEditorLayout getDelegateForm() {
        return (PvEditableTableEditorLayout) super.getDelegateForm();
    }

    public E2TableEditorPane getPane() {
        // The delegate pane's factory form must be an E2TableEditorPane, otherwise the cast throws
        // ClassCastException.
        return (E2TableEditorPane) getDelegateForm().getPane().getFactoryForm();
    }

    public PvTableEditor createColumnEditor(int column) {
        return new E2TableEditor((PvTableEditorLayout) getDelegateForm(), column);
    }

    @Override
    public PvTableEditor createCellEditor(int column, int row, boolean editable) {
        return new E2TableEditor(getDelegateForm(), column, row, editable);
    }

    /**
     * Each handler passes fromGUI as true, so the delegate can tell that the action came from the
     * native UI.
     */
    private class CellEnterEditInPlaceListener implements EditionListener {

        public void editionIn(EditionEvent e) {
            // Both stay -1 when the table is neither a header table nor a grid view, and
            // isEditable is then asked about column -1, row -1.
            int userRow = -1;
            int userCol = -1;
            if(getTable() instanceof E2HeaderTable) {
                // Big tables are checked first, then tree views, which turn the row into a node
                // and back into an index; any other header table keeps the event row as it is.
                userRow = ((E2HeaderTable) getTable()).isBigTable() ? ((E2HeaderTable) getTable()).getPvBigTable().graphicRow2userRow(e.getRow())
                        : getTable() instanceof E2TreeView ? ((E2TreeView) getTable()).getIndexFromNode(((E2TreeView) getTable()).getNodeFromIndex(e.getRow(), true))
                                : e.getRow();
                userCol = e.getCol();
            } else if(getTable() instanceof E2GridView) {
                // A grid view takes its position from the native edition cell, not from the event:
                // posY gives the row and posX gives the column.
                E2GridView.E2GridCell e2cell = (E2GridView.E2GridCell) ((E2GridView) getTable()).getNativeComponent().getEditionCell();
                userRow = e2cell.getPosY();
                userCol = e2cell.getPosX();
            }
            // If the cell is not editable, the native component is forced out of edit mode, so
            // that it does not stay in an editor the delegate never opened.
            if(getDelegateForm().isEditable(userCol, userRow)) {
                boolean fromGUI = true;
                getDelegateForm().enterEditInPlace(userCol, userRow, fromGUI);
            } else if(getTable().getNativeComponent() instanceof EditionListenable) {
                ((EditionListenable)getTable().getNativeComponent()).forceEditionOut();
            }
        }

        public void editionOutEscape(EditionEvent e) {
            boolean fromGUI = true;
            // Passing false as the first argument discards the edit, while editionOutSave passes
            // true to keep it.
            getDelegateForm().exitEditInPlace(false, false, fromGUI);
        }

        public void editionOutSave(EditionEvent e) {
            boolean fromGUI = true;
            getDelegateForm().exitEditInPlace(true, false, fromGUI);
        }

        public void editionDelete(EditionEvent e) {
            boolean fromGUI = true;
            int userRow = -1;
            // Unlike editionIn, rows are converted here only for big header tables; tree views and
            // grid views get the raw event row.
            if(getTable() instanceof E2HeaderTable && ((E2HeaderTable) getTable()).isBigTable())
                userRow = ((E2HeaderTable) getTable()).getPvBigTable().graphicRow2userRow(e.getRow());
            else
                userRow = e.getRow();
            getDelegateForm().fireTableRequestEvent(NsTableRequestEvent.OperationRequest.Delete, e.getCol(), userRow,fromGUI);
        }

        public void editionInsert(EditionEvent e) {
            boolean fromGUI = true;
            int userRow = -1;
            if(getTable() instanceof E2HeaderTable && ((E2HeaderTable) getTable()).isBigTable())
                userRow = ((E2HeaderTable) getTable()).getPvBigTable().graphicRow2userRow(e.getRow());
            else
                userRow = e.getRow();
            getDelegateForm().fireTableRequestEvent(NsTableRequestEvent.OperationRequest.Insert, e.getCol(), userRow,fromGUI);
        }

        /**
         * The second argument gives the direction: forward only when the event type is
         * EDITION_TAB. The third argument is true here and false in editionUpDown.
         */
        public void editionTab(EditionEvent e) {
            boolean fromGUI = true;
            // Event type 5 moves forward
            getDelegateForm().nextEditInPlace(true, e.getType() == EditionEvent.EDITION_TAB, true,fromGUI);
        }

        /**
         * Forward only when the event type is EDITION_DOWN; any other up/down event moves
         * backward.
         */
        public void editionUpDown(EditionEvent e) {
            boolean fromGUI = true;
            // Event type 8 moves forward
            getDelegateForm().nextEditInPlace(true, e.getType() == EditionEvent.EDITION_DOWN, false,fromGUI);
        }
    }

    /**
     * Its native form is the table's native component itself. Adding children and updating the
     * background image do nothing, and the menu always reports hidden and disabled, with a null
     * menu bar.
     */
    public static class E2TableEditorPane extends E2Pane {

        E2TableEditorPane(PvEditableTableEditorLayout.PvTableEditorPane delegate, NsLayoutContainer parent) {
            super(delegate, parent);
            // The delegate pane's table must be an E2EditableTable, because its native component
            // becomes this pane's native form.
            E2EditableTable table = (E2EditableTable) ((PvEditableTableEditorLayout.PvTableEditorPane) getDelegateForm()).getTable();
            setNativeForm(table.getNativeComponent());
        }

        @Override
        public void addComponent(E2Component child) {
        }

        @Override
        protected void updateBackgroundImage() {
        }

        public boolean isMenuVisible() {
            return false;
        }

        public void setMenuVisible(boolean visible) {
        }

        public boolean isMenuEnabled() {
            return false;
        }

        public void setMenuEnabled(boolean enable) {
        }

        public IPvMenuBar getMenuBar() {
            return null;
        }
    }
}
