package fr.veldafen.natjetinternal.databinder;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsComboBox;
import fr.veldafen.natjet.exception.ENsDataControlException;
import fr.veldafen.natjetinternal.BeanWrapperUtils;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.BeansException;
import org.springframework.beans.NullValueInNestedPathException;

/**
 * DataBinder specific to the drop down list component.
 * Default implementation:
 * <ul>
 * <li><tt>pull</tt> -> <tt>INsComboBox.setData</tt>, falling back to
 * <tt>INsComboBox.setValue</tt>; the selection in the combo list is cleared
 * if the data model value does not exist in the list.
 * <li><tt>push</tt> -> sets the new field value using the selected data
 * in the combo list
 * </ul>
 *
 */
@NsCopyright
public class ComboBoxBinder extends AbstractGUIDataBinder<INsComboBox> {

    private static final Log logger = LogFactory.getLog(ComboBoxBinder.class);

    /*-------------------------------------------------------------------------------*
     *                                                     			CONSTRUCTORS
     *_______________________________________________________________________________*
     */

    protected ComboBoxBinder(INsComboBox component, BeanWrapperImpl dataModel, String fieldName) {
        super(component, dataModel, fieldName);
    }

    /**
     * This is an application->GUI / model->view synchronization operation.
     * The value of the view component is set using the value fetched from the
     * model.
     */
    @Override
    public void pull() {
        if (getDataModel() != null) {
            Object o;
            try {
                o = getDataModel().getPropertyValue(getFieldName());
            } catch (NullValueInNestedPathException e) {
                o = null;
            }
            // A null value, including one caused by a null intermediate bean in a nested path,
            // clears the selection instead of calling setData.
            if (o == null) {
                getComponent().clearSelection();
            } else {
                try {
                    // The raw object is tried first as list data; only if the combo rejects it is
                    // the value retried as its converted string.
                    getComponent().setData(o);
                } catch (ENsDataControlException e) {
                    String s = BeanWrapperUtils.convertToString(getDataModel(), getFieldName(), o);
                    try {
                        getComponent().setValue(s);
                    } catch (ENsDataControlException ex) {
                        // If neither the data nor the string is found in the list, the selection
                        // is cleared so the component never shows a stale choice.
                        getComponent().clearSelection();
                        logger.error("Value " + o + " doesn't exist in the set value of the combobox "
                                + getComponent().getName() + ". Component selection was cleared.");
                    }
                }
            }
        }
    }


    /**
     * This is a GUI->application / view->model synchronization operation.
     * The field's value is synchronized from the component's value.
     */
    @Override
    public void push() {
        if (getDataModel() != null) {
            // Push sends the selected data object, not its displayed value, so the field type must
            // accept that object or the bean wrapper must convert it.
            Object o = getComponent().getData();
            try {
                getDataModel().setPropertyValue(getFieldName(), o);
            } catch (BeansException ex) {
                logger.warn(ex.getMessage());
                if (logger.isTraceEnabled()) {
                    logger.debug(ex.getMessage(), ex);
                }
            }
        }
    }

    /**
     * Clears the combo box selection.
     */
    @Override
    public void reset() {
        getComponent().clearSelection();
    }

    /**
     * Verifies if  the combo box component's value is equal to the value
     * present in the field.
     * true if the component and the data model are synchronized.
     */
    @Override
    public boolean isSynchronized() {

        if (getDataModel() == null) {
            return true;
        }
        if (getDataModel().getWrappedInstance() == null) {
            return true;
        }

        Object o = getBoundValue();
        String s = null;
        if (o != null) {
            // The comparison is against the component's string value, not its data, so a value
            // with no String conversion registered in the wrapper can make this fail.
            s = getDataModel().convertIfNecessary(o, String.class);
        }
        logger.debug("ComboBoxBinder.isSynchronized b=<" + s + "> c=<" + getComponent().getValue() + ">");
        // Both sides null, meaning no field value and no selection, counts as synchronized.
        return ObjectUtils.equals(s, getComponent().getValue());
    }
}
