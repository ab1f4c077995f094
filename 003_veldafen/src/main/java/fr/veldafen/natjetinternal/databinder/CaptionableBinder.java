package fr.veldafen.natjetinternal.databinder;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsCaptionable;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjetinternal.BeanWrapperUtils;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.BeansException;
import org.springframework.beans.NullValueInNestedPathException;

/**
 * Specific binder for all components of type INsCaptionable.
 *
 */
@NsCopyright
public class CaptionableBinder extends AbstractGUIDataBinder<INsComponent> {

    /**
     * Shared by every CaptionableBinder instance; push failures and synchronization checks are
     * logged through it.
     */
    private static final Log logger = LogFactory.getLog(CaptionableBinder.class);

    /*-------------------------------------------------------------------------------*
     *                                                     			CONSTRUCTORS
     *_______________________________________________________________________________*
     */

    protected CaptionableBinder(INsComponent component, BeanWrapperImpl dataModel, String fieldName) {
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
            String s;
            try {
                o = getDataModel().getPropertyValue(getFieldName());
                // The conversion runs before the null check, so a null value is still passed to
                // convertToString; the result is then discarded in favour of an empty caption.
                s = BeanWrapperUtils.convertToString(getDataModel(), getFieldName(), o);
                if (o == null) {
                    s = "";
                }
            } catch (NullValueInNestedPathException e) {
                o = null;
                s = "";
            }
            getCaptionable().setCaption(s);
        }
    }

    /**
     * This is a GUI->application / view->model synchronization operation.
     * The field's value is synchronized from the component's value.
     */
    @Override
    public void push() {
        if (getDataModel() != null) {
            String s = getCaptionable().getCaption();
            try {
                // The caption is always written as a String; conversion to the property type is
                // left to the bean wrapper, and a failed conversion only logs a warning, leaving
                // the model unchanged.
                getDataModel().setPropertyValue(getFieldName(), s);
            } catch (BeansException ex) {
                logger.warn(ex.getMessage());
                if (logger.isTraceEnabled()) {
                    logger.debug(ex.getMessage(), ex);
                }
            }
        }
    }

    /**
     * Clears the component's caption.
     */
    @Override
    public void reset() {
        getCaptionable().setCaption("");
    }

    /**
     * Verifies if  the caption component's value is equal to the value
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

        Object bindvalue = getBoundValue();
        String compValue = getCaptionable().getCaption();

        logger.debug("CaptionableBinder.isSynchronized b=<" + bindvalue + "> c=<" + compValue + ">");

        if (bindvalue == null) {
            // A null model value matches both a null and an empty caption, mirroring pull, which
            // shows null as "".
            return (compValue == null) || (compValue.isEmpty());
        } else {
            // The value is converted to text as pull shows it.
            return ObjectUtils.equals(BeanWrapperUtils.convertToString(getDataModel(), getFieldName(), bindvalue), compValue);
        }
    }

    public INsCaptionable getCaptionable() {
        return (INsCaptionable) super.getComponent();
    }


}
