/*
 * Toggle button on the native NSToggleButton, whose pressed state serves as the checked state. The
 * two strings associated with the checked and unchecked states are stored here. getValue and
 * setValue pass this object to PvToggleButton, which works out the value from the state and
 * strings. The properties constructor applies PvToggleButton defaults and then the loaded
 * properties.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.component.NSToggleButton;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.control.IPvToggleButton;
import fr.veldafen.natjetinternal.control.PvToggleButton;

import java.util.Map;

@NsCopyright
public class E2ToggleButton extends E2ExecutableButton implements IPvToggleButton {

    private String AssociatedValueChecked;
    private String AssociatedValueUnchecked;


	public E2ToggleButton(IPvHierarchicalComponent aparentComp, E2Pane aparent) {
		super(INsComponentType.Type.NSCToggleButton, aparentComp, aparent, new NSToggleButton());
	}

    public E2ToggleButton(IPvHierarchicalComponent aparentComp, Map<String, Object> properties, E2Pane aparent) {
        this(aparentComp, aparent);
        setLoadProperties(properties);
    }

    @Override
    public void setLoadProperties(Map<String, Object> loadProperties) {
        PvToggleButton.setDefaultProperties(this);
        PvToggleButton.setLoadProperties(this, loadProperties);
    }

    @Override
    public NSToggleButton getNativeComponent() {
        return (NSToggleButton) super.getNativeComponent();
    }

    public boolean isChecked(){
        // Checked is read from and written to the native pressed flag, so no separate checked
        // field exists here.
        return getNativeComponent().isPressed();
    }
	
	public void setChecked(boolean avalue){
        getNativeComponent().setPressed(avalue);
	}

    public String getCheckedValue(){
        return AssociatedValueChecked;
    }

	public void setCheckedValue(String avalue){
        AssociatedValueChecked=avalue;
	}

    public String getUncheckedValue(){
        return AssociatedValueUnchecked;
    }

	public void setUncheckedValue(String avalue){
        AssociatedValueUnchecked=avalue;
	}

    public String getValue(){
        return PvToggleButton.getValue(this);
    }

	public void setValue(String avalue){
        PvToggleButton.setValue(this, avalue);
	}

}
