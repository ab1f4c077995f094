// Stand-in for the web component framework (renderer not rebuilt): FieldActionEvent, the action event of a
// text field, telling what the browser did ("change", "enter" or "enter_and_change").
package fr.veldafen.natjet.echo.app.event;

/**
 * The action event of a text field: its text was changed, enter was pressed, or both.
 */
public class FieldActionEvent extends ActionEvent {

    private static final long serialVersionUID = 1L;

    /** The text was changed (the field lost the focus with a new text). */
    public static final String CHANGE = "change";
    /** Enter was pressed without a change of the text. */
    public static final String ENTER = "enter";
    /** Enter was pressed after the text was changed. */
    public static final String ENTER_AND_CHANGE = "enter_and_change";

    private final String clientActionType;

    /**
     * @param source the text field
     * @param actionCommand the field's action command (may be null)
     * @param clientActionType {@link #CHANGE}, {@link #ENTER} or {@link #ENTER_AND_CHANGE}
     */
    public FieldActionEvent(Object source, String actionCommand, String clientActionType) {
        super(source, actionCommand);
        this.clientActionType = clientActionType;
    }

    /** Returns what the browser did: {@link #CHANGE}, {@link #ENTER} or {@link #ENTER_AND_CHANGE}. */
    public String getClientActionType() {
        return clientActionType;
    }
}
