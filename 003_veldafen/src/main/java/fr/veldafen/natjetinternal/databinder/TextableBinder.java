package fr.veldafen.natjetinternal.databinder;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsTextable;
import fr.veldafen.natjetinternal.BeanWrapperUtils;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.BeansException;
import org.springframework.beans.NullValueInNestedPathException;

/**
 * Binder between a {@link INsTextable} (eg. ButtonLabel, TextArea, TextField) and the data model (mainly a Java
 * Bean).
 * <p>
 * There is a conversion in both way to a String Based value to the data model.
 * Is such conversion is under minimal conversion it convert some other basic primitive type like numerics, boolean
 * and identical other types only.
 */
@SuppressWarnings("serial")
@NsCopyright
public class TextableBinder extends AbstractGUIDataBinder<INsComponent> {
  private final static Log logger = LogFactory.getLog(TextableBinder.class);

  protected TextableBinder(INsComponent component, BeanWrapperImpl dataModel, String fieldName) {
    super(component, dataModel, fieldName);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void pull() {
    if (this.getDataModel() != null) {
      String svalue;
      try {
        Object value = this.getDataModel().getPropertyValue(this.getFieldName());
        // The conversion runs before the null check, so a null property still goes through it and
        // is then replaced by an empty String.
        svalue = BeanWrapperUtils.convertToString(this.getDataModel(), getFieldName(), value);
        if (value == null) {
          svalue = "";
        }
      }
      catch (NullValueInNestedPathException ex) {
        // A null getter on the nested path shows as empty text.
        // Cela veut dire qu'un des getters est null quelque part sur le chemin.
        svalue = "";
      }
      ((INsTextable) this.getComponent()).setText(svalue);
    }
  }

  /**
   * {@inheritDoc}
   * <p>
   * The value is set using a String with a minimal conversion.
   */
  @Override
  public void push() {
    if (this.getDataModel() != null) {
      String ovalue = ((INsTextable) this.getComponent()).getText();
      try {
        // The text is written as a String and the bean wrapper converts it to the property type; a
        // failure is only logged and the model is left unchanged.
        this.getDataModel().setPropertyValue(this.getFieldName(), ovalue);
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
    ((INsTextable) this.getComponent()).setText("");
  }

  /**
   * Test the synchronisation state between a Ns<Object>Component and the data model (JavaBean).
   * <p>
   * There is a conversion in both way.
   * Is such conversion is under minimal conversion it convert some other basic primitive type like numerics, boolean
   * and identical other types only.
   * <pre>
   * Note that :
   *    - a Date represent in a Date Component
   *    - and a message in a Message Component could be probably match using a special string conversion
   * Whereas :
   *    - a number represent in a Location Component
   * cannont match using such a string conversion
   * </pre>
   * 
   * @return <code>true</code> if synchronized, <code>false</code> otherwise.
   */
  @Override
  public boolean isSynchronized() {
    // Without a data model there is nothing to compare, so the binder counts as synchronized.
    if (this.getDataModel() == null) {
      return true;
    }

    if (this.getDataModel().getWrappedInstance() == null) {
      return true;
    }

    Object bvalue = getBoundValue();
    String svalue = null;

    if (bvalue != null) {
      // Both sides are compared as Strings, so any type the wrapper can turn into a String can
      // match.
      svalue = this.getDataModel().convertIfNecessary(bvalue, String.class);
    }
    if (svalue == null) {

      // Text may be null here.
      logger.debug("TextableBinder.isSynchronized (1) b=<" + null + "> c=<" + this.getTextable().getText() + ">");
      // A null property matches empty text only; null text does not match here.
      return "".equals(this.getTextable().getText());
    }
    else {
      logger.debug("TextableBinder.isSynchronized (2) b=<" + svalue + "> c=<" + this.getTextable().getText() + ">");
      return ObjectUtils.equals(svalue, this.getTextable().getText());
    }
  }

  /**
   * Casts the component to INsTextable; the constructor accepts any INsComponent, so a
   * non-textable component fails with ClassCastException.
   */
  public INsTextable getTextable() {
    return (INsTextable) super.getComponent();
  }

}
