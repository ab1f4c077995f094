package fr.veldafen.natjetinternal.databinder;

import fr.veldafen.natjet.control.INsComboBox;
import fr.veldafen.natjet.exception.ENsDataControlException;

import java.math.BigDecimal;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.NullValueInNestedPathException;

/**
 * Binder between an {@link INsComboBox} selection and the data model (mainly a Java Bean).
 */
@SuppressWarnings("serial")
public class SelectionComboBoxBinder extends ComboBoxBinder {
  private final static Log logger = LogFactory.getLog(SelectionComboBoxBinder.class);

  protected SelectionComboBoxBinder(INsComboBox component, BeanWrapperImpl dataModel, String fieldName) {
    super(component, dataModel, fieldName);
  }

  /**
   * {@inheritDoc}
   * <p>
   * Value is converted to BigDecimal.
   */
  @Override
  public void pull() {
    if (this.getDataModel() != null) {

      BigDecimal bvalue;
      try {
        Object value = this.getDataModel().getPropertyValue(this.getFieldName());
        // Any numeric property is brought to BigDecimal first; null skips conversion and clears
        // the selection below.
        bvalue = value == null ? null : this.getDataModel().convertIfNecessary(value, BigDecimal.class);
      }
      catch (NullValueInNestedPathException ex) {
        bvalue = null;
      }

      if (bvalue == null) {
        this.getComponent().clearSelection();
      }
      else {
        try {
          // The BigDecimal is truncated to its int value and used as the selected entry, e.g. 2.7
          // selects 2.
          this.getComponent().setSelected(bvalue.intValue());
        }
        catch (ENsDataControlException ex) {
          // Observation : bvalue n'a peut etre pas donné un id (idx) de la liste !
          this.getComponent().clearSelection();
          // An entry that cannot be selected leaves the selection cleared and logged rather than
          // throwing.
          logger.error("Unable to select this entry " + bvalue + " of the combobox " + getComponent().getName()
              + ". Component selection was cleared.");
        }

      }
    }
  }

  /**
   * {@inheritDoc}
   * <p>
   * Value is converted to BigDecimal.
   */
  @Override
  public void push() {
    if (this.getDataModel() != null) {
      // A null selection writes null to the model; otherwise the Integer is converted to
      // BigDecimal before the write.
      Integer value = this.getComponent().getSelected();
      this.getDataModel().setPropertyValue(
          this.getFieldName(),
          value == null ? null : this.getDataModel().convertIfNecessary(value, BigDecimal.class));

    }
  }

}
