// Stand-in for the web component framework (renderer not rebuilt): AbstractListComponent, the base
// of list boxes and combo boxes: a ListModel, a selection, and ActionEvents when the user selects.
package fr.veldafen.natjet.echo.app.list;

import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.able.ActionListenAble;
import fr.veldafen.natjet.echo.app.able.BorderAble;
import fr.veldafen.natjet.echo.app.able.FocusAble;
import fr.veldafen.natjet.echo.app.able.HeightAble;
import fr.veldafen.natjet.echo.app.able.InsetAble;
import fr.veldafen.natjet.echo.app.able.WidthAble;
import fr.veldafen.natjet.echo.app.event.ActionEvent;

public abstract class AbstractListComponent extends Component implements ActionListenAble, FocusAble, WidthAble,
        HeightAble, InsetAble, BorderAble {

    private static final long serialVersionUID = 1L;

    public static final String LIST_MODEL_CHANGED_PROPERTY = "listModel";
    public static final String SELECTION_CHANGED_PROPERTY = "selection";

    private ListModel model;
    private ListSelectionModel selectionModel = new DefaultListSelectionModel();
    private String actionCommand;

    public AbstractListComponent() {
        this(new DefaultListModel());
    }

    public AbstractListComponent(ListModel model) {
        this.model = model;
    }

    public ListModel getModel() {
        return model;
    }

    public void setModel(ListModel model) {
        ListModel old = this.model;
        this.model = model;
        selectionModel.clearSelection();
        firePropertyChange(LIST_MODEL_CHANGED_PROPERTY, old, model);
    }

    public ListSelectionModel getSelectionModel() {
        return selectionModel;
    }

    public void setSelectionModel(ListSelectionModel selectionModel) {
        this.selectionModel = selectionModel;
    }

    public String getActionCommand() {
        return actionCommand;
    }

    public void setActionCommand(String actionCommand) {
        this.actionCommand = actionCommand;
    }

    /**
     * Input "selection" (an index, or indexes separated by commas; empty: none): the user selected these rows;
     * the action listeners are told.
     */
    @Override
    public boolean processInput(String inputName, Object inputValue) {
        if (!"selection".equals(inputName)) {
            return super.processInput(inputName, inputValue);
        }
        selectionModel.clearSelection();
        String value = inputValue == null ? "" : inputValue.toString().trim();
        if (value.length() > 0) {
            for (String index : value.split(",")) {
                int i = Integer.parseInt(index.trim());
                if (i >= 0 && i < model.size()) {
                    selectionModel.setSelectedIndex(i, true);
                }
            }
        }
        firePropertyChange(SELECTION_CHANGED_PROPERTY, null, value);
        fireActionPerformed(new ActionEvent(this, actionCommand));
        return true;
    }
}
