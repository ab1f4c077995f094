/*
 * Implements a list box over an Echo2 NSListBox, keeping two row stores side by side. A
 * PvAssociatable holds the text and data for each row, and the native DefaultListModel holds the
 * display strings. Single-row insert, append, delete and replace methods update the associatable
 * first and then the native model at the same index. Row counts and lookups go through the
 * associatable, while selection is read from and written to the native selection model.
 * NsSelectedEvent activation attaches at most one native action listener.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.component.NSListBox;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.echo.app.event.ActionListener;
import fr.veldafen.natjet.echo.app.list.DefaultListModel;
import fr.veldafen.natjet.echo.app.list.ListSelectionModel;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.event.NsSelectedEvent;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.behavior.PvAssociatable;
import fr.veldafen.natjetinternal.behavior.PvMultiIndexSelectionable;
import fr.veldafen.natjetinternal.behavior.PvMultiRowable;
import fr.veldafen.natjetinternal.behavior.PvMultiSelectionable;
import fr.veldafen.natjetinternal.behavior.PvSelectionable;
import fr.veldafen.natjetinternal.control.IPvListBox;
import fr.veldafen.natjetinternal.control.PvListBox;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * IPvListBox implementation for Echo2.
 * 
 */
@NsCopyright
public class E2ListBox extends E2Component implements IPvListBox {

	/**
	 * Per-row text and data store, returned by getAssociatable to the Pv helper methods. It is
	 * only created in the constructor that takes a property map.
	 */
	private PvAssociatable<Object> associated;

    public E2ListBox(IPvHierarchicalComponent parentComp, E2Pane parent) {
        super(INsComponentType.Type.NSCListBox, parentComp, parent, new NSListBox());
    }
    
    public E2ListBox(IPvHierarchicalComponent parentComp, 
			Map<String,Object> properties, E2Pane parent) {
    	this(parentComp, parent);
		// Created before setLoadProperties runs, so anything that loading reaches through
		// getAssociatable finds a store rather than null.
		associated = new PvAssociatable<>();
		setLoadProperties(properties);
	}
    
    public void setLoadProperties(Map<String,Object> properties) {
		PvListBox.setDefaultProperties(this);
		// Defaults first, then the supplied map, so values in the map win over the defaults.
		PvListBox.setLoadProperties(this, properties);
	}

    @Override
    public NSListBox getNativeComponent() {
        return (NSListBox) super.getNativeComponent();
    }
    
    private DefaultListModel getListModel() {
    	// The cast assumes the NSListBox model is a DefaultListModel; the private add, remove and
    	// set helpers all depend on it.
    	return (DefaultListModel)getNativeComponent().getModel();
    }

    /**
     * Replaces a row in place by removing it and inserting at the same index. For example, with
     * rows a,b,c, set(1,"x") goes through a,c and then a,x,c.
     */
    private void set(int index,String option) {
    	getListModel().remove(index);
    	getListModel().add(index,option);
    }
    
    private void removeAll() {
    	getNativeComponent().removeAllItems();
    }
    
    private void remove(int index) {
   		getListModel().remove(index);
    }
    
    private void add(int index,String option) {
   		getListModel().add(index,option);
    }
    
    private void add(String option) {
   		getListModel().add(option);
    }
    
    public boolean internalIsSelected(int index) {
		// An out-of-range index reports not selected instead of reaching the native component.
		if ( !PvMultiRowable.checkBounds(this, index)) return false;
		return getNativeComponent().isSelectedIndex(index);
	}

	public void internalSetSelected(int index, boolean select) {
		// An out-of-range index is ignored silently.
		if ( !PvMultiRowable.checkBounds(this, index)) return;
		getNativeComponent().setSelectedIndex(index, select);
	}

	public SortedSet<Integer> internalGetSelectedNative() {
		int min = getNativeComponent().getSelectionModel().getMinSelectedIndex();
		int max = getNativeComponent().getSelectionModel().getMaxSelectedIndex();
		
		// The set sorts with reverseOrder, so indices come out highest first. If selected indices
		// are 1 and 4, the result iterates as 4, 1.
		SortedSet<Integer> selectedUser = new TreeSet<>(Collections.reverseOrder());
		// The selection model gives -1 for min and max when nothing is selected, which leaves the
		// set empty. Otherwise only indices from min to max are tested.
		if (min!=-1 && max!=-1) { 
			for (int rowGraphics=min;rowGraphics<=max;rowGraphics++) {
				if (getNativeComponent().getSelectionModel().isSelectedIndex(rowGraphics)) {
					selectedUser.add(rowGraphics);
				}
			}
		}	
		return selectedUser;
	}

	public void clearSelection() {
		getNativeComponent().getSelectionModel().clearSelection();
	}

	// Selection mode 2 is multiple selection, 0 is single selection
	public boolean isSelectionMultiple() {
		return getNativeComponent().getSelectionModel().getSelectionMode()==ListSelectionModel.MULTIPLE_SELECTION;
	}

	public void setSelectionMultiple(boolean selectionMode) {
		getNativeComponent().getSelectionModel().setSelectionMode(selectionMode ? ListSelectionModel.MULTIPLE_SELECTION : ListSelectionModel.SINGLE_SELECTION);
	}

	/**
	 * The single native listener for selection events; null means none is attached.
	 */
	private ActionListener selectedListener = null;
	
	@Override
	public <E extends NsEvent> void manageEventActivation(Class<E> event, boolean activate) {
		super.manageEventActivation(event, activate);
		// isAssignableFrom also matches subclasses of NsSelectedEvent. The null checks make
		// repeated activate or deactivate calls add or remove the listener only once.
		if ( NsSelectedEvent.class.isAssignableFrom(event) ) {
			if ( activate && selectedListener == null ) {
				selectedListener = new E2Widget.E2EventListener(event);
				getNativeComponent().addActionListener(selectedListener);
			} else if ( !activate && selectedListener != null ){
				getNativeComponent().removeActionListener(selectedListener);
				selectedListener = null;
			}
		}
	}
	
	// ********************************************************************
	// Interface IPvMultiRowable
	// ********************************************************************

	public int getRowCount() {
		// The count comes from the associatable store, not from the native list model.
		return PvAssociatable.getRowCount(this);
	}
	
	public Object getRow(int index) {
		return getItemData(index);
	}

	public void insert(int index, Collection<? extends Object> items) {
		PvMultiRowable.insert(this, index, items);
	}

	public void insert(int index, Object item) {
		// The index is corrected through correctBounds once, and the same corrected index is used
		// for both stores so they stay aligned.
		index = PvMultiRowable.correctBounds(this, index);
		// The item's toString is both the row text and the display string, and the item itself is
		// kept as data. A null item throws NullPointerException here.
		PvAssociatable.insert(this, index, item.toString(),item);
		add(index, item.toString());
	}

	public void insertAtEnd(Collection<? extends Object> items) {
		PvMultiRowable.insertAtEnd(this, items);
	}
	
	public void insertAtEnd(Object item) {
		PvAssociatable.insertAtEnd(this, item.toString(),item);
		add(item.toString());
	}

	public List<? extends Object> getRows() {
		return PvMultiRowable.getRows(this);
	}

	public void deleteAll() {
		// Both stores are emptied, the associatable first and then the native items.
		PvAssociatable.deleteAll(this);
		removeAll();
	}

	public void deleteAt(int index) {
		// The row is removed at the same index from the associatable and from the native model.
		PvAssociatable.deleteAt(this, index);
		remove(index);
	}
	
	public int getMaxSelectedIndex() {
		return PvMultiIndexSelectionable.getMaxSelectedIndex(this);
	}

	public int getMinSelectedIndex() {
		return PvMultiIndexSelectionable.getMinSelectedIndex(this);
	}

	public void setSelected(Integer row,boolean select) {
		PvMultiIndexSelectionable.setSelected(this,row,select);
	}

	public void setSelected(Integer rows[],boolean select) {
		PvMultiSelectionable.setSelected(this,rows,select);
	}

	public Integer[] getSelectedList() {
		// The array keeps the descending order of internalGetSelectedNative, so the highest
		// selected index comes first.
		return internalGetSelectedNative().toArray(new Integer[0]);
	}

	public Object[] getSelectedObjects() {
		// The selected indices are mapped to their row objects in the same descending order.
		return PvMultiRowable.getSelectedRows(this, getSelectedList()).toArray(new Object[0]);
	}

	public void setSelectedObject(Object value,boolean select) {
		// The object is first resolved to its row index, then that row is selected or cleared.
		PvMultiIndexSelectionable.setSelected(this,PvMultiRowable.getRowOfObject(this, value),select);
	}

	public void setSelectedObjects(Object values[],boolean select) {
		PvMultiSelectionable.setSelectedObjects(this,values, select);
	}

	public boolean isSelected(Integer row) {
		return PvMultiIndexSelectionable.isSelected(this,row);
	}

	public boolean isSelectedObject(Object object) {
		return PvMultiIndexSelectionable.isSelected(this,PvMultiRowable.getRowOfObject(this, object));
	}

	// ********************************************************************
	// Interface IPvSingleRowable
	// ********************************************************************

	public void setSelected(Integer row) {
		// The single-row variant always selects, and never deselects.
		PvMultiIndexSelectionable.setSelected(this,row,true);
	}

	public void setSelectedObject(Object value) {
		setSelected(PvMultiRowable.getRowOfObject(this, value));
	}

	public boolean isSelected() {
		return PvSelectionable.isSelected(this);
	}

	public Integer getSelected() {
		return (Integer)PvMultiSelectionable.getSelected(this);
	}

	public Object getSelectedObject() {
		return PvMultiRowable.getSelectedRow(this,getSelected());
	}

	// ********************************************************************
	// Interface IPvAssociatable
	// ********************************************************************

	public String getText() {
		return PvListBox.getText(this); 
	}

	public void setText(String text) {
		// The new text is applied to the currently selected row.
		PvAssociatable.setText(this,text, getSelected());
	}

	public void setItem(int index, String text, Object data) {
		// The associatable row is updated first, then the native display string is replaced at the
		// same index through set.
		PvAssociatable.setItem(this,index, text,data);
		set(index, text);
	}

	public Object getItemData(int index) {
		return PvAssociatable.getItemData(this,index);
	}

	public String getItemValue(int index) {
		return PvAssociatable.getItemValue(this,index);
	}

	public String getItemText(int index) {
		return PvAssociatable.getItemText(this,index);
	}
	
    public Object getData() {
        return PvListBox.getData(this);
    }

	public String getValue() {
		return PvAssociatable.getValue(this);
	}
	
    public void setData(Object value) {
    	PvListBox.setData(this, value);
    }

	public void setValue(String text) {
		// The string goes through setData, so the value is handled as row data.
		setData(text);
	}
	
	public void insert(int index, String option, Object data) {
		// Keeps both stores aligned by inserting the same option at the same index in each.
		PvAssociatable.insert(this,index, option, data);
		add(index, option);
	}

	public void insert(int index, String[] options, Object[] data) {
		PvAssociatable.insert(this,index, options, data);
	}

	public void insert(int index, String co[][]) {
		PvAssociatable.insert(this,index, co);
	}

	public void insertAtEnd(String option, Object data) {
		PvAssociatable.insertAtEnd(this,option, data);
		add(option);
	}

	public void insertAtEnd(String[] options, Object[] data) {
		PvAssociatable.insertAtEnd(this,options, data);
	}

	public void insertAtEnd(String co[][]) {
		PvAssociatable.insertAtEnd(this,co);
	}

	public PvAssociatable<Object> getAssociatable() {
		return associated;
	}

	// ********************************************************************
	// Interface IPvAssociatableEnum
	// ********************************************************************

	private String codeArray = null;
	
	/**
	 * The code array is cached locally so that getCodeArray returns exactly what was set, and it
	 * is also passed to PvAssociatable.
	 */
	public void setCodeArray(String codeArray) {
		this.codeArray = codeArray;
		PvAssociatable.setCodeArray(this,codeArray);
	}
	
	public String getCodeArray() {
		return codeArray;
	}
	
	private Class<? extends Enum<?>> enumClass = null;
	
	/**
	 * As with setCodeArray, the enum class is remembered for the getter and forwarded to
	 * PvAssociatable.
	 */
	public void setAssociatableEnum(Class<? extends Enum<?>> enumClass) {
		this.enumClass = enumClass;
		PvAssociatable.setAssociatableEnum(this,enumClass);
	}
	
	public Class<? extends Enum<?>> getAssociatableEnum() {
		return enumClass;
	}
    
	// ********************************************************************
    // IPvStateable
    // ********************************************************************
    
    @Override
	public Object getStateValue() {
		// The saved state is the list box value from PvAssociatable.getValue.
		return getValue();
	}

    @Override
	public void setStateValue(Object stateValue) {
		// Only strings or null are restored through setValue; values of other types are ignored.
		if ( stateValue instanceof String || stateValue == null ) {
			setValue((String)stateValue);
		}
	}
    
}
