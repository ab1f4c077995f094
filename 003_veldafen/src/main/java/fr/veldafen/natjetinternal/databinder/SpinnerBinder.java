/*
 * Binds a spinner's Integer value to a bean property through a Spring BeanWrapperImpl, accepting
 * numbers and booleans on the model side. pull maps null to 0, passes a Number as is, maps a
 * Boolean to 1 or 0 and throws for any other type. push writes the spinner's Integer back, and
 * isSynchronized applies the same mapping when comparing. pull and push call the data model
 * directly, so it must be set before they run.
 */
package fr.veldafen.natjetinternal.databinder;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsSpinner;
import fr.veldafen.natjet.exception.ENsRuntimeException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.BeansException;
import org.springframework.beans.NullValueInNestedPathException;

/**
 * Binder between a Ns<Object>Component and the data model (mainly a Java Bean).
 */
@SuppressWarnings("serial")
@NsCopyright
public class SpinnerBinder extends AbstractGUIDataBinder<INsSpinner> {
  private final static Log logger = LogFactory.getLog(SpinnerBinder.class);

  protected SpinnerBinder(INsSpinner component, BeanWrapperImpl dataModel, String fieldName) {
    super(component, dataModel, fieldName);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void pull() {
    Object objValue;
    try {
      objValue = this.getDataModel().getPropertyValue(this.getFieldName());
    }
    catch (NullValueInNestedPathException ex) {
      // A null bean partway along the path reads as null, so the spinner shows 0.
      objValue = null;
    }

    if (objValue == null) {
      this.getComponent().setValue(0);
    }
    else if (objValue instanceof Number) {
      this.getComponent().setValue((Number) objValue);
    }
    else if (objValue instanceof Boolean) {
      // true shows as 1 and false as 0; isSynchronized then treats any non-zero spinner value as
      // matching true.
      this.getComponent().setValue(((Boolean) objValue) ? 1 : 0);
    }
    else {
      // Any other property type, a String for example, raises an ENsRuntimeException instead of
      // being converted.
      ENsRuntimeException.throwENs(new ENsRuntimeException("Value " + objValue
          + " can not be cast to an long value."));
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void push() {
    Integer ovalue = this.getComponent().getValue();
    try {
      this.getDataModel().setPropertyValue(this.getFieldName(), ovalue);
    }
    catch (BeansException ex) {
      // A failed write, such as an Integer into a property of an incompatible type, is logged and
      // swallowed, leaving the property unchanged.
      logger.warn(ex.getMessage());
      if (logger.isTraceEnabled()) {
        logger.debug(ex.getMessage(), ex);
      }
    }
  }

  /**
   * {@inheritDoc}.
   */
  @Override
  public void reset() {
    this.getComponent().setValue(null);
  }

  /**
   * {@inheritDoc}.
   * <p>
   * Numbers are compared through their int value, booleans as zero / non zero.
   */
  @Override
  public boolean isSynchronized() {
    if (this.getDataModel() == null) {
      return true;
    }

    if (this.getDataModel().getWrappedInstance() == null) {
      return true;
    }

    Object bvalue = getBoundValue();

    if (bvalue == null) {
      logger.debug("SpinnerBinder.isSynchronized (1) b=<" + null + "> c=<" + this.getComponent().getValue() + ">");
      // A null property matches a null spinner value and 0, which pull shows for it.
      return this.getComponent().getValue() == null || Integer.valueOf(0).equals(this.getComponent().getValue());
    }
    else if (bvalue instanceof Number) {
      if (bvalue instanceof Integer) {
        logger.debug("SpinnerBinder.isSynchronized (2) b=<" + bvalue + "> c=<" + this.getComponent().getValue() + ">");
        return bvalue.equals(this.getComponent().getValue());
      }
      else {
        logger.debug("SpinnerBinder.isSynchronized (3) b=<" + bvalue + "> c=<" + this.getComponent().getValue() + ">");
        // Other Number types are narrowed with intValue before comparing, so a Long 5 or a Double
        // 5.7 matches a spinner value of 5.
        return Integer.valueOf(((Number) bvalue).intValue()).equals(this.getComponent().getValue());
      }
    }
    else if (bvalue instanceof Boolean) {
      logger.debug("SpinnerBinder.isSynchronized (4) b=<" + bvalue + "> c=<" + this.getComponent().getValue() + ">");
      return (((Boolean) bvalue) && !Integer.valueOf(0).equals(this.getComponent().getValue()))
          || (!((Boolean) bvalue) && Integer.valueOf(0).equals(this.getComponent().getValue()));
    }
    else {
      // Property types other than null, Number and Boolean never match, as pull rejects them too.
      return false;
    }
  }

}
