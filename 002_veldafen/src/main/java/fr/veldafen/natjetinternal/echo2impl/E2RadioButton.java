/*
 * Radio button backed by a native NSRadioButton that belongs to an E2RadioButtonGroup. A group is
 * shared by the buttons of one parent factory pane that use the same group name. Value, text,
 * allowed values and clearing are all answered by the group. userSelected remembers the selection
 * asked for through setSelected, so it can be applied again after the button joins a group or
 * changes its associated value. setIntegritySelected changes the native state without touching
 * that memory. The constructor that takes properties ensures a group exists once the properties
 * are loaded.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.component.NSRadioButton;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.control.INsRadioButton;
import fr.veldafen.natjet.exception.ENsDataControlException;
import fr.veldafen.natjet.exception.ENsInternalError;
import fr.veldafen.natjet.exception.ENsRuntimeException;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.control.IPvRadioButton;
import fr.veldafen.natjetinternal.control.PvRadioButton;
import fr.veldafen.natjetinternal.control.PvRadioButtonGroup;
import fr.veldafen.natjetinternal.echo2control.E2RadioButtonGroup;

import java.util.Map;

@NsCopyright
public class E2RadioButton extends E2SelectableButton implements IPvRadioButton {
    /**
     * Current group. It stays null until setGroup, and most group-backed methods use it without a
     * null check.
     */
    private E2RadioButtonGroup group = null;
    /**
     * Explicit associated value. Null means the button's name is used instead.
     */
    private String value = null;
    /**
     * The selection last requested through setSelected, re-applied after any change of group
     * membership.
     */
    private boolean userSelected = false;

    public E2RadioButton(IPvHierarchicalComponent parentComp, E2Pane parent) {
        super(INsComponentType.Type.NSCRadioButton, parentComp, parent, new NSRadioButton());
    }

    public E2RadioButton(IPvHierarchicalComponent parentComp, Map<String, Object> properties, E2Pane parent) {
        this(parentComp, parent);
        setLoadProperties(properties);
        PvRadioButtonGroup.ensureGroupExists(group, this);
    }

    public NSRadioButton getNativeComponent() {
        return (NSRadioButton)super.getNativeComponent();
    }

    public void setLoadProperties(Map<String, Object> loadProperties) {
        PvRadioButton.setDefaultProperties(this);
        PvRadioButton.setLoadProperties(this, loadProperties);
    }

    public void setSelected(boolean newValue) {
        userSelected = newValue;
        setIntegritySelected(newValue);
    }

    public void setIntegritySelected(boolean newValue) {
        super.setSelected(newValue);
    }

    /**
     * A non-null name is refused while no group exists yet, so the first call must pass null to
     * set up the default group, and an empty name is always refused. Otherwise the button leaves
     * its old group and then finds or creates the group for this pane and name. Its native
     * selection is cleared before it joins, and the remembered selection is restored afterwards.
     */
    public void setGroup(String groupName) {
        if (group == null && groupName != null) {
            ENsRuntimeException.throwENs(new ENsInternalError("Default radio button group not defined"));
            return;
        }
        if (groupName != null && groupName.equals("")) {
            ENsRuntimeException.throwENs(new ENsDataControlException("Invalid group name (cannot be empty string)", this));
            return;
        }
        if (group != null) {
            group.removeRadioButton(this);
        }
        group = E2RadioButtonGroup.getRadioButtonGroup(getParentFactoryPane(), groupName);
        if (group == null) {
            group = new E2RadioButtonGroup(getParentFactoryPane(), groupName);
        }
        getNativeComponent().setSelected(false);
        group.addRadioButton(this);
        setIntegritySelected(userSelected);
    }

    public String getGroup() {
        return group.getName();
    }

    /**
     * Falls back to the component name when no associated value has been set.
     */
    public String getAssociatedValue() {
        if (value == null) {
            return getName();
        }
        return value;
    }

    /**
     * The button is removed and added again so the group registers it under the new value. The
     * remembered selection is then re-applied.
     */
    public void setAssociatedValue(String value) {
        group.removeRadioButton(this);
        this.value = value;
        group.addRadioButton(this);
        setIntegritySelected(userSelected);
    }

    public void setValue(String value) {
        group.setValue(value);
    }

    public String getValue() {
        return group.getValue();
    }

    public void setText(String caption) {
        group.setText(caption);
    }

    public String getText() {
        return group.getText();
    }

    public String[] getAllowedValues() {
        return group.getAllowedValues();
    }

    public INsRadioButton getRadioButton(String value) {
        return group.getRadioButton(value);
    }

    public boolean isAllowedValue(String value) {
        return group.isAllowedValue(value);
    }

    public void clearSelection() {
        group.clearSelection();
    }

    /**
     * Leaves the group before the base deletion. The null check covers a button that never joined
     * a group.
     */
    public void nowDeleted() {
        if (group != null) {
            group.removeRadioButton(this);
        }
        super.nowDeleted();
    }
}
