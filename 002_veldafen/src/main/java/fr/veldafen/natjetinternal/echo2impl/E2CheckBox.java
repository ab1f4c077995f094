/*
 * Wraps an NSCheckBox as a selectable button with an optional third, indeterminate state. Checked
 * maps to the selected state of the button, while indeterminate and three-state mode live on the
 * native box. Three strings associated with the checked, unchecked and indeterminate states are
 * stored here, while the string value itself is derived and applied by PvCheckBox in getValue and
 * setValue.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.component.NSCheckBox;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.control.IPvCheckBox;
import fr.veldafen.natjetinternal.control.PvCheckBox;

import java.util.Map;

@NsCopyright
@SuppressWarnings("serial")
public class E2CheckBox extends E2SelectableButton
						implements IPvCheckBox {

	/**
	 * Plain holders with no defaults of their own; each stays null until its setter stores a
	 * value.
	 */
	private String AssociatedValueChecked;
	private String AssociatedValueUnchecked;
	private String AssociatedValueIndeterminate;
	
	public E2CheckBox(IPvHierarchicalComponent parentComp, E2Pane parent) {
		super(INsComponentType.Type.NSCCheckBox, parentComp, parent, new NSCheckBox());
	}

	public E2CheckBox(IPvHierarchicalComponent parentComp, Map<String, Object> properties, E2Pane parent) {
		this(parentComp, parent);
		setLoadProperties(properties);
	}

	@Override
	public NSCheckBox getNativeComponent() {
		return (NSCheckBox)super.getNativeComponent();
	}

	@Override
	public void setLoadProperties(Map<String, Object> loadProperties) {
		// Defaults run first so loaded properties override them.
		PvCheckBox.setDefaultProperties(this);
		PvCheckBox.setLoadProperties(this, loadProperties);
	}

	@Override
	public String getCheckedValue() {
		return this.AssociatedValueChecked;
	}

	@Override
	public String getUncheckedValue() {
		return this.AssociatedValueUnchecked;
	}

	@Override
	public String getIndeterminateValue() {
		return this.AssociatedValueIndeterminate;
	}

	@Override
	public String getValue() {
		return PvCheckBox.getValue(this);
	}

	@Override
	public boolean isChecked() {
		return isSelected();
	}

	@Override
	public boolean isIndeterminate() {
		return getNativeComponent().isIndeterminate();
	}

	@Override
	public void setCheckedValue(String value) {
		AssociatedValueChecked = value;		
	}

	@Override
	public void setUncheckedValue(String value) {
		AssociatedValueUnchecked = value;		
	}

	@Override
	public void setIndeterminateValue(String value) {
		AssociatedValueIndeterminate = value;		
	}

	@Override
	public void setChecked(boolean newValue) {
		setSelected(newValue);
	}

	@Override
	public void setIndeterminate(boolean newValue) {
		getNativeComponent().setIndeterminate(newValue);
	}

	@Override
	public void setValue(String value) {
		PvCheckBox.setValue(this, value);
	}

	@Override
	public boolean isThreeStates() {
		return getNativeComponent().isThreeState();
	}

	@Override
	public void setThreeStates(boolean threeStates) {
		// Indeterminate is cleared before three-state mode is turned off, so the box is not left
		// in a state it can no longer show. Turning three-state mode on changes nothing else.
		if(threeStates == false && isIndeterminate()) this.setIndeterminate(false);
		getNativeComponent().setThreeState(threeStates);
	}

}
