/*
 * Keeps an INsNumericalTextField and one bean property, reached through a BeanWrapperImpl, in
 * step. pull copies the property into the field, showing a null property as 0 and a Boolean as 1
 * or 0. push writes the field's BigDecimal back and leaves the conversion to the property's type
 * to the wrapper. isSynchronized applies the same mappings, so a field that was just pulled
 * compares equal to its bean.
 */
package fr.veldafen.natjetinternal.databinder;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsNumericalTextField;
import fr.veldafen.natjet.exception.ENsRuntimeException;
import fr.veldafen.natjet.util.NsTools;

import java.math.BigDecimal;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.BeansException;
import org.springframework.beans.NullValueInNestedPathException;

/**
 * <p><b>Description</b> : Binder dedicated to NumericalTextField.</p>
 * <br />
 * <p><b>Project:</b> NatJet</p>
 *
 */
@NsCopyright
public class NumericalTextFieldBinder extends AbstractGUIDataBinder<INsNumericalTextField> {
	
	private static final Log logger = LogFactory.getLog(NumericalTextFieldBinder.class);

	/**
	 * Default constructor.
	 */
	protected NumericalTextFieldBinder(INsNumericalTextField numericalTextField, BeanWrapperImpl dataModel, String fieldName) {
		super(numericalTextField, dataModel, fieldName);
	}
	
	@Override
	public void pull() {
		Object objValue;
		
		try {
			objValue = getDataModel().getPropertyValue(getFieldName());
		} catch (NullValueInNestedPathException e) {
			// A null link in a nested property path is treated like a null property, so the field
			// shows 0.
			objValue = null;
		}
		
		if (objValue == null) {
			getComponent().setValue(0);
		} else if (objValue instanceof Number) {
			getComponent().setValue((Number) objValue);
		} else if (objValue instanceof Boolean) {
			// Booleans map to 1 for true and 0 for false, the same rule isSynchronized uses below.
			getComponent().setValue(((Boolean) objValue).booleanValue() ? 1 : 0);
		} else {
			ENsRuntimeException.throwENs(new ENsRuntimeException("Value " + objValue + " can not be cast to an long value."));
		}
	}

	@Override
	public void push() {
		BigDecimal bigDecimalValue = getComponent().getValue();
		
		try {
			getDataModel().setPropertyValue(getFieldName(), bigDecimalValue);
		} catch (BeansException e) {
			logger.warn(e.getMessage());
			if (logger.isTraceEnabled()) {
				logger.debug(e.getMessage(), e);
			}
		} 
	}
	
	/**
	 * Methode de reinitialisation du composant a son etat de depart.
	 */
	@Override
	public void reset() {
		getComponent().setValue(0);
	}
	
	@Override
	public boolean isSynchronized() {
		// Vérifier la définition du data model
		if (getDataModel() == null) {
			// With no model or no bean there is nothing to compare, so the binder counts as
			// synchronized.
			return true;
		}
		
		if (getDataModel().getWrappedInstance() == null) {
			return true;
		}

		Object value = getBoundValue();

		if (value == null) {
			logger.debug("NumericalTextFieldBinder.isSynchronized (1) b=<null> c=<" + getComponent().getValue() + ">");
			// A null property matches an empty field or a zero field, since pull shows null as 0.
			return getComponent().getValue() == null || BigDecimal.ZERO.equals(getComponent().getValue());
		}


		if (value instanceof Number) {
			if (value instanceof BigDecimal) {
				logger.debug("NumericalTextFieldBinder.isSynchronized (2) b=<" + value + "> c=<" + getComponent().getValue() + ">");
				// compareTo ignores scale, so a bean value of 2.50 matches a field holding 2.5.
				return getComponent().getValue() != null && ((BigDecimal) value).compareTo(getComponent().getValue()) == 0
						|| getComponent().getValue() == null && BigDecimal.ZERO.equals(value);
			}  else {
				logger.debug("NumericalTextFieldBinder.isSynchronized (3) b=<" + value + "> c=<" + getComponent().getValue() + ">");
				// Other Number types match when both values give the same text in the field's
				// format.
				return ObjectUtils.equals(
						NsTools.getTextFromNumber(getComponent().getFormat(), (Number) value), 
						NsTools.getTextFromNumber(getComponent().getFormat(), getComponent().getValue()));
			}
		} else if (value instanceof Boolean) {
			logger.debug("NumericalTextFieldBinder.isSynchronized (4) b=<" + value + "> c=<" + getComponent().getValue() + ">");
			// True matches any non-null, non-zero field, and false matches a null or zero field.
			// Zero here uses BigDecimal.equals, which checks scale, so 0.00 does not count as
			// zero.
			return ((Boolean) value).booleanValue()
					&& getComponent().getValue() != null
					&& !BigDecimal.ZERO.equals(getComponent().getValue())
					|| !((Boolean) value).booleanValue()
					&& (getComponent().getValue() == null || BigDecimal.ZERO.equals(getComponent().getValue())
							);
		} else {
			return false;
		}
	}
}
