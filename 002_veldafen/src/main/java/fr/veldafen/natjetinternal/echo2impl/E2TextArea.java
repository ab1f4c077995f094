/*
 * A multi-line text component backed by an NSTextArea, with a StringDocument attached when it is
 * built. Value, state value and the row operations all act on the single text string, and row
 * splitting and insertion are delegated to the PvTextArea and PvMultiRowable helpers, which use
 * getLineBreak as the row separator. Properties load after the document is attached.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.component.NSTextArea;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.echo.app.text.StringDocument;
import fr.veldafen.natjetinternal.application.PvConfigEntry;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.behavior.PvMultiRowable;
import fr.veldafen.natjetinternal.control.IPvTextArea;
import fr.veldafen.natjetinternal.control.PvTextArea;

import java.util.Collection;
import java.util.List;
import java.util.Map;

@NsCopyright
public class E2TextArea extends E2TextComponent implements IPvTextArea {

    private StringDocument doc = null;

    public E2TextArea(IPvHierarchicalComponent parentComp, E2Pane parent) {
        super(INsComponentType.Type.NSCTextArea, parentComp, parent, new NSTextArea());
        // The document is attached in the base constructor, so it already exists when the
        // properties constructor calls setLoadProperties.
        doc = new StringDocument();
        getNativeComponent().setDocument(doc);
    }

    public E2TextArea(IPvHierarchicalComponent parentComp, Map<String, Object> properties, E2Pane parent) {
        this(parentComp, parent);
        setLoadProperties(properties);
    }

    @Override
    public void setLoadProperties(Map<String, Object> loadProperties) {
        // Defaults are applied first so that the loaded properties override them.
        PvTextArea.setDefaultProperties(this);
        PvTextArea.setLoadProperties(this, loadProperties);
    }

    @Override
    public NSTextArea getNativeComponent() {
        return (NSTextArea) super.getNativeComponent();
    }

    @Override
    public String getValue() {
        return getText();
    }

    @Override
    public void setValue(String text) {
        setText(text);
    }

    public void deleteAll() {
        // Clears every row by setting the whole text to the empty string.
        setText("");
    }

    public void deleteAt(int index) {
        PvTextArea.deleteAt(this, index);
    }

    @Override
    public String getRow(int index) {
        return PvTextArea.getRow(this, index);
    }

    public List<? extends String> getRows() {
        return PvMultiRowable.getRows(this);
    }

    public int getRowCount() {
        return PvTextArea.getRowCount(this);
    }

    public void insert(int index, Collection<? extends Object> items) {
        PvMultiRowable.insert(this, index, items);
    }

    @Override
    public void insert(int index, String item) {
        PvTextArea.insert(this, index, item);
    }

    public void insertAtEnd(Collection<? extends Object> items) {
        PvMultiRowable.insertAtEnd(this, items);
    }

    @Override
    public void insertAtEnd(String item) {
        // The item is appended and then followed by a line break, so every row ends with "\n": for
        // example, text "a\n" plus item "b" gives "a\nb\n".
        setText(getText() + item + getLineBreak());
    }

    public String getLineBreak() {
        // The row separator is always "\n", whatever the platform.
        return "\n";
    }

    public PvConfigEntry.AutoCheck getTriggerAutoCheckMessage() {
        return PvTextArea.getAutoCheckMessage(this);
    }

    public Object getStateValue() {
        return getText();
    }

    public void setStateValue(Object stateValue) {
        // Values that are not strings are ignored, while null is passed to setText.
        if(stateValue instanceof String || stateValue == null)
            setText((String) stateValue);
    }

}
