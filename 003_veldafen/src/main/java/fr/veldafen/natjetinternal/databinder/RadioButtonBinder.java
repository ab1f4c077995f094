package fr.veldafen.natjetinternal.databinder;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsRadioButton;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.BeansException;
import org.springframework.beans.NullValueInNestedPathException;

/**
 * Binder between a {@link INsRadioButton} and the data model (mainly a Java Bean).
 */
@SuppressWarnings("serial")
@NsCopyright
public class RadioButtonBinder extends AbstractGUIDataBinder<INsRadioButton> {
  private final static Log logger = LogFactory.getLog(RadioButtonBinder.class);

  protected RadioButtonBinder(INsRadioButton component, BeanWrapperImpl dataModel, String fieldName) {
    super(component, dataModel, fieldName);
  }

  /**
   * {@inheritDoc}
   * <p>
   * There is convertIfNecessary call to handle complex conversion.
   */
  @Override
  public void pull() {
    if (this.getDataModel() != null) {
      Object value;
      try {
        value = this.getDataModel().getPropertyValue(this.getFieldName());
      }
      catch (NullValueInNestedPathException ex) {
        value = null;
      }

      // The model value is converted to String because the radio button carries its selection as a
      // String.
      this.getComponent().setValue(this.getDataModel().convertIfNecessary(value, String.class));
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void push() {
    if (this.getDataModel() != null) {
      String value = this.getComponent().getValue();
      try {
        // The String is written as is; the bean wrapper converts it to the property type or
        // throws, and a failure is only logged.
        this.getDataModel().setPropertyValue(this.getFieldName(), value);
      }
      catch (BeansException ex) {
        logger.warn(ex.getMessage());
        if (logger.isTraceEnabled()) {
          logger.debug(ex.getMessage(), ex);
        }
      }
    }
  }

  /**
   * {@inheritDoc}.
   */
  @Override
  public void reset() {
    // Reset clears the selection rather than writing to the model.
    this.getComponent().clearSelection();
  }

  /**
   * Test the synchronisation state between a Ns<Object>Component and the data model (JavaBean).
   * <p>
   * 
   * @return <code>true</code> if synchronized, <code>false</code> otherwise.
   */
  @Override
  public boolean isSynchronized() {
    if (this.getDataModel() == null) {
      return true;
    }

    // No wrapped bean means nothing to compare, so the binder reports synchronized.
    if (this.getDataModel().getWrappedInstance() == null) {
      return true;
    }

    // There is convertIfNecessary call to handle complex conversion.
    String bvalue =
        this.getDataModel().convertIfNecessary(getBoundValue(), String.class);

    logger.debug("RadioButtonBinder.isSynchronized b=<" + bvalue + "> c=<" + this.getComponent().getValue() + ">");
    // Both sides are compared as Strings, so a null property matches only a null component value.
    return ObjectUtils.equals(bvalue, this.getComponent().getValue());
  }

}
