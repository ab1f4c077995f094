package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjet.component.NSComboBox;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.echo.app.event.ActionListener;
import fr.veldafen.natjet.echo.app.list.DefaultListModel;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.event.NsSelectedEvent;
import fr.veldafen.natjetinternal.application.PvConfigEntry;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.behavior.PvAssociatable;
import fr.veldafen.natjetinternal.behavior.PvLabelAssociatable;
import fr.veldafen.natjetinternal.behavior.PvMultiRowable;
import fr.veldafen.natjetinternal.behavior.PvSelectionable;
import fr.veldafen.natjetinternal.control.IPvComboBox;
import fr.veldafen.natjetinternal.control.PvComboBox;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * <strong>E2ComboBox</strong> is the implementation of VeldaFen factory {@link PvComboBox} component for Echo v2 library .<br>
 */
@NsCopyright
public class E2ComboBox extends E2Component implements IPvComboBox {

	/**
	 * Define a E2 comboBox component and its properties.
	 * @param parentComp Parent component
	 * @param parent Parent Echo component.
	 */
	public E2ComboBox(IPvHierarchicalComponent parentComp, E2Pane parent){
		super(INsComponentType.Type.NSCComboBox, parentComp, parent, new NSComboBox(new DefaultListModel())) ;
	}

	/**
	 * Define a E2 comboBox component and its properties.
	 */
	public E2ComboBox(IPvHierarchicalComponent parentComp, Map<String, Object> properties, E2Pane parent){
		// The associated store has to exist before setLoadProperties runs, because the Pv helpers
		// that load items and codes read it through getAssociatable.
		this(parentComp, parent);
		associated = new PvAssociatable<Object>();
		setFormatWhiteSpace(true);
		setLoadProperties(properties);
	}

	/**
	 * Set the load properties from component description.
	 * @param loadProperties Description properties
	 */
	@Override
	public void setLoadProperties(Map<String, Object> loadProperties) {
		// Defaults are applied first so that any property given in the description overrides them
		// instead of being reset afterwards.
		PvComboBox.setDefaultProperties(E2ComboBox.this);
		PvComboBox.setLoadProperties(E2ComboBox.this, loadProperties);
	}

	/** {@inheritDoc} */
	@Override
	public NSComboBox getNativeComponent() {
		return (NSComboBox) super.getNativeComponent();
	}

	/**
	 * Retrieve the Echo2 combobox model 
	 * @return The model of the Echo2 combobox cast to DefaultListModel 
	 */
	private DefaultListModel getModel() {
		return (DefaultListModel)getNativeComponent().getModel();
	}

	/**
	 * Remove all the items of the combobox.
	 */
	public void removeAll() {
		// The selection is cleared before the model is emptied so that no selected index points
		// past the end of an empty list.
		setSelected(null);
		getModel().removeAll();
	}

	/**
	 * Remove the item of the given index.
	 * @param index Index at which the option must be removed.
	 */
	public void remove(int index) {
		getModel().remove(index);
	}

	/**
	 * Add the given option to the combobox.
	 * @param index Index at which the option must be added
	 * @param option String to add to the combobox at index given.
	 */
	private void add(int index, String option) {
		getModel().add(index, option);
	}

	/**
	 * Add the given option to the combobox.
	 * @param option String to add to the combobox at the end.
	 */
	private void add(String option) {
		getModel().add(option);
	}

	/**
	 * Replace the given option to the combobox at the given index.
	 * @param index Index at which the option must be replaced
	 * @param option New string for the combobox option.
	 */
	private void set(int index, String option) {
		// Out-of-range indexes are ignored silently, so setItem still updates the associated rows
		// but leaves the displayed list unchanged for such an index.
		if (index < 0 || index >= getRowCount())
			return;
		// Replacement is done as a remove followed by an add at the same index, because the model
		// is only used through add and remove here.
		remove(index);
		add(index, option);
	}

	/** {@inheritDoc} */
	public void setLines(int size) {
	}

	/** {@inheritDoc} */
	public int getLines() {
		return 0;
	}

	/** {@inheritDoc} */
	@Override
	public Integer getSelected() {
		// The native component reports no selection as -1, and this is mapped to null for callers.
		int sel = getNativeComponent().getSelectedIndex();
		return sel == -1 ? null : sel;
	}

	/** {@inheritDoc} */
	@Override
	public void setSelected(Integer index) {
		// A null index means no selection and is passed to the native component as -1.
		if (index == null)
			getNativeComponent().setSelectedIndex(-1);
		else getNativeComponent().setSelectedIndex(index);
	}

	/** {@inheritDoc} */
	public void clearSelection() {
		getNativeComponent().setSelectedIndex(-1);
	}

	/** {@inheritDoc} */
	public INsTextAlignable.TextAlignment getAlignment() {
		return E2Tools.getTextAlignment(getNativeComponent().getAlignment());
	}

	/** {@inheritDoc} */
	public void setStyleAlignment(INsTextAlignable.TextAlignment alignment) {
		// Don't do anything
	}

	/** {@inheritDoc} */
	public void setAlignment(INsTextAlignable.TextAlignment alignment) {
		getNativeComponent().setAlignment(E2Tools.getE2Alignment(alignment));
	}

	/** {@inheritDoc} */
	@Override
	public <E extends NsEvent> void manageEventActivation(Class<E> event, boolean activate){
		super.manageEventActivation(event, activate);
		// isAssignableFrom also matches subclasses of NsSelectedEvent, so any of them shares the
		// single selection listener.
		if (NsSelectedEvent.class.isAssignableFrom(event)){
			// At most one listener is registered. Repeated activation is a no-op, and deactivation
			// removes the same instance so the native component keeps no stale listener.
			if (activate && selectedListener == null){
				selectedListener = new E2Widget.E2EventListener(event);
				getNativeComponent().addActionListener(selectedListener);
			}
			else if (!activate && selectedListener != null ){
				getNativeComponent().removeActionListener(selectedListener);
				selectedListener = null;
			}
		}
	}
	private ActionListener selectedListener = null;

	/** {@inheritDoc} */
	public String getLabel() {
		return PvLabelAssociatable.getLabel(this);
	}
	/** {@inheritDoc} */
	public boolean isSelectedObject(Object value) {
		return PvComboBox.isSelected(this, value);
	}
	/** {@inheritDoc} */
	@Override
	public Object getSelectedObject() {
		return PvMultiRowable.getSelectedRow(this, getSelected());
	}
	/** {@inheritDoc} */
	@Override
	public boolean isSelected(Integer row) {
		return PvSelectionable.isSelected(this, row);
	}
	/** {@inheritDoc} */
	public boolean isSelected() {
		return PvSelectionable.isSelected(this);
	}
	/** {@inheritDoc} */
	public void setSelectedObject(Object value) {
		setSelected(PvMultiRowable.getRowOfObject(this, value));
	}
	/** {@inheritDoc} */
	public void setText(String text) {
		PvAssociatable.setText(this, text, getSelected());
	}
	/** {@inheritDoc} */
	public int getRowCount() {
		return PvAssociatable.getRowCount(this);
	}
	/** {@inheritDoc} */
	@Override
	public Object getRow(int index) {
		return getItemData(index);
	}
	/** {@inheritDoc} */
	public void insert(int index, Collection<? extends Object> items) {
		// This delegates to the Pv helper, which is expected to call back into the single-item
		// insert for each element.
		PvMultiRowable.insert(this, index, items);
	}
	/** {@inheritDoc} */
	public void insert(int index, Object item) {
		// The index is clamped to the current bounds so that the associated store and the model
		// receive the same position. The model is filled from item.toString(), so a null item
		// throws before either is changed.
		index = PvMultiRowable.correctBounds(this, index);
		PvAssociatable.insert(this, index, item.toString(), item);
		add(index, item.toString());
	}
	/** {@inheritDoc} */
	public void insertAtEnd(Collection<? extends Object> items) {
		PvMultiRowable.insertAtEnd(this, items);
	}
	/** {@inheritDoc} */
	public void insertAtEnd(Object item) {
		PvAssociatable.insertAtEnd(this, item.toString(), item);
		add(item.toString());
	}
	/** {@inheritDoc} */
	public List<? extends Object> getRows() {
		return PvMultiRowable.getRows(this);
	}
	/** {@inheritDoc} */
	public void deleteAll() {
		PvAssociatable.deleteAll(this);
		removeAll();
	}
	/** {@inheritDoc} */
	public void deleteAt(int index) {
		// When the selected row is deleted, the selection is dropped first. Otherwise the native
		// index would silently move to whichever item takes its place. Selections on other rows
		// are left as they are, so deleting a row above the selection shifts what it designates.
		if ((getSelected() != null) && getSelected() == index)
			setSelected(null);
		// The associated rows are updated before the native model so both stay aligned index by
		// index. Every insert and delete here keeps that same order.
		PvAssociatable.deleteAt(this, index);
		remove(index);
	}
	/** {@inheritDoc} */
	public void setItem(int index, String text, Object data) {
		PvAssociatable.setItem(this, index, text, data);
		set(index, text);
	}
	/** {@inheritDoc} */
	public String getText() {
		return PvComboBox.getText(this);
	}
	/** {@inheritDoc} */
	public Object getItemData(int index) {
		return PvAssociatable.getItemData(this, index);
	}
	/** {@inheritDoc} */
	public String getItemValue(int index) {
		return PvAssociatable.getItemValue(this, index);
	}
	/** {@inheritDoc} */
	public String getItemText(int index) {
		return PvAssociatable.getItemText(this, index);
	}
	/** {@inheritDoc} */
	public Object getData() {
		return PvComboBox.getData(this);
	}
	/** {@inheritDoc} */
	@Override
	public String getValue() {
		return PvComboBox.getValue(this);
	}
	/** {@inheritDoc} */
	public void setData(Object value) {
		PvComboBox.setData(this, value);
	}
	/** {@inheritDoc} */
	@Override
	public void setValue(String text) {
		PvAssociatable.setValue(this, text);
	}
	/** {@inheritDoc} */
	public void insert(int index, String option, Object data) {
		PvAssociatable.insert(this, index, option, data);
		add(index, option);
	}
	/** {@inheritDoc} */
	public void insert(int index, String[] options, Object[] data) {
		// Only the associated store is filled here, and the native model gets no options from this
		// call.
		PvAssociatable.insert(this, index, options, data);
	}
	/** {@inheritDoc} */
	public void insert(int index, String[][] couples) {
		PvAssociatable.insert(this, index, couples);
	}
	/** {@inheritDoc} */
	public void insertAtEnd(String option, Object data) {
		PvAssociatable.insertAtEnd(this, option, data);
		add(option);
	}
	/** {@inheritDoc} */
	public void insertAtEnd(String[] options, Object[] data) {
		PvAssociatable.insertAtEnd(this, options, data);
	}
	/** {@inheritDoc} */
	public void insertAtEnd(String[][] couples) {
		PvAssociatable.insertAtEnd(this, couples);
	}
	/** {@inheritDoc} */
	public PvAssociatable<Object> getAssociatable() {
		return associated;
	}
	private PvAssociatable<Object> associated;

	private String codeArray = null;

	/** {@inheritDoc} */
	public void setCodeArray(String codeArray) {
		// The name is kept locally so the getter can return it, then it is handed to the
		// associated store to load the codes.
		this.codeArray = codeArray;
		PvAssociatable.setCodeArray(this, codeArray);
	}

	/** {@inheritDoc} */
	public String getCodeArray() {
		return this.codeArray;
	}

	private Class<? extends Enum<?>> enumClass = null;

	/** {@inheritDoc} */
	public void setAssociatableEnum(Class<? extends Enum<?>> enumClass) {
		// The enum class is kept locally for the getter and also passed to the associated store to
		// fill it.
		this.enumClass = enumClass;
		PvAssociatable.setAssociatableEnum(this, enumClass);
	}

	/** {@inheritDoc} */
	public Class<? extends Enum<?>> getAssociatableEnum() {
		return this.enumClass;
	}

	/** {@inheritDoc} */
	public String getNullLabel() {
		// The null label is stored as the native placeholder, so setNullLabel and setPlaceHolder
		// overwrite each other.
		return getPlaceHolder();
	}

	/** {@inheritDoc} */
	public void setNullLabel(String nullLabel) {
		setPlaceHolder(nullLabel);
	}

	private String autoCheckLabel = null;
	private String autoCheckMessage = null;

	/** {@inheritDoc} */
	public String getAutoCheckLabel(){
		return autoCheckLabel;
	}

	/** {@inheritDoc} */
	public boolean isRequired(){
		return getNativeComponent().isRequired();
	}

	/** {@inheritDoc} */
	public void setAutoCheckLabel(String label){
		autoCheckLabel = label;
	}

	/** {@inheritDoc} */
	public void setRequired(boolean value){
		getNativeComponent().setRequired(value);
	}

	/** {@inheritDoc} */
	public void setAutoCheckMessage(String message){
		autoCheckMessage = message;
	}

	/** {@inheritDoc} */
	public String getAutoCheckMessage(){
		return autoCheckMessage;
	}
	/** {@inheritDoc} */
	public PvConfigEntry.AutoCheck getTriggerAutoCheckMessage() {
		return PvComboBox.getAutoCheckMessage(this);
	}
	/** {@inheritDoc} */
	public boolean isEmpty(){
		// The box counts as empty only when the special data is the exact nullData instance, since
		// == compares identity here.
		return PvComboBox.getSpecialData(this) == PvComboBox.nullData;
	}
	/** {@inheritDoc} */
	public boolean triggerAutoCheck() {
		// A disabled box always passes the check, whether it is required or not.
		if (!isEnabled())
			return true;

		// The check fails only when a value is required and none is chosen.
		if (isEmpty() && isRequired())
			return false;

		return true;
	}

	/** {@inheritDoc} */
	public String getPlaceHolder() {
		return getNativeComponent().getPlaceHolder();
	}

	/** {@inheritDoc} */
	public void setPlaceHolder(String placeHolder) {
		getNativeComponent().setPlaceHolder(placeHolder) ;
	}

	/** {@inheritDoc} */
	public boolean isAutoSize() {
		// The auto-size state is read from the vertical flag, because setAutoSize only changes the
		// Y axis.
		return autoSizeY;
	}

	/** {@inheritDoc} */
	@Override
	public void setAutoSize(boolean auto) {
		super.setYAutoSize(auto);
	}

	/** {@inheritDoc} */
	public boolean isReadOnly() {
		return getNativeComponent().isReadOnly();
	}

	/** {@inheritDoc} */
	public void setReadOnly(boolean readOnly) {
		getNativeComponent().setReadOnly(readOnly);
	}

	public void setEmptySelectionAllowed(boolean allowed) {
		getNativeComponent().setEmptySelectionAllowed(allowed);

	}

	public boolean isEmptySelectionAllowed() {
		return getNativeComponent().isEmptySelectionAllowed();
	}
	
	public Object getStateValue() {
		return getValue();
	}

	public void setStateValue(Object stateValue) {
		// Only strings and null are restored. Any other state value is ignored, which keeps the
		// cast to String from failing.
		if (stateValue instanceof String || stateValue==null)
			setValue((String)stateValue);
	}
}
