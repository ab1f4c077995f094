/*
 * Moves one bean property, named by a property path, between a Spring BeanWrapperImpl and a
 * component's user data object, passing the value as is with no string conversion. pull copies the
 * property into the user data, push writes the user data back, reset clears it, and isSynchronized
 * compares the bound value with it through ObjectUtils.equals. pull and push do nothing while the
 * data model is null.
 */
package fr.veldafen.natjetinternal.databinder;

import fr.veldafen.natjet.behavior.INsComponent;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.BeansException;
import org.springframework.beans.NullValueInNestedPathException;

/**
 * Binder between a Ns<Object>Component and the data model (mainly a Java Bean).
 */
@SuppressWarnings("serial")
public class ObjectBinder extends AbstractGUIDataBinder<INsComponent> {
  private final static Log logger = LogFactory.getLog(ObjectBinder.class);

  protected ObjectBinder(INsComponent component, BeanWrapperImpl dataModel, String fieldName) {
    super(component, dataModel, fieldName);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void pull() {
    if (this.getDataModel() != null) {
      Object value;
      try {
        value = this.getDataModel().getPropertyValue(this.getFieldName());
      }
      catch (NullValueInNestedPathException ex) {
        // A null bean partway along a nested path, such as a null address under address.city,
        // reads as null, so the component gets no object.
        value = null;
      }

      this.getComponent().setUserData(value);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void push() {
    if (this.getDataModel() != null) {
      Object value = this.getComponent().getUserData();
      try {
        this.getDataModel().setPropertyValue(this.getFieldName(), value);
      }
      catch (BeansException ex) {
        // Write failures such as a type mismatch are only logged, so the property keeps its old
        // value; the stack trace goes to debug level and only when trace is enabled.
        logger.warn(ex.getMessage());
        if (logger.isTraceEnabled()) {
          logger.debug(ex.getMessage(), ex);
        }
      }
    }
  }

  /**
   * {@inheritDoc}
   * <p>
   * Reset the object to <code>null</code>
   */
  @Override
  public void reset() {
    this.getComponent().setUserData(null);
  }

  /**
   * {@inheritDoc}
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
    Object cvalue = null;
    if (bvalue != null) {
      cvalue = this.getDataModel().convertIfNecessary(bvalue, Object.class);
    }
    return ObjectUtils.equals(cvalue, this.getComponent().getUserData());
  }

}
