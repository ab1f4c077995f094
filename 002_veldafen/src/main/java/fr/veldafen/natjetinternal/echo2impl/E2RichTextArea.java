/*
 * Multi-line text control over a native NSRichTextArea. The text is stored untouched in the native
 * component. getText trims it and upper-cases it on read only, depending on the skip-blanks and
 * upper-case modes. Validation settings are kept in fields, and triggerAutoCheck uses the required
 * flag together with the read-only and enabled state. Row operations are delegated to PvTextArea
 * and PvMultiRowable, which work in terms of this control's "\n" line break. The saved state value
 * is the text as getText returns it.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjet.component.NSRichTextArea;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjetinternal.application.PvConfigEntry;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.behavior.PvLabelAssociatable;
import fr.veldafen.natjetinternal.behavior.PvMultiRowable;
import fr.veldafen.natjetinternal.control.IPvRichTextArea;
import fr.veldafen.natjetinternal.control.PvRichTextArea;
import fr.veldafen.natjetinternal.control.PvTextArea;

import java.util.Collection;
import java.util.List;
import java.util.Map;

@NsCopyright
public class E2RichTextArea extends E2Component implements IPvRichTextArea {

    /**
     * true if uppercase mode else normal mode
     */
    private boolean upperCaseMode = false;

    /**
     * True if skip blanks mode
     */
    private boolean skipBlanks = false;

    /**
     * The auto check label
     */
    private String autoCheckLabel = null;

    /**
     * The auto check message
     */
    private String autoCheckMessage = null;

    /**
     * True if value is required
     */
    private boolean required = false;

    /**
     * The placeholder value
     */
    private String placeHolder = null;

    /**
     * True if need to fire changed event when enter key press
     */
    private boolean fireChangedOnEnter = false;

    /**
     * setAlignment only records this field and getAlignment reads it back. setStyleAlignment
     * ignores its argument.
     */
    private INsTextAlignable.TextAlignment alignment = INsTextAlignable.TextAlignment.Default;


    public E2RichTextArea(IPvHierarchicalComponent parentComp, E2Pane parent) {
        super(INsComponentType.Type.NSCRichTextArea, parentComp, parent, new NSRichTextArea());
    }

    public E2RichTextArea(IPvHierarchicalComponent parentComp, Map<String, Object> properties, E2Pane parent) {
        this(parentComp, parent);
        setLoadProperties(properties);
    }

    /**
     * Defaults are applied before the loaded properties, so loaded values win.
     */
    public void setLoadProperties(Map<String, Object> loadProperties) {
        PvRichTextArea.setDefaultProperties(this);
        PvRichTextArea.setLoadProperties(this, loadProperties);
    }

    public NSRichTextArea getNativeComponent() {
        return (NSRichTextArea)super.getNativeComponent();
    }

    /**
     * Fixed separator. insertAtEnd uses it to end each appended row.
     */
    public String getLineBreak() {
        return "\n";
    }

    /**
     * Trimming happens before upper-casing. With both modes on, "  ab \n" becomes "AB". The stored
     * native text is left unchanged.
     */
    public String getText() {
        String text = getNativeComponent().getText();
        if (isSkipBlanks()) {
            text = text.trim();
        }
        if (isUpperCaseMode()) {
            text = text.toUpperCase();
        }
        return text;
    }

    /**
     * Same as getText, so both modes apply to the value as well.
     */
    public String getValue() {
        return getText();
    }

    /**
     * Writes the text as given; no trimming or case change is applied on write.
     */
    public void setText(String text) {
        getNativeComponent().setText(text);
    }

    public void setValue(String text) {
        setText(text);
    }

    public INsTextAlignable.TextAlignment getAlignment() {
        return alignment;
    }

    public void setStyleAlignment(INsTextAlignable.TextAlignment alignment) {}

    public void setAlignment(INsTextAlignable.TextAlignment alignment) {
        this.alignment = alignment;
    }

    public void deleteAll() {
        getNativeComponent().setText("");
    }

    public boolean isReadOnly() {
        return getNativeComponent().isReadOnly();
    }

    public void setReadOnly(boolean readOnly) {
        getNativeComponent().setReadOnly(readOnly);
    }

    /**
     * Row access and insertion go through the shared text-area helpers, which operate on this
     * object's text and line break.
     */
    public void deleteAt(int index) {
        PvTextArea.deleteAt(this, index);
    }

    public String getRow(int index) {
        return PvTextArea.getRow(this, index);
    }

    public int getRowCount() {
        return PvTextArea.getRowCount(this);
    }

    public List<? extends String> getRows() {
        return PvMultiRowable.getRows(this);
    }

    public void insert(int index, Collection<? extends Object> items) {
        PvMultiRowable.insert(this, index, items);
    }

    public void insert(int index, String item) {
        PvTextArea.insert(this, index, item);
    }

    public void insertAtEnd(Collection<? extends Object> items) {
        PvMultiRowable.insertAtEnd(this, items);
    }

    public void insertAtEnd(String item) {
        // The stored text is read, not getText, so skip-blanks and upper-case mode neither trim
        // the last line break nor get written into the stored text.
        setText(getNativeComponent().getText() + item + getLineBreak());
    }

    public String getLabel() {
        return PvLabelAssociatable.getLabel(this);
    }

    public PvConfigEntry.AutoCheck getTriggerAutoCheckMessage() {
        return PvRichTextArea.getAutoCheckMessage(this);
    }

    /**
     * Tested on the transformed text. With skip-blanks on, "   " counts as empty.
     */
    public boolean isEmpty() {
        String text = getText();
        return text == null || "".equals(text);
    }

    /**
     * An editable, enabled field passes unless it is required and empty. For example, required
     * with skip-blanks and text "  " gives false, while a read-only or disabled field always gives
     * true.
     */
    public boolean triggerAutoCheck() {
        if (!isReadOnly() && isEnabled()) {
            return !isRequired() || !isEmpty();
        } else {
            return true;
        }
    }

    public boolean isUpperCaseMode() {
        return upperCaseMode;
    }

    public void setUpperCaseMode(boolean upperCaseMode) {
        this.upperCaseMode = upperCaseMode;
    }

    public boolean isSkipBlanks() {
        return skipBlanks;
    }

    public void setSkipBlanks(boolean skipBlanks) {
        this.skipBlanks = skipBlanks;
    }

    public String getAutoCheckLabel() {
        return autoCheckLabel;
    }

    public void setAutoCheckLabel(String autoCheckLabel) {
        this.autoCheckLabel = autoCheckLabel;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setAutoCheckMessage(String message) {
        autoCheckMessage = message;
    }

    public String getAutoCheckMessage() {
        return autoCheckMessage;
    }

    public String getPlaceHolder() {
        return placeHolder;
    }

    public void setPlaceHolder(String placeHolder) {
        this.placeHolder = placeHolder;
    }

    public boolean isFireChangedOnEnter() {
        return fireChangedOnEnter;
    }

    public void setFireChangedOnEnter(boolean fireChangedOnEnter) {
        this.fireChangedOnEnter = fireChangedOnEnter;
    }

    /**
     * The saved state is the transformed text, so restoring it writes the trimmed or upper-cased
     * form back.
     */
    public Object getStateValue() {
        return getText();
    }

    /**
     * Values that are not strings are ignored. Null is passed on to setText.
     */
    public void setStateValue(Object stateValue) {
        if (stateValue instanceof String || stateValue == null) {
            setText((String)stateValue);
        }
    }
}
