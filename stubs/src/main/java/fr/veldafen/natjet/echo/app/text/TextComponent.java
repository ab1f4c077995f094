// Stand-in for the web component framework (renderer not rebuilt): TextComponent, the base of text
// fields and areas: the text (held by a Document), read-only / upper-case / required modes, place
// holder, and the FieldActionEvents sent when the text changes or Enter is pressed.
package fr.veldafen.natjet.echo.app.text;

import fr.veldafen.natjet.echo.app.Alignment;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.able.ActionListenAble;
import fr.veldafen.natjet.echo.app.able.BorderAble;
import fr.veldafen.natjet.echo.app.able.FocusAble;
import fr.veldafen.natjet.echo.app.able.HeightAble;
import fr.veldafen.natjet.echo.app.able.InsetAble;
import fr.veldafen.natjet.echo.app.able.WidthAble;
import fr.veldafen.natjet.echo.app.event.FieldActionEvent;

public abstract class TextComponent extends Component implements ActionListenAble, FocusAble, WidthAble, HeightAble,
        InsetAble, BorderAble {

    private static final long serialVersionUID = 1L;

    public static final String TEXT_CHANGED_PROPERTY = "text";
    public static final String PROPERTY_ALIGNMENT = "alignment";
    public static final String PROPERTY_PLACE_HOLDER = "placeHolder";

    private Document document;
    private String actionCommand;
    private boolean readOnly;
    private boolean upperCaseMode;
    private boolean skipBlanksMode;
    private boolean required;
    private boolean actionCausedOnChange;
    private boolean actionCausedOnEnter;

    public TextComponent() {
        this(new StringDocument());
    }

    public TextComponent(Document document) {
        this.document = document;
    }

    /** Replaces the text model (its text becomes the component's text). */
    public void setDocument(Document document) {
        if (document == null) {
            throw new IllegalArgumentException("Document may not be null");
        }
        String old = getText();
        this.document = document;
        firePropertyChange(TEXT_CHANGED_PROPERTY, old, getText());
    }

    public String getText() {
        return document.getText();
    }

    public void setText(String text) {
        String old = getText();
        document.setText(text);
        firePropertyChange(TEXT_CHANGED_PROPERTY, old, getText());
    }

    public Alignment getAlignment() {
        return (Alignment) get(PROPERTY_ALIGNMENT);
    }

    public void setAlignment(Alignment alignment) {
        set(PROPERTY_ALIGNMENT, alignment);
    }

    /** Text shown greyed while the field is empty. */
    public String getPlaceHolder() {
        return (String) get(PROPERTY_PLACE_HOLDER);
    }

    public void setPlaceHolder(String placeHolder) {
        set(PROPERTY_PLACE_HOLDER, placeHolder);
    }

    public String getActionCommand() {
        return actionCommand;
    }

    public void setActionCommand(String actionCommand) {
        this.actionCommand = actionCommand;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /** Text typed by the user is turned to upper case. */
    public boolean isUpperCaseMode() {
        return upperCaseMode;
    }

    public void setUpperCaseMode(boolean upperCaseMode) {
        this.upperCaseMode = upperCaseMode;
    }

    /** Leading and trailing blanks typed by the user are dropped. */
    public boolean isSkipBlanksMode() {
        return skipBlanksMode;
    }

    public void setSkipBlanksMode(boolean skipBlanksMode) {
        this.skipBlanksMode = skipBlanksMode;
    }

    /** A required field is not valid while empty. */
    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    /** Whether the text satisfies the field's constraints (a required field must not be blank). */
    public boolean isValid() {
        return !required || getText().trim().length() > 0;
    }

    public void setActionCausedOnChange(boolean actionCausedOnChange) {
        this.actionCausedOnChange = actionCausedOnChange;
    }

    public void setActionCausedOnEnter(boolean actionCausedOnEnter) {
        this.actionCausedOnEnter = actionCausedOnEnter;
    }

    /** The text as the browser would send it after the user typed it (upper-case, blanks dropped). */
    protected String filterUserText(String text) {
        String filtered = text == null ? "" : text;
        if (skipBlanksMode) {
            filtered = filtered.trim();
        }
        if (upperCaseMode) {
            filtered = filtered.toUpperCase();
        }
        return filtered;
    }

    /**
     * Inputs "text" (the user typed a text), "enter" (the user pressed Enter, optionally with the typed text as
     * value). The field actions are fired as configured; nothing is taken when read-only.
     */
    @Override
    public boolean processInput(String inputName, Object inputValue) {
        boolean enter = "enter".equals(inputName);
        if (!"text".equals(inputName) && !enter) {
            return super.processInput(inputName, inputValue);
        }
        if (readOnly) {
            return false;
        }
        boolean changed = false;
        if (inputValue != null || !enter) {
            String newText = filterUserText(inputValue == null ? null : inputValue.toString());
            changed = !newText.equals(getText());
            setText(newText);
        }
        String type = null;
        if (enter && actionCausedOnEnter) {
            type = changed ? FieldActionEvent.ENTER_AND_CHANGE : FieldActionEvent.ENTER;
        } else if (changed && actionCausedOnChange) {
            type = FieldActionEvent.CHANGE;
        }
        if (type != null) {
            fireActionPerformed(new FieldActionEvent(this, actionCommand, type));
        }
        return true;
    }
}
