/*
 * A numeric text field built on NSNumericalTextField. The format string is kept here and turned
 * into a decimal format for the native field, and the value is read back by parsing the displayed
 * text with the same format. Bounds live only on the native field, with deprecated min/max
 * accessors forwarding to the current ones. State save and restore go through getValue and
 * setValue.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.component.NSNumericalTextField;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.util.NsTools;
import fr.veldafen.natjetinternal.application.PvConfigEntry;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.control.IPvNumericalTextField;
import fr.veldafen.natjetinternal.control.PvNumericalTextField;
import fr.veldafen.natjetinternal.util.PvTools;

import java.math.BigDecimal;
import java.util.Map;

@NsCopyright
public class E2NumericalTextField extends E2TextComponent implements IPvNumericalTextField {

    /**
     * Null until setFormat is called; getValue passes it to NsTools as it stands.
     */
    private String format;

    public E2NumericalTextField(IPvHierarchicalComponent parentComp, E2Pane parent) {
        super(INsComponentType.Type.NSCNumericalTextField, parentComp, parent, new NSNumericalTextField());
    }

    public E2NumericalTextField(IPvHierarchicalComponent parentComp, Map<String, Object> properties, E2Pane parent) {
        this(parentComp, parent);
        setLoadProperties(properties);
    }


    @Override
    public void setLoadProperties(Map<String, Object> loadProperties) {
        PvNumericalTextField.setDefaultProperties(this);
        PvNumericalTextField.setLoadProperties(this, loadProperties);
    }

    @Override
    public NSNumericalTextField getNativeComponent() {
        return (NSNumericalTextField) super.getNativeComponent();
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
        // The native field is given the parsed number format, while the raw string is kept for
        // getValue.
        getNativeComponent().setDecimalFormat(PvTools.getNumberFormat(format));
    }

    @Deprecated
    public BigDecimal getMaxValue() {
        return getMaximum();
	}

    @Deprecated
	public BigDecimal getMinValue() {
        return getMinimum();
	}

    @Deprecated
	public void setMaxValue(Number maxValue) {
        setMaximum(maxValue);
	}

    @Deprecated
	public void setMinValue(Number minValue) {
        setMinimum(minValue);
	}

    public void setMaximum(Number maximum) {
        getNativeComponent().setMaxValue(maximum);
    }

    public void setMinimum(Number minimum) {
        getNativeComponent().setMinValue(minimum);
    }

    public BigDecimal getMaximum() {
        return (BigDecimal) getNativeComponent().getMaxValue();
    }

    public BigDecimal getMinimum() {
        return (BigDecimal) getNativeComponent().getMinValue();
    }

    /**
     * The cast selects the Number overload; without it this method would call itself.
     */
    public void setMaximum(BigDecimal maximum) {
        setMaximum((Number)maximum);
    }

    public void setMinimum(BigDecimal minimum) {
        setMinimum((Number)minimum);
    }

    public BigDecimal getValue() {
        // Parses the displayed text rather than a stored number, so the result follows what the
        // user typed.
        return NsTools.getNumberFromText(format, getNativeComponent().getText());
    }

    public void setValue(Number value) {
        getNativeComponent().setValue(value);
    }

    public long getLongValue() {
        // BigDecimal.longValue drops the fraction: 12.9 gives 12, -12.9 gives -12.
        return getValue().longValue();
    }

    public PvConfigEntry.AutoCheck getTriggerAutoCheckMessage() {
        return PvNumericalTextField.getAutoCheckMessage(this);
    }

    public Object getStateValue() {
        return getValue();
    }

    public void setStateValue(Object stateValue) {
        // Values that are neither a Number nor null are ignored; null is passed on to setValue.
        if (stateValue instanceof Number || stateValue==null) {
            setValue((Number)stateValue);
        }
    }


}
