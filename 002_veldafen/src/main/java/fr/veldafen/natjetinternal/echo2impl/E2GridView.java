/*
 * Adapts a grid view to the native NSGridView. A PvGridView holds cell data, column widths and
 * merged-cell spans, a PvEditableTable holds per-row edit state and attached data, and a
 * PvEditableTableEditorLayout holds the in-place editors. Structural changes only mark the native
 * model stale, and the native "lifeCycleValidate" property change triggers flush, which rebuilds
 * every native cell from the main cells of gridView. Single-value changes patch one native cell,
 * but only when the native model is already current. Row inserts and deletes touch gridView,
 * commonTable, tableEditorLayout and cellCalculable in step so the same row index means the same
 * row in each.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.component.NSGridView;
import fr.veldafen.natjet.component.NSLabel;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.control.INsEditableTableDataModel;
import fr.veldafen.natjet.control.INsTableCellModel;
import fr.veldafen.natjet.control.NsGridCell;
import fr.veldafen.natjet.echo.app.Alignment;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.Extent;
import fr.veldafen.natjet.echo.app.GridView;
import fr.veldafen.natjet.echo.app.event.SelectionRangeListener;
import fr.veldafen.natjet.echo.app.table.DefaultGridCell;
import fr.veldafen.natjet.echo.app.table.GridCell;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.event.NsSelectedEvent;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjet.util.NsFont;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.behavior.PvEditableTable;
import fr.veldafen.natjetinternal.behavior.PvMultiRowable;
import fr.veldafen.natjetinternal.behavior.PvTableEditor;
import fr.veldafen.natjetinternal.control.IPvGridView;
import fr.veldafen.natjetinternal.control.PvGridView;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;
import fr.veldafen.natjetinternal.window.PvEditableTableEditorLayout;
import fr.veldafen.tools.cells.NsAxisType;
import fr.veldafen.tools.cells.NsCellsRange;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * This class manages all of the mechanisms related to the  GridView
 */
@NsCopyright
public class E2GridView extends E2EditableTable implements IPvGridView{

    /** Internal grid view */
    private PvGridView gridView = null;
    /** Manage the rows state and data */
    private PvEditableTable commonTable = null;
    /**
     * True once flush has rebuilt the native cells; update() clears it, and update(column,row)
     * patches a single cell only while it is true, since a stale model will be fully rebuilt
     * anyway.
     */
    private boolean modelUp2date = false;
    /** Allows the layout of the grid */
    private PvEditableTableEditorLayout tableEditorLayout = null;
    /**
     * Cell model attached when a plain non-null value is stored into a default cell; stays null
     * until setCurrentCellModel is called.
     */
    private INsTableCellModel defaultCellModel = null;
    /** Selection area listener */
    private SelectionRangeListener selectedRangeListener = null;
    /**
     * Constructor,
     *
     * @param parentComp the parent containing this component
     * @param parent the root container
     */
    private E2GridView(IPvHierarchicalComponent parentComp, E2Pane parent) {
        super(INsComponentType.Type.NSCGridView,parentComp, parent, new NSGridView());

        gridView = new PvGridView(this);
        commonTable = new PvEditableTable();
        // Ties the rebuild of native cells to the native validate step, so many edits between two
        // validations cost a single flush.
        getNativeComponent().addPropertyChangeListener("lifeCycleValidate",new UpdateGridViewListener());

        tableEditorLayout = new PvEditableTableEditorLayout(this);

        // Range selection must be on for the selection listener and getCellsAreasSelection to
        // receive ranges.
        getNativeComponent().setSelectionRangeEnabled(true);
    }

    /**
     * Constructor,
     *
     * @param parentComp the parent containing this component
     * @param properties the properties to load
     * @param parent the root container
     */
    public E2GridView(IPvHierarchicalComponent parentComp, Map<String,Object> properties, E2Pane parent) {
        this(parentComp, parent);

        // Properties are loaded only after the private constructor has built gridView and the
        // editor layout, which the PvGridView property loaders work on.
        setLoadProperties(properties);
    }
    @Override
    public NSGridView getNativeComponent(){
        // The cast holds because the private constructor always hands a new NSGridView to the
        // superclass.
        return (NSGridView)super.getNativeComponent();
    }

    @Override
    public PvEditableTableEditorLayout getEditorLayout(){
        return this.tableEditorLayout;
    }

    public int getFixedRows(){
        return getNativeComponent().getFixedRows();
    }
    public void setFixedRows(int rows){
        getNativeComponent().setFixedRows(rows);
    }

    public boolean isEditionOnSelect(){
        // The public name differs from the native one: edition-on-select is stored as the native
        // editionOnly flag.
        return getNativeComponent().isEditionOnly();
    }
    public void setEditionOnSelect(boolean editionOnly){
        getNativeComponent().setEditionOnly(editionOnly);
    }
    
    /**
     * Does nothing when no native cell sits at exactly this position, which is the case before the
     * first flush or for a position covered by a merged cell whose main cell is elsewhere.
     */
    public void enterCellEditable(int column, int row){
    	E2GridCell cell = getGridCell(column, row);
    	if(cell == null){
    		return;
    	}
    	tableEditorLayout.enterEditInPlace(column, row, false);
    }
    
    public void exitCellEditable(boolean validate){
    	tableEditorLayout.exitEditInPlace(validate, false, false);
    }
    
    public void exitOnNextTabulation(){
    	tableEditorLayout.exitOnNextTabulation();
    }

    private void update(){
        this.modelUp2date = false;
    }

    /**
     * Skipped while stale because the pending flush will recreate the cell; otherwise only the
     * native cell found at this position is re-sent.
     */
    private void update(int column, int rowUser){
        if(!this.modelUp2date){
            return;
        }

        E2GridCell e2cell = getGridCell(column, rowUser);
        if(e2cell != null){
            this.getNativeComponent().updateCell(e2cell);
        }
    }

    private void internalSetColumnCount(int columnCount){
        this.getNativeComponent().setSize(columnCount);
    }

    /**
     * The native width is set first, then gridView recomputes the cell widths for that column so
     * spanning cells follow the new width.
     */
    private void internalSetColumnWidth(int column, int width){
        this.getNativeComponent().setColumnWidth(column, new Extent(width));
        gridView.updateCellWidth(column, -1);
    }

    public void internalUpdateCellWidth(int col, int row, int cellWidth){
        tableEditorLayout.updateCellWidth(col, row, cellWidth);
    }


    private class UpdateGridViewListener implements PropertyChangeListener
    {
        /**
         * @param evt reception de l'evenement de fin de rendu du grid view
         */
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            E2GridView.this.flush();
        }
    }
    
    /**
     * Native cell wrapping one PvGridCell, spanning that cell's width and height; posX and posY
     * are the grid position it was built for and are the keys used by getGridCell and by the
     * editor lookup in rendering.
     */
    public class E2GridCell extends DefaultGridCell {
        private int posX;
        private int posY;

        public E2GridCell(PvGridView.PvGridCell data, int posX, int posY){
            super(data, data.getWidth(), data.getHeight());
            // Horizontal alignment follows the cell model and vertical alignment is always
            // centered; a value outside these three cases keeps the default alignment.
            switch (PvTableEditor.getTrueAlignment(data.getCell().getCellModel())) {
                case Center:
                    setAlignment(new Alignment(Alignment.CENTER, Alignment.CENTER));
                    break;
                case Left:
                    setAlignment(new Alignment(Alignment.LEFT, Alignment.CENTER));
                    break;
                case Right:
                    setAlignment(new Alignment(Alignment.RIGHT, Alignment.CENTER));
                    break;
            }

            // Editability by edition mode: Custom is editable unless the type is EditState or
            // null; EditInPlace is editable unless the type is null, EditState, CheckBox or
            // EnumImage; None and Calculated are read-only. The inner switches return early, so
            // the position is also set in each of those branches.
            switch(data.getCell().getCellModel().getEditionMode()){
                case Custom:
                    if(data.getCell().getCellModel().getType() == null){
                        setEditable(false);
                        // This break leaves the outer switch, so the position is still set at the
                        // end of the constructor.
                        break;
                    }
                    switch (data.getCell().getCellModel().getType()) {
                            case EditState:
                                setEditable(false);
                                this.posX = posX;
                                this.posY = posY;
                                return;
                            default:
                                setEditable(true);
                                this.posX = posX;
                                this.posY = posY;
                                return;
                        }
                    
                case EditInPlace:
                    if(data.getCell().getCellModel().getType() == null){
                        setEditable(false);
                        break;
                    }
                    switch (data.getCell().getCellModel().getType()) {
                            case EditState:
                            case CheckBox:
                            case EnumImage:
                                setEditable(false);
                                this.posX = posX;
                                this.posY = posY;
                                return;
                            default:
                                setEditable(true);
                                this.posX = posX;
                                this.posY = posY;
                                return;
                        }
                case None:
                case Calculated:
                    setEditable(false);
            }
            this.posX = posX;
            this.posY = posY;
        }

        public int getPosX() {
            return posX;
        }

        public int getPosY() {
            return posY;
        }

        public PvGridView.PvGridCell getGridCell(){
            return (PvGridView.PvGridCell)super.getData();
        }

        @Override
        public Component getRenderComponent(GridView grid) {
            // A cell with an active editor component shows that editor's native component instead
            // of a label.
            E2Component e2comp = ((E2Component) tableEditorLayout.getEditor(this.posX, this.posY).getComponent());
            if (e2comp != null) {
                return e2comp.getNativeComponent();
            }
            INsTableCellModel model = this.getGridCell().getCell().getCellModel();
            // A cell without a model or type is drawn as an empty label.
            if(model == null || model.getType() == null){
                return new NSLabel("");
            }
            switch (model.getType()) {
                case CodeArray:
                case Date:
                case EnumText:
                case Numeric:
                case Text:
                    // Text-like types are formatted through the model; a null result falls back to
                    // the model's placeholder, and the label fills the whole cell width.
                    String text = model.fromData(getGridCell().getCell().getData());
                    NSLabel compText = new NSLabel(text != null ? text : model.getPlaceHolder());
                    compText.setWidth(new Extent(100, Extent.PERCENT));

                    // Left keeps the label's default alignment; any other alignment value
                    // right-aligns Numeric cells only.
                    switch (PvTableEditor.getTrueAlignment(model)) {
                        case Center:
                            compText.setAlignment(Alignment.ALIGN_CENTER);
                            break;
                        case Left:
                            break;
                        case Right:
                            compText.setAlignment(Alignment.ALIGN_RIGHT);
                            break;
                        default:
                            if (INsTableCellModel.CellType.Numeric == model.getType()) {
                                compText.setAlignment(Alignment.ALIGN_RIGHT);
                            }
                            break;
                    }

                    // Colors are applied to the grid cell itself, while the font goes on the
                    // label.
                    if (model.getBackground() != null) {
                        this.setBackground(E2Tools.E2ColorNs2Echo2(model.getBackground()));
                    }

                    if (model.getForeground() != null) {
                        this.setForeground(E2Tools.E2ColorNs2Echo2(model.getForeground()));
                    }

                    if (model.getFont() != null) {
                        compText.setFont(E2Tools.E2FontNs2Echo2(model.getFont()));
                    }

                    return compText;
                default:
                    // Remaining types use the standard DefaultGridCell rendering.
                    return super.getRenderComponent(grid);
            }
        }
    }

    /**
     * Rebuilds all native cells at most once per stale period. The flag is set before the loops,
     * and every native cell is removed, so cells never accumulate across flushes. Only main cells
     * produce a native cell: if a 2x2 merge makes (0,0) the main cell of a 3x2 grid, native cells
     * are created at (0,0), (2,0) and (2,1) only. Cell widths are refreshed for every position,
     * covered ones included.
     */
    private void flush(){
        if(this.modelUp2date){
            return;
        }
        this.modelUp2date = true;
        this.getNativeComponent().removeAllCell();
        for(int row = 0; row < getRowCount(); row++){
            for(int col = 0; col < this.getColumnCount(); col++){
                PvGridView.PvGridCell cell = gridView.getSubCell(col, row);
                if(cell.isMainCell()){
                    this.getNativeComponent().addCell(new E2GridCell(cell, col, row));
                }

                gridView.updateCellWidth(col, row);
            }
        }
    }

    /**
     * Linear scan over the native cells comparing stored positions; returns null before the first
     * flush or when the position is covered by a merge.
     */
    public E2GridCell getGridCell(int col, int row){
        for(GridCell nativeCell : this.getNativeComponent().getGridCells()){
            if(nativeCell instanceof E2GridCell){
                E2GridCell cell = (E2GridCell)nativeCell;
                if (cell.posX == col && cell.posY == row) {
                    return cell;
                }
            }
        }
        return null;
    }

    @Override
    public void setLoadProperties(Map<String, Object> loadProperties)
    {
        PvGridView.setDefaultProperties(this);
        PvGridView.setLoadProperties(this, loadProperties);
    }

    /**
     * The adjustWidth flag is ignored; the width always comes from gridView.
     */
    public Integer getColumnWidth(int column, boolean adjustWidth){
        return this.gridView.getColumnWidth(column);
    }

    /**
     * Returns the data held by the cell's NsGridCell, unlike internalGetUserValueAt, which returns
     * the cell's user data.
     */
    public Object internalGetValueAt(int column, int row){
        PvGridView.PvGridCell cell = internalGetGridCellAt(column, row);
        if(cell == null){
            return null;
        }
        return cell.getCell().getData();
    }

    /**
     * An NsGridCell replaces the cell through the user path; any other value is written into the
     * existing cell's data, or goes through the user path when no cell exists yet.
     */
    public void internalSetValueAt(int column, int rowUser, Object data){
        if(data != null && data instanceof NsGridCell){
            internalSetUserValueAt(column, rowUser, data);
        }else {
            PvGridView.PvGridCell cell = internalGetGridCellAt(column, rowUser);
            if (cell == null) {
                this.internalSetUserValueAt(column, rowUser, data);
            } else {
                cell.getCell().setData(data);
            }
        }
    }

    public Object internalGetUserValueAt(int column, int row){
        PvGridView.PvGridCell cell = internalGetGridCellAt(column, row);
        if(cell == null){
            return null;
        }
        return cell.getUserData();
    }

    /**
     * Allows to define the content of a cell
     *
     * @param column the cell column
     * @param rowUser the row of the cell (according to the user)
     * @param data the cell data
     */
    public void internalSetUserValueAt(int column, int rowUser, Object data){
        // The cell is obtained or created first, then one of three cases applies: an NsGridCell is
        // installed directly; a non-null plain value in a default cell is wrapped with
        // defaultCellModel; anything else, null included, is written into the existing cell's
        // data.
        PvGridView.PvGridCell cell = gridView.createCell(column, rowUser);

        if(data != null && data instanceof NsGridCell){
            cell.setCell(((NsGridCell)data), true);
        }else if(cell.isDefaultGridCell() && data != null){
            data = new NsGridCell(data, defaultCellModel);
            cell.setCell(((NsGridCell)data), false);
        }else{
            cell.getCell().setData(data);
        }
    }

    public PvGridView.PvGridCell internalGetGridCellAt(int column, int row){
        return gridView.getSubCell(column, row);
    }

    private NsGridCell internalGetNsGridCellAt(int column, int row){
        PvGridView.PvGridCell cell = internalGetGridCellAt(column, row);
        if(cell == null){
            return null;
        }
        return cell.getCell();
    }

    /**
     * Model lookups return null when the position has no cell, and the color and font getters
     * below pass that null on.
     */
    public INsTableCellModel internalGetCellModelAt(int column, int row){
        NsGridCell cellns = internalGetNsGridCellAt(column, row);
        if(cellns == null){
            return null;
        }
        return cellns.getCellModel();
    }

    public INsEditableTableDataModel internalGetDataModelAt(int column, int row){
        NsGridCell cellns = internalGetNsGridCellAt(column, row);
        if(cellns == null){
            return null;
        }
        return cellns.getDataModel();
    }

    public void internalUpdateGraphicCell(int column, int rowUser, PvPropertiesMapFactory.PropertyKey property, Object data){
        if(!tableEditorLayout.updateCellProperty(column, rowUser, property, data)){
            
        }
    }

    /**
     * The row goes into gridView first, because the editor layout is given the row gridView now
     * holds at rowUser. The new row is marked UpToDate and has no attached data.
     */
    public void internalInsert(int rowUser){
        this.gridView.insertLine(rowUser);
        this.cellCalculable.insert(rowUser);
        this.commonTable.insert(rowUser, null, INsTableCellModel.EditRowState.UpToDate);
        
        this.tableEditorLayout.insert(this.gridView.getRow(rowUser), rowUser);
    }

    /**
     * The width is stored in gridView and then pushed to the native component.
     */
    public void setColumnWidth(int column, int width) {
        gridView.setColumnWidth(column, width);
        
        internalSetColumnWidth(column, width);
    }

    public void setColumnCount(int columnCount) {
        setColumnCount(columnCount, false);
    }

    
    /**
     * The old count is read before gridView changes. With adjustWidth, every column gets an equal
     * integer share of the component width (300 wide, 4 columns gives 75 each); a count of zero
     * skips the loop, so there is no division by zero. Without it, only added columns get a width,
     * read back from gridView. A changed count resets the calculated cells, and the native model
     * is marked stale.
     */
    public void setColumnCount(int columnCount, boolean adjustWidth){
        int oldColumnCount = gridView.getColumnCount();

        gridView.setColumnCount(columnCount);
        tableEditorLayout.setColumnCount(columnCount);
        internalSetColumnCount(columnCount);

        if(adjustWidth){
            for(int column = 0; column < columnCount; column++){
                setColumnWidth(column, this.getWidth() / columnCount);
            }
        }else if(oldColumnCount < columnCount){
            for(int column = oldColumnCount; column < columnCount; column++){
                setColumnWidth(column, getColumnWidth(column));
            }
        }

        if(columnCount != oldColumnCount){
            cellCalculable.resetTable();
        }

        update();
    }

    /**
     * Only gridView records this width; the native component is not updated and adjustWidth is
     * ignored.
     */
    public void setColumnWidth(int column, int width, boolean adjustWidth){
        gridView.setColumnWidth(column, width);
    }

    public int getColumnCount(){
        return gridView.getColumnCount();
    }
    
    public int getColumnWidth(int column){
        return gridView.getColumnWidth(column);
    }
    
    public Object getValueAt(int column, int row){
        return this.internalGetUserValueAt(column, row);
    }
    
    /**
     * After storing the value, calculations depending on the cell are triggered. If the row has
     * editors, the editor for this column is recreated so it matches the new cell. The editor
     * layout then receives the cell data, and the single native cell is patched.
     */
    public void setValueAt(int column, int row, Object data){
        this.internalSetUserValueAt(column, row, data);
        cellCalculable.triggerChangeCell(column, row);

        PvTableEditor[] editors = tableEditorLayout.getEditors(row);
        if(editors != null && column < editors.length){
            editors[column] = tableEditorLayout.getFactoryForm().createCellEditor(column, row, false);
            editors[column].setEditor(column, row, false);
        }

        tableEditorLayout.setValueAt(column, row, this.internalGetValueAt(column, row));
        
        update(column, row);
    }

    /**
     * Clears all four row stores together so their row counts stay equal, then marks the native
     * model stale.
     */
    public void deleteAll(){
        gridView.deleteAll();
        commonTable.deleteAll();
        tableEditorLayout.deleteAll();
        cellCalculable.deleteAll();
        update();
    }

    /**
     * An out-of-range row is ignored; otherwise the row is removed from the same four stores as in
     * deleteAll.
     */
    public void deleteAt(int rowUser){
        if(!PvMultiRowable.checkBounds(this, rowUser)){
            return;
        }
        gridView.deleteAt(rowUser);
        commonTable.deleteAt(rowUser);
        tableEditorLayout.deleteAt(rowUser);
        cellCalculable.deleteAt(rowUser);
        update();
    }

    @Override
    public int getRowCount() {
        return gridView.getRowCount();
    }

    @Override
    public Object[] getRow(int index) {
        return PvEditableTable.getRow(this, index);
    }

    public void setRow(int row, Object[] columns) {
        PvEditableTable.setRow(this, row, columns);
    }

    public List<? extends Object> getRows() {
        return PvEditableTable.getRows(this);
    }

    /**
     * Negative counts are ignored. Growth appends null rows one at a time, and shrinking deletes
     * the last row each time, so going from 5 rows to 3 deletes row 4 and then row 3.
     */
    public void setRowCount(int newValue){
        if(newValue < 0){
            return;
        }
        while(getRowCount() < newValue){
            insertAtEnd((Object)null);
        }
        
        while(getRowCount() > newValue){
            deleteAt(getRowCount() - 1);
        }
    }

    /**
     * A merge can extend the grid, so the editor layout is resized to the column count and padded
     * with rows taken from gridView until both row counts match. It is only ever grown here, never
     * shrunk.
     */
    public void mergeCells(int col, int row, int width, int height) {
        gridView.mergeCell(col, row, width, height);
        tableEditorLayout.setColumnCount(getColumnCount());
        if (tableEditorLayout.getRowCount() != getRowCount() && tableEditorLayout.getRowCount() < getRowCount()) {
            while (tableEditorLayout.getRowCount() != getRowCount()) {
                tableEditorLayout.insert(gridView.getRow(tableEditorLayout.getRowCount()), tableEditorLayout.getRowCount());
            }
        }
        
        update();
    }

    public boolean isMainCell(int col, int row){
        return gridView.isMainCell(col, row);
    }
    
    public int getMainColumn(int col, int row){
        return gridView.getMainColumn(col, row);
    }
    
    public int getMainRow(int col, int row){
        return gridView.getMainRow(col, row);
    }

    public void insert(int index, Object[] columns) {
        PvEditableTable.insert(this, index, columns);
    }

    public void insert(int index, Collection<? extends Object> items) {
        PvEditableTable.insert(this, index, items);
    }

    public void insert(int index, Object item) {
        PvEditableTable.insert(this, index, item);
    }

    /**
     * Inserting with attached data goes through PvGridView, and the native model is then marked
     * stale.
     */
    public void insert(int index, Object[] columns, Object data) {
        PvGridView.insert(this, index, columns, data);
        update();
    }

    public void insertAtEnd(Object[] columns) {
        PvEditableTable.insert(this, getRowCount(), columns);
    }

    public void insertAtEnd(Collection<? extends Object> items) {
        PvEditableTable.insertAtEnd(this, items);
    }

    public void insertAtEnd(Object item) {
        PvEditableTable.insertAtEnd(this, item);
    }

    public void insertAtEnd(Object[] columns, Object data) {
        PvEditableTable.insertAtEnd(this, columns, data);
    }

    /**
     * Allows to define the rows editing status via the E2GridView
     *
     * @param rowUser the row to update
     * @param state the new state
     */
    public void setMemoryRowState(int rowUser, INsTableCellModel.EditRowState state){
        this.commonTable.setState(rowUser, state);
        update();
    }

    @Override
    public void rollEnumImage(int column, int row){
        super.rollEnumImage(column, row);
    }

    public void setEditRowState(int row, INsTableCellModel.EditRowState state){
        setMemoryRowState(row, state);
        PvEditableTable.setEditRowState(this, row, state);
    }

    public INsTableCellModel.EditRowState getEditRowState(int row){
        return this.commonTable.getState(row);
    }

    /**
     * Out-of-range rows are ignored by setData and read as null by getData.
     */
    public void setData(int indexUser, Object data){
        if(!PvMultiRowable.checkBounds(this, indexUser)){
            return;
        }

        this.commonTable.setData(indexUser, data);
    }

    public Object getData(int indexUser){
        if(!PvMultiRowable.checkBounds(this, indexUser)){
            return null;
        }

        return this.commonTable.getData(indexUser);
    }

    public int getRowData(Object data){
        return PvEditableTable.getRowData(this, data);
    }

    /**
     * Get the background color of a cell
     *
     * @param column the column cell
     * @param row the row cell
     * @return the cell background color
     */
    public NsColor getCellBackground(int column, int row){
        INsTableCellModel model = this.internalGetCellModelAt(column, row);
        return model == null ? null : model.getBackground();
    }

    /**
     * Get the foreground color of a cell
     *
     * @param column the column cell
     * @param row the row cell
     * @return the cell foreground color
     */
    public NsColor getCellForeground(int column, int row){
        INsTableCellModel model = this.internalGetCellModelAt(column, row);
        return model == null ? null : model.getForeground();
    }

    /**
     * Get the font of a cell
     *
     * @param column the column cell
     * @param row the row cell
     * @return the cell font
     */
    public NsFont getCellFont(int column, int row){
        INsTableCellModel model = this.internalGetCellModelAt(column, row);
        return model == null ? null : model.getFont();
    }

    /**
     * allows to set the background color of a cell
     *
     * @param column the column cell
     * @param row the row cell
     * @param color the new background color
     */
    public void setCellBackground(int column, int row, NsColor color){

        INsTableCellModel model = this.internalGetCellModelAt(column, row);

        // The model is changed only if the cell has one, but the editor layout is updated in every
        // case.
        if(model != null){
            model.setBackground(color);
            update();
        }

        internalUpdateGraphicCell(column, row, INsComponent.properties.Background, color);
    }

    /**
     * allows to define the foreground color of a cell
     *
     * @param column the column cell
     * @param row the row cell
     * @param color the new foreground color
     */
    public void setCellForeground(int column, int row, NsColor color){

        INsTableCellModel model = this.internalGetCellModelAt(column, row);

        if(model != null){
            model.setForeground(color);
            update();
        }

        internalUpdateGraphicCell(column, row, INsComponent.properties.Foreground, color);

    }


    /**
     * allows to define the displayed foreground color of a cell without changing its model
     *
     * @param column the column cell
     * @param row the row cell
     * @param color the new foreground color
     */
    public void internalSetCellVolatileForeground(int column, int row, NsColor color){

        // Only the editor layout is updated; the cell model keeps its foreground color.
        internalUpdateGraphicCell(column, row, INsComponent.properties.Foreground, color);

    }


    /**
     * allows to define the font of a cell
     *
     * @param column the cell column
     * @param row the cell row
     * @param font the new font
     */
    public void setCellFont(int column, int row, NsFont font){

        INsTableCellModel model = this.internalGetCellModelAt(column, row);

        if(model != null){
            model.setFont(font);
            update();
        }

        internalUpdateGraphicCell(column, row, INsComponent.properties.Font, font);
    }

    /**
     * Allows to get the height of a cell
     *
     * @param col the cell column
     * @param row the cell row
     * @return the height of the cell
     */
    public int getCellHeight(int col, int row){

        // Resolves the main cell of any merged block, so each position inside a block reports the
        // whole block's height; 0 when there is no cell.
        PvGridView.PvGridCell cell = this.gridView.getMainCell(col, row);

        if(cell == null){
            return 0;
        }
        return cell.getHeight();

    }

    /**
     * Allows to get the width of a cell
     *
     * @param col the cell column
     * @param row the cell row
     * @return the width of the cell
     */
    public int getCellWidth(int col, int row){

        // As with the height, each position inside a merged block reports the block's full width.
        PvGridView.PvGridCell cell = this.gridView.getMainCell(col, row);

        if(cell == null){
            return 0;
        }
        return cell.getWidth();
    }

    /**
     * Allows to define the current model to apply to all the cells created
     *
     * @param model the model to apply
     */
    public void setCurrentCellModel(INsTableCellModel model){
        // Affects only values stored afterwards into default cells; cells that already exist keep
        // their model.
        this.defaultCellModel = model;
    }

    @Override
    public <E extends NsEvent> void manageEventActivation(Class<E> event, boolean activate) {
        super.manageEventActivation(event, activate);

        // One selection-range listener is added lazily for any NsSelectedEvent subtype and removed
        // on deactivation; the null checks stop repeated activation from registering duplicates.
        if (NsSelectedEvent.class.isAssignableFrom(event)) {
            if (activate && this.selectedRangeListener == null) {
                this.selectedRangeListener = new E2Widget.E2EventListener(event);
                this.getNativeComponent().addSelectionRangeListener(this.selectedRangeListener);
            } else if (!activate && this.selectedRangeListener != null) {
                this.getNativeComponent().removeSelectionRangeListener(this.selectedRangeListener);
                this.selectedRangeListener = null;
            }
        }
    }

    /**
     * Allows to get the list of cells areas selected
     * @return the list of cells areas selected
     */
    public List<NsCellsRange> getCellsAreasSelection(){
        // Ranges are read directly from the native selection model.
        return this.getNativeComponent().getSelectionRangeModel().getRanges();
    }

    /**
     * Allows to set a selection of cells areas
     * 
     * @param areas areas to add
     */
    public void setCellsAreasSelection(List<NsCellsRange> areas){
        this.getNativeComponent().getSelectionRangeModel().addRanges(areas, true);
    }

    /**
     * Allows to define the horizontal axis type
     * @param type axis type
     */
    public void setHorizontalAxis(NsAxisType type) {
        // The axis types are stored on the native component only, for both directions.
        this.getNativeComponent().setHorizontalAxis(type);
    }

    /**
     * Allows to get the horizontal axis type
     * @return the horizontal axis type
     */
    public NsAxisType getHorizontalAxis() {
        return this.getNativeComponent().getHorizontalAxis();
    }

    /**
     * Allows to define the vertical axis type
     * @param type axis type
     */
    public void setVerticalAxis(NsAxisType type) {
        this.getNativeComponent().setVerticalAxis(type);
    }

    /**
     * Allows to get the vertical axis type
     * @return the vertical axis type
     */
    public NsAxisType getVerticalAxis() {
        return this.getNativeComponent().getVerticalAxis();
    }

}
