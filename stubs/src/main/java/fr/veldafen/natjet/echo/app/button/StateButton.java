// Stand-in for the web component framework (renderer not rebuilt): StateButton, a button with a
// selected state (check box, radio button, toggle button); a ButtonGroup keeps one selected.
package fr.veldafen.natjet.echo.app.button;

import fr.veldafen.natjet.echo.app.ImageReference;

public abstract class StateButton extends AbstractButton {

    private static final long serialVersionUID = 1L;

    public static final String SELECTED_CHANGED_PROPERTY = "selected";

    private boolean selected;
    private ButtonGroup group;

    public StateButton() {
    }

    public StateButton(String text, ImageReference icon) {
        super(text, icon);
    }

    public boolean isSelected() {
        return selected;
    }

    /** Sets the state; selecting a grouped button deselects the other buttons of its group. */
    public void setSelected(boolean newValue) {
        boolean old = selected;
        selected = newValue;
        if (newValue && group != null) {
            group.updateSelection(this);
        }
        firePropertyChange(SELECTED_CHANGED_PROPERTY, old, newValue);
    }

    public ButtonGroup getGroup() {
        return group;
    }

    /** Puts the button in a group (null: out of any group). */
    public void setGroup(ButtonGroup newGroup) {
        if (group != null) {
            group.removeButton(this);
        }
        group = newGroup;
        if (group != null) {
            group.addButton(this);
            if (selected) {
                group.updateSelection(this);
            }
        }
    }

    /**
     * The user clicked: the state changes (a selected grouped button stays selected), then the action
     * listeners are told. Nothing happens when read-only.
     */
    @Override
    public void doAction() {
        if (isReadOnly()) {
            return;
        }
        if (!(selected && group != null)) {
            setSelected(!selected);
        }
        super.doAction();
    }

    /** Input "selected" (true/false): the browser reports the state; "action": a click. */
    @Override
    public boolean processInput(String inputName, Object inputValue) {
        if ("selected".equals(inputName) && inputValue != null) {
            if (isReadOnly()) {
                return false;
            }
            setSelected(Boolean.parseBoolean(inputValue.toString()));
            return true;
        }
        return super.processInput(inputName, inputValue);
    }
}
