/*
 * Base for buttons that have a selected state, held by a native StateButton. Selection is read
 * from and written to that native button directly. The saved state value goes through getValue and
 * setValue.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.echo.app.button.StateButton;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.behavior.IPvSelectableButton;

@NsCopyright
public abstract class E2SelectableButton extends E2Button implements IPvSelectableButton {
    public E2SelectableButton(INsComponentType.Type type, IPvHierarchicalComponent parentComp, E2Pane parent, StateButton component) {
        super(type, parentComp, parent, component);
    }

    /**
     * Narrows the type to the StateButton given to the constructor.
     */
    public StateButton getNativeComponent() {
        return (StateButton)super.getNativeComponent();
    }

    public boolean isSelected() {
        return getNativeComponent().isSelected();
    }

    public void setSelected(boolean newValue) {
        getNativeComponent().setSelected(newValue);
    }

    public Object getStateValue() {
        return getValue();
    }

    /**
     * Values that are not strings are ignored. Null is passed on to setValue.
     */
    public void setStateValue(Object stateValue) {
        if (stateValue instanceof String || stateValue == null) {
            setValue((String)stateValue);
        }
    }
}
