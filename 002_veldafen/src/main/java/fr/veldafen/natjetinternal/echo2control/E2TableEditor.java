/*
 * Binds one table column, or one cell of an editable layout, to the Echo table and tree widgets.
 * createColumnEditor reads the cell model to decide whether the column gets an E2TableCellRenderer
 * and whether the table marks it editable. createComponent builds or adjusts the cell's widget,
 * and createCellEditor hooks listeners that report cell changes and actions back to the parent
 * layout. The column renderer draws nothing itself: for each row it asks the parent layout for
 * that cell's editor and returns the editor's native component. Entering and leaving edit-in-place
 * translates user rows into the graphic rows the native widget expects.
 */
package fr.veldafen.natjetinternal.echo2control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsHeaderTable;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjet.component.NSCheckBox;
import fr.veldafen.natjet.component.NSImage;
import fr.veldafen.natjet.component.NSPushButton;
import fr.veldafen.natjet.control.INsComboBox;
import fr.veldafen.natjet.control.INsDatePicker;
import fr.veldafen.natjet.control.INsLabel;
import fr.veldafen.natjet.control.INsNumericalTextField;
import fr.veldafen.natjet.control.INsTableCellModel;
import fr.veldafen.natjet.control.INsTableHeaderModel;
import fr.veldafen.natjet.control.INsTextField;
import fr.veldafen.natjet.control.INsTreeNode;
import fr.veldafen.natjet.control.NsDefaultTableHeaderModel;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.Table;
import fr.veldafen.natjet.echo.app.Tree;
import fr.veldafen.natjet.echo.app.able.EditionListenable;
import fr.veldafen.natjet.echo.app.able.NoFocusOnPointerAble;
import fr.veldafen.natjet.echo.app.event.ActionEvent;
import fr.veldafen.natjet.echo.app.event.ActionListener;
import fr.veldafen.natjet.echo.app.table.DefaultTableCellRenderer;
import fr.veldafen.natjet.echo.app.table.GridCell;
import fr.veldafen.natjet.echo.app.table.TableCellRenderer;
import fr.veldafen.natjet.echo.app.tree.TreeCellRenderer;
import fr.veldafen.natjet.echo.app.tree.TreePath;
import fr.veldafen.natjetinternal.behavior.IPvComponent;
import fr.veldafen.natjetinternal.behavior.IPvHeaderTable;
import fr.veldafen.natjetinternal.behavior.PvBigTable;
import fr.veldafen.natjetinternal.behavior.PvBigTreeView;
import fr.veldafen.natjetinternal.behavior.PvTableEditor;
import fr.veldafen.natjetinternal.echo2impl.E2Component;
import fr.veldafen.natjetinternal.echo2impl.E2GridView;
import fr.veldafen.natjetinternal.echo2impl.E2HeaderTable;
import fr.veldafen.natjetinternal.echo2impl.E2Label;
import fr.veldafen.natjetinternal.echo2impl.E2TreeView;
import fr.veldafen.natjetinternal.window.IPvPane;
import fr.veldafen.natjetinternal.window.PvEditableTableEditorLayout;
import fr.veldafen.natjetinternal.window.PvTableEditorLayout;

@NsCopyright
public class E2TableEditor extends PvTableEditor {
    /**
     * Renderer shared by the whole column; null means the table keeps its default rendering. It is
     * handed to the table by setEditor with row -1.
     */
    private E2TableCellRenderer columnRenderer;
    
    /**
     * Widget created locally by createComponent; when set, it takes precedence over the superclass
     * component.
     */
    private IPvComponent component;

	/**
	 * Column-level editor; the second constructor also takes a row and an editable flag for cells
	 * of an editable layout.
	 */
	public E2TableEditor(PvTableEditorLayout editorLayout, int column) {
		super(editorLayout, column);
	}

	public E2TableEditor(PvEditableTableEditorLayout editorLayout, int column, int row, boolean editable) {
		super(editorLayout, column, row, editable);
	}

	@Override
	public void createColumnEditor() {
		columnRenderer = null;
		// Both switches run only when the cell type is known; the renderer checks after them run
		// in every case.
		if (getCellModel().getType() != null) {
		switch (getCellModel().getType()) {
			case Image :
			case Template :
                columnRenderer = new E2TableCellRenderer();
				break;
			case Text :
			case CodeArray :
			case EnumText :
            case Date :
                // Example: a Text column that is not an action and has a header width of 120 gets
                // no renderer here; with width -1, or when marked as an action, it falls through
                // and gets one.
                if (!getCellModel().isAction() && ((INsTableHeaderModel)getCellModel()).getWidth() >= 0) 
                    break;
                // otherwise falls through and gets a renderer
			case CheckBox :
			case EditState :
			case EnumImage :
                columnRenderer = new E2TableCellRenderer();
		}
		
        // CheckBox, EditState and EnumImage columns are editable only in Custom edition mode.
        // Image, Template, the text-like types and Numeric follow the edition mode's isEditable,
        // and any other type is read-only.
        switch(getCellModel().getType()) {
            case CheckBox :
            case EditState :
            case EnumImage :
                if (getCellModel().getEditionMode() == INsTableCellModel.EditionMode.Custom)
                    setColumnEditable(true);
                else
                    setColumnEditable(false);
                break;
            
            case Image :
            case Template :
            case Text :
            case CodeArray :
            case EnumText :
            case Date :
            case Numeric :
                if (!getCellModel().getEditionMode().isEditable())
                    setColumnEditable(false);
                else
                    setColumnEditable(true);
                break;
                
            default :
                setColumnEditable(false);
                break;
        }
		}
        
    
        // A column edited in place that still has no renderer gets one here.
        if (columnRenderer == null && getCellModel().getEditionMode() == INsTableCellModel.EditionMode.EditInPlace)
            columnRenderer = new E2TableCellRenderer();

         if (columnRenderer == null && getCellModel().getType() == INsTableCellModel.CellType.Date || getCellModel().getType() == INsTableCellModel.CellType.Numeric)
             columnRenderer = new E2TableCellRenderer();
         
         // The parent layout can force a renderer for every column, whatever its type.
         if (columnRenderer == null && getParentLayout().isForceCellRenderer()) 
             columnRenderer = new E2TableCellRenderer();
	}

	@Override
	public void createCellEditor(boolean editable) {
        // Does nothing until a component exists and the cell type is known, since the listeners
        // below attach to the native widget.
        if (getComponent() == null || getCellModel().getType() == null)
            return;
        
		switch (getCellModel().getType()) {
			case CheckBox :
 			    // Only editable checkboxes report clicks, and they report them as a cell change.
 			    if (getCellModel().getEditionMode().isEditable()) 
 			        ((NSCheckBox)getNativeComponent()).addActionListener(new CellChangedListener());
				break;
				
			case Text :
			case CodeArray :
			case Date :
			case EnumText :
			    if (!editable && getCellModel().getEditionMode().isEditable()) {

 			    }
				break;
				
			case EditState :
				break;
	
			case EnumImage : 
                // An editable EnumImage cell reports clicks on its image as a cell change, as a
                // checkbox does.
                if (getCellModel().getEditionMode().isEditable()) {
                    ((NSImage) getNativeComponent()).addActionListener(new CellChangedListener());
                    
                }
				break;

			case Image :
			case Template :
			default :
			}
		
        // Action cells report clicks on a push button or image as a cell action; checkboxes are
        // excluded, so a checkbox click is never reported as an action.
        if (getCellModel().isAction() && getCellModel().getType() != INsTableCellModel.CellType.CheckBox) {
            if (getNativeComponent() instanceof NSPushButton) {
                ((NSPushButton)getNativeComponent()).addActionListener(new CellActionListener());
            }
                
            else if (getNativeComponent() instanceof NSImage) {
                ((NSImage)getNativeComponent()).addActionListener(new CellActionListener());
            }
        }
            

	}

    private class CellActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            boolean fromGUI = true;
            
            // Forwards the click to the parent layout as an action on this editor's column and
            // row, flagged as coming from the GUI.
            getParentLayout().fireTableCellActionEvent(getColumn(), getRow(), fromGUI);       
        }
    }
	
    private class CellChangedListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            boolean fromGUI = true;
            
            // Leaves edit-in-place before firing the cell-changed event, so the change is reported
            // once the layout is out of edit mode; both calls are flagged as coming from the GUI.
            getParentLayout().exitEditInPlace(true, true, fromGUI);
            getParentLayout().fireTableCellChangedEvent(getColumn(), getRow(), fromGUI);       
        }
    }
	
	@Override
	public IPvComponent getComponent() {
	    if (component == null)
	        return super.getComponent();
	    else
	        return component;
	}
	
	@Override
	public Component getNativeComponent() {
		// Null when no component exists; otherwise the component must be an E2Component for the
		// cast to hold.
		if (getComponent() == null)
			return null;
		else
			return ((E2Component)getComponent()).getNativeComponent();
	}
		
	@Override
	public void disposeEditor(boolean editable) {
	}
	
	@Override
	public void setEditor(int userColumn, int userRow, boolean editable) {
	    // Acts only on the column-level call (userRow -1) and only on an E2HeaderTable, installing
	    // columnRenderer as it stands, null included; cell-level calls change nothing.
	    if (userRow == -1) {
            if ( getTable() instanceof E2HeaderTable)
                ((E2HeaderTable)getTable()).e3SetColumnRenderer(getColumn(), columnRenderer);
	    }
	}
	
	@Override
    public void forceCreateComponent(IPvPane pane) {
	    super.forceCreateComponent(pane);
	    // Reuses a renderer already registered on the table for this column, so the editors of one
	    // column share it; only when there is none is a new one created and registered through
	    // setEditor with row -1.
	    columnRenderer = (E2TableCellRenderer)((E2HeaderTable)getTable()).e3GetColumnRenderer(getColumn());
	    
	    if (columnRenderer == null)
	    {
	        columnRenderer = new E2TableCellRenderer();
	        
	        setEditor(getColumn(), -1, false);
	    }
	}

    @Override
    protected void createComponent(IPvPane pane) {
        super.createComponent(pane);
        
        INsTableCellModel cellModel = getCellModel();
        
        // After the superclass step, a Label is created when there is still no widget and the cell
        // is edited in place or is a Date, Numeric or EnumText cell; its style name is cleared.
        if (getComponent() == null && cellModel != null && (
                cellModel.getEditionMode() == INsTableCellModel.EditionMode.EditInPlace || cellModel.getType() == INsTableCellModel.CellType.Date || cellModel.getType() == INsTableCellModel.CellType.Numeric || cellModel.getType() == INsTableCellModel.CellType.EnumText)) {
            component = pane.createComponent(null, "Label", cellModel.getTypeProperties());
            component.setStyleName(null);
        }
        
        // A header model with negative width also gets a Label, whose style is cleared only inside
        // a header table.
        if (getComponent() == null && cellModel instanceof NsDefaultTableHeaderModel) {
            if (((NsDefaultTableHeaderModel)cellModel).getWidth() < 0) {
                component = pane.createComponent(null, "Label", cellModel.getTypeProperties());
                if(this.getTable() instanceof INsHeaderTable) {                    
                    component.setStyleName(null);
                }
            }
        }   
        // In a negative-width column a label does not wrap, keeps its whitespace, starts at x 0
        // from the start edge and sizes itself to its content.
        if(getComponent() != null && cellModel instanceof NsDefaultTableHeaderModel && ((NsDefaultTableHeaderModel)cellModel).getWidth() < 0 && getComponent() instanceof INsLabel) { 
            ((E2Label) getComponent()).getNativeComponent().setLineWrap(false);
            ((E2Label) getComponent()).getNativeComponent().setFormatWhitespace(true);
            getComponent().setHorizontalAnchor(INsComponent.EnhancedAnchorType.BeginFixed);
            getComponent().setX(0);
            getComponent().setAutoSize(true);
        }
        
        if (getComponent() != null && (getComponent() instanceof INsTextField || getComponent() instanceof INsNumericalTextField ||
                                       getComponent() instanceof INsDatePicker || getComponent() instanceof INsComboBox)) {
            // Input widgets in a negative-width column get a fixed width of 150 at x 0; otherwise
            // they stretch between x 0 and xEnd 0 across the cell.
            if (cellModel instanceof NsDefaultTableHeaderModel && ((NsDefaultTableHeaderModel)cellModel).getWidth() < 0) {
                getComponent().setHorizontalAnchor(INsComponent.EnhancedAnchorType.BeginFixed);
                getComponent().setX(0);
                getComponent().setWidth(150);
            }
            else {
                getComponent().setHorizontalAnchor(INsComponent.EnhancedAnchorType.BeginFixedAndEndFixed);
                getComponent().setX(0);
                getComponent().setXEnd(0);
            }
        }
        
        // Only a widget created here, inside a header table, has its background and foreground
        // reset to null.
        if (component != null && getTable() instanceof INsHeaderTable) {
            component.setBackground(null);
            component.setForeground(null);
        }
        
        // Action cells do not take focus on a pointer click, where the native widget supports that
        // setting.
        if (cellModel != null && cellModel.isAction()) {
            if (getComponent() != null && (getComponent().getNativeComponent() instanceof NoFocusOnPointerAble))
                ((NoFocusOnPointerAble)getComponent().getNativeComponent()).setNoFocusOnPointer(true);
        }
    }

	/**
	 * Implements both table and tree rendering, so the same per-column object serves header tables
	 * and tree views.
	 */
	public class E2TableCellRenderer extends DefaultTableCellRenderer implements TableCellRenderer, TreeCellRenderer {
        @Override
        public Component getTableCellRendererComponent(Table table, Object value, int column, int unsortedGraphicsRow) {
            PvBigTable bigTable= null;
            // In a big table the graphic row is mapped to a user row before the editor lookup; in
            // other tables the row is used as is.
            if ((getParentLayout().getTable() instanceof IPvHeaderTable) && ((IPvHeaderTable)getParentLayout().getTable()).isBigTable()){
                bigTable = ((IPvHeaderTable)getParentLayout().getTable()).getPvBigTable();
            }
            return getCellRendererComponent(column, bigTable == null?unsortedGraphicsRow: bigTable.graphicRow2userRow(unsortedGraphicsRow));
            
        }

        private Component getCellRendererComponent(int column, int rowUser) {
            // Looks up the cell's editor through the parent layout and returns its native widget,
            // or null when the cell has no editor; the cast expects every editor there to be an
            // E2TableEditor.
            E2TableEditor editor = (E2TableEditor)getParentLayout().getEditor(column, rowUser);
            
            if (editor == null)
                return null;
            else {
                return editor.getNativeComponent();
            }
        }

        @Override
        public Component getTreeCellRendererComponent(Tree tree, TreePath treePath, Object value, int column, int rowUser) {
            INsTreeNode node = E2TreeView.nodeFromPath(treePath);

            E2TreeView treeView = ((E2TreeView)getTable());
            
            // Returns null when the path has no node or the table is not set; in a big tree the
            // node is first turned into its user node before its index is taken.
            if (node == null || treeView == null)
                return null;
            else if (treeView.isBigTable()) {
                treeView.getPvBigTable();
                return getCellRendererComponent(column, treeView.getIndexFromNode(PvBigTreeView.btUserNode(node),false));
            }
            else
                return getCellRendererComponent(column, treeView.getIndexFromNode(node,false));
            
        }
    }

    @Override
    public void enterEditInPlace(int userColumn, int userRow) {
        // A grid view enters edition on the GridCell found for the column and row and does nothing
        // if there is none; other widgets that support edition take a graphic row instead.
        if (getTable() instanceof E2GridView) {
            
            GridCell editedCell = ((E2GridView)getTable()).getGridCell(userColumn, userRow);
            
            if (editedCell == null)
                return;
            
            ((E2GridView)getTable()).getNativeComponent().forceEditionIn(editedCell);
  
        } else if (getTable().getNativeComponent() instanceof EditionListenable){
            int unsortedGraphicsRow = userRow;
            
            // Big tables map the user row to a graphic row, and tree views resolve it through its
            // node, passing true where the renderer passes false; plain tables use the user row
            // directly.
            if(((IPvHeaderTable)getTable()).isBigTable()) {
                unsortedGraphicsRow = ((IPvHeaderTable)getTable()).getPvBigTable().userRow2graphicRow(userRow);
            }
            else if (getTable() instanceof E2TreeView) {
                unsortedGraphicsRow = ((E2TreeView)getTable()).getIndexFromNode(((E2TreeView)getTable()).getNodeFromIndex(userRow),true);
            }
            
            ((EditionListenable) getTable().getNativeComponent()).forceEditionIn(userColumn, unsortedGraphicsRow); 
        }
    }

    @Override
    public void exitEditInPlace(int userColumn, int userRow) {
        // Ignores its arguments and ends any edition in the whole native widget.
        if (getTable().getNativeComponent() instanceof EditionListenable) 
            ((EditionListenable) getTable().getNativeComponent()).forceEditionOut();

    }

    @Override
    public void setColumnAlignment(INsTextAlignable.TextAlignment alignment) {
        // The argument is not used: the alignment sent to the table is recomputed from the cell
        // model by getTrueAlignment.
        if (getTable() instanceof E2HeaderTable)
            ((E2HeaderTable)getTable()).e3SetColumnAlignment(getColumn(), getTrueAlignment(getCellModel()));
    }

    private void setColumnEditable(boolean editable) {
        // Only an E2HeaderTable records per-column editability; for other tables the call does
        // nothing.
        if (getTable() instanceof E2HeaderTable)
            ((E2HeaderTable)getTable()).e3SetColumnEditable(getColumn(), editable);
    }

}
