// Stand-in for the web component framework (renderer not rebuilt): ButtonGroup, a named set of
// StateButtons of which at most one is selected.
package fr.veldafen.natjet.echo.app.button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ButtonGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final List<StateButton> buttons = new ArrayList<StateButton>();

    public ButtonGroup() {
        this(null);
    }

    public ButtonGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Called by StateButton.setGroup. */
    void addButton(StateButton button) {
        if (!buttons.contains(button)) {
            buttons.add(button);
        }
    }

    void removeButton(StateButton button) {
        buttons.remove(button);
    }

    public StateButton[] getButtons() {
        return buttons.toArray(new StateButton[buttons.size()]);
    }

    /** The selected button of the group, or null. */
    public StateButton getSelected() {
        for (StateButton b : buttons) {
            if (b.isSelected()) {
                return b;
            }
        }
        return null;
    }

    /** Deselects every button of the group except the given one. */
    void updateSelection(StateButton selected) {
        for (StateButton b : new ArrayList<StateButton>(buttons)) {
            if (b != selected && b.isSelected()) {
                b.setSelected(false);
            }
        }
    }
}
