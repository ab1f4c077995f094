/*
 * Binds a bean property, named by a property path, to the data object of a template component
 * through a Spring BeanWrapperImpl, passing the value as is. pull loads the property into the
 * template, push stores the template's object back, reset sets it to null, and isSynchronized
 * compares the two with ObjectUtils.equals. While the data model is null, pull and push do nothing
 * and isSynchronized reports true.
 */
package fr.veldafen.natjetinternal.databinder;

import fr.veldafen.natjet.control.INsTemplate;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.BeansException;
import org.springframework.beans.NullValueInNestedPathException;

/**
 * Binder between a {@link INsTemplate} and the data model (mainly a Java Bean).
 */
@SuppressWarnings("serial")
public class TemplateBinder extends AbstractGUIDataBinder<INsTemplate> {
  private final static Log logger = LogFactory.getLog(TemplateBinder.class);

  protected TemplateBinder(INsTemplate component, BeanWrapperImpl dataModel, String fieldName) {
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
        // A null bean along a nested path gives the template a null object instead of an
        // exception.
        value = null;
      }

      this.getComponent().setTemplateDataObject(value);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void push() {
    if (this.getDataModel() != null) {
      Object value = this.getComponent().getTemplateDataObject();
      try {
        this.getDataModel().setPropertyValue(this.getFieldName(), value);
      }
      catch (BeansException ex) {
        // Write failures are logged at warn level and dropped, so the property keeps its old
        // value.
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
    this.getComponent().setTemplateDataObject(null);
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
    // A null bound value is compared as null, so a template holding null counts as synchronized.
    if (bvalue != null) {
      cvalue = this.getDataModel().convertIfNecessary(bvalue, Object.class);
    }
    return ObjectUtils.equals(cvalue, this.getComponent().getTemplateDataObject());
  }

}
