package fr.veldafen.natjetinternal.databinder;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsCheckBox;
import fr.veldafen.natjetinternal.BeanWrapperUtils;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.BeansException;
import org.springframework.beans.NullValueInNestedPathException;
import org.springframework.beans.TypeMismatchException;

/**
 * DataBinder specific to the checkbox component.
 * A boolean field is bound to the checked state; any other field is bound
 * to the component's value as a string.
 *
 */
@NsCopyright
public class CheckBoxBinder extends AbstractGUIDataBinder<INsCheckBox> {

    private static final Log logger = LogFactory.getLog(CheckBoxBinder.class);

    /*-------------------------------------------------------------------------------*
     *                                                     			CONSTRUCTORS
     *_______________________________________________________________________________*
     */

    protected CheckBoxBinder(INsCheckBox component,
                             BeanWrapperImpl dataModel,
                             String fieldName) {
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

            try {

                // A Boolean field, or any value the wrapper can turn into a boolean, drives the
                // checked state; any value that fails conversion falls through to the string value
                // path below.
                boolean b = (boolean)
                        getDataModel().convertIfNecessary(o, boolean.class);
                getComponent().setChecked(b);

            } catch (TypeMismatchException e) {

                String s = BeanWrapperUtils.convertToString(getDataModel(), getFieldName(), o);
                if (o == null) {
                    // A null value that could not be converted to a boolean leaves the component
                    // untouched and only logs an error.
                    logger.error("Value " + getFieldName() + " can not be null to be bound with component" + getComponent().getName() + ".");

                } else {
                    getComponent().setValue(s);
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
            try {
                // A boolean field takes the checked state, as pull and isSynchronized read it; any
                // other field takes the component value.
                Class<?> type = getDataModel().getPropertyType(getFieldName());
                getDataModel().setPropertyValue(getFieldName(), type == boolean.class || type == Boolean.class
                        ? (Object) getComponent().isChecked() : getComponent().getValue());
            } catch (BeansException ex) {
                logger.warn(ex.getMessage());
                if (logger.isTraceEnabled()) {
                    logger.debug(ex.getMessage(), ex);
                }
            }
        }
    }

    /**
     * Unchecks the check box.
     */
    @Override
    public void reset() {
        getComponent().setChecked(false);
    }

    /**
     * Verifies if  the check box component's value is equal to the value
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

        Object b = getBoundValue();
        // A null field is never considered synchronized, even with the box unchecked, which
        // differs from the caption binder.
        if (b == null) {
            logger.debug("CheckBoxBinder.isSynchronized (1) b=<null>");
            return false;
        }
        String s;

        if (b instanceof Boolean) {
            logger.debug("CheckBoxBinder.isSynchronized (2) b=<" + b + "> c=<" + getComponent().isChecked() + ">");

            // Boolean fields compare against the checked state, matching the boolean branch of
            // pull.
            return ObjectUtils.equals(b, getComponent().isChecked());
        }
        if (b instanceof String) {
            s = (String) b;
        } else {
            // Non-String values are converted with the bean wrapper so the comparison uses the
            // same text form as the component value.
            s = getDataModel().convertIfNecessary(b, String.class);
        }
        logger.debug("CheckBoxBinder.isSynchronized (3) b=<" + s + "> c=<" + getComponent().getValue() + ">");
        return ObjectUtils.equals(s, getComponent().getValue());
    }
}
