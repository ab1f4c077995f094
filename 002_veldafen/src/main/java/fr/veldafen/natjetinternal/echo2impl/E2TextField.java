/*
 * Text field built on the native NSTextField, which gets its own StringDocument at construction.
 * The password type is shown through the native password mode. The regex type, regex value,
 * allowed/forbidden characters and their mode are stored here, and each setter calls
 * PvTextRegex.setRegex to rebuild the native regex. setText accepts only empty text or text that
 * matches the current regex. The properties constructor applies PvTextField defaults before the
 * loaded properties.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsTextRegex;
import fr.veldafen.natjet.component.NSTextField;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.control.INsTextField;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.text.StringDocument;
import fr.veldafen.natjetinternal.application.PvConfigEntry;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.behavior.PvTextRegex;
import fr.veldafen.natjetinternal.control.IPvTextField;
import fr.veldafen.natjetinternal.control.PvTextField;

import java.util.Map;

@NsCopyright
public class E2TextField extends E2TextComponent implements IPvTextField {

    private INsTextField.TextFieldType type = INsTextField.TextFieldType.Text;
    private StringDocument doc=null;
    private INsTextRegex.RegexType regexType = INsTextRegex.RegexType.None;
    private String regexValue = "";
    private INsTextRegex.AllowedForbiddenMode allowedForbiddenMode = INsTextRegex.AllowedForbiddenMode.Auto;
    private String allowedForbiddenChars = "";
    /**
     * Negative inputs are all stored as -1.
     */
    private int maximumLength=-1;

    public E2TextField(IPvHierarchicalComponent aparentComp, E2Pane aparent, Component nativeComp) {

        super(INsComponentType.Type.NSCTextField, aparentComp, aparent, nativeComp);
        doc = new StringDocument();
        getNativeComponent().setDocument(doc);
    }


    public E2TextField(IPvHierarchicalComponent aparentComp, Map<String, Object> properties, E2Pane aparent) {
        this(aparentComp, aparent, new NSTextField());
        setLoadProperties(properties);
    }

    @Override
    public void setLoadProperties(Map<String, Object> loadProperties) {
        PvTextField.setDefaultProperties(this);
        PvTextField.setLoadProperties(this, loadProperties);
    }

    @Override
    public NSTextField getNativeComponent() {
        return (NSTextField) super.getNativeComponent();
    }

    public int getMaximumLength() {
        return maximumLength;
    }

    public INsTextField.TextFieldType getTextFieldType() {
        return type;
    }

    public String getValue() {
        return getText();
    }

    public void setMaximumLength(int amaximumLength) {
        maximumLength = amaximumLength;
        if (amaximumLength < 0) {
            maximumLength = -1;
            getNativeComponent().setMaximumLength(-1);
        } else {
        	getNativeComponent().setMaximumLength(amaximumLength);
        }
        //Vérifie si le text n'a pas été modifié
        setText(getText());
    }

    public void setText(String atext) {
        // Null becomes "", and empty text is always accepted. Non-empty text that does not match
        // getRegex() is ignored without any error, so the field and oldText keep their previous
        // value.
        atext = atext == null ? "" : atext;
        if(atext.equals("") || PvTextRegex.isMatchingRegex(getRegex(), atext))
            super.setText(atext);
    }


    public void setTextFieldType(INsTextField.TextFieldType atype) {
        type = atype;
        if(type == INsTextField.TextFieldType.Password)
            getNativeComponent().setPasswordMode(true);
        else
            getNativeComponent().setPasswordMode(false);
    }

    public void setValue(String avalue) {
        setText(avalue);
    }

    public String getRegex() {
        return getNativeComponent().getRegex();
    }
    public void setRegex(String regexp) {
        getNativeComponent().setRegex(regexp);
    }

    public void setAllowedForbiddenChars(String allowed, String forbidden) {
        // Allowed characters take precedence if both are given; with both null the native filter
        // is switched to CHARS_NONE.
        if(allowed != null)
            getNativeComponent().setAllowedForbiddenChars(allowed, NSTextField.CHARS_ALLOWED);
        else if(forbidden != null)
            getNativeComponent().setAllowedForbiddenChars(forbidden, NSTextField.CHARS_FORBIDDEN);
        else
            getNativeComponent().setAllowedForbiddenState(NSTextField.CHARS_NONE);
    }

    public void regexManagement() {
        PvTextRegex.setRegex(this);
    }

    public INsTextRegex.RegexType getRegexType() {
        return regexType;
    }

    public String getRegexValue() {
        return regexValue;
    }

    public void setRegexType(INsTextRegex.RegexType atype) {
        setRegexTypeAndValue(atype, getRegexValue());
    }

    public void setRegexValue(String achars) {
        setRegexTypeAndValue(getRegexType(), achars);
    }

    /**
     * Nulls become RegexType.None and "". setRegexType and setRegexValue route here, keeping the
     * other half unchanged, so each change rebuilds the native regex.
     */
    public void setRegexTypeAndValue(INsTextRegex.RegexType atype, String achars) {
        regexType = atype == null ? INsTextRegex.RegexType.None : atype;
        regexValue = achars == null ? "" : achars;
        regexManagement();
    }

    public String getAllowedForbiddenChars() {
        return allowedForbiddenChars;
    }

    public INsTextRegex.AllowedForbiddenMode getAllowedForbiddenMode() {
        return allowedForbiddenMode;
    }

    public void setAllowedForbiddenChars(String achars) {
        allowedForbiddenChars = achars;
        regexManagement();
    }

    public void setAllowedForbiddenMode(INsTextRegex.AllowedForbiddenMode acharsMode) {
        allowedForbiddenMode = acharsMode;
        regexManagement();
    }

    public PvConfigEntry.AutoCheck getTriggerAutoCheckMessage() {
        return PvTextField.getAutoCheckMessage(this);
    }
    
    public boolean isAutomaticTab() {
        return getNativeComponent().isAutomaticTab();
    }

    public void setAutomaticTab(boolean autoTab) {
    	getNativeComponent().setAutomaticTab(autoTab);
    }

    public Object getStateValue() {
        return getText();
    }

    public void setStateValue(Object stateValue) {
        // Only a String or null is applied, with null becoming empty text; any other type leaves
        // the field unchanged.
        if(stateValue instanceof String || stateValue == null) {
            setText((String)stateValue);
        }
    }

}
