/*
 * Binds a date selector to a bean property read and written through a Spring BeanWrapperImpl. pull
 * turns the property value into a java.util.Date for the component. push writes the component's
 * date back in the form the property type accepts. isSynchronized compares the two to the day in
 * the working time zone. When no data model is set, pull and push do nothing and isSynchronized
 * reports true.
 */
package fr.veldafen.natjetinternal.databinder;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsDateSelector;
import fr.veldafen.natjet.exception.ENsRuntimeException;
import fr.veldafen.natjet.util.NsTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.NullValueInNestedPathException;
import org.springframework.beans.TypeMismatchException;

/**
 * Specific binder for all components of type INsDateSelector.
 * Manages the binding with a java.util.Date, java.sql.Date, String or
 * XMLGregorianCalendar property.
 *
 */

@NsCopyright
public class DateSelectorBinder extends AbstractGUIDataBinder<INsDateSelector> {

    private static final Log logger = LogFactory.getLog(DateSelectorBinder.class);

    /*-------------------------------------------------------------------------------*
     *                                                     			CONSTRUCTORS
     *_______________________________________________________________________________*
     */

    protected DateSelectorBinder(INsDateSelector component, BeanWrapperImpl dataModel, String fieldName) {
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
                // A null bean partway along the property path counts as an empty value instead of
                // failing the pull.
                o = null;
            }

            try {
                // The wrapper's own editors are tried first. On a type mismatch the conversion
                // service is consulted as a second chance before the binding is rejected.
                getComponent().setDate(getDataModel().convertIfNecessary(o, Date.class));
            } catch (TypeMismatchException e) {
                if (getDataModel().getConversionService().canConvert(o.getClass(), Date.class)) {

                    getComponent().setDate(getDataModel().getConversionService().convert(o, Date.class));

                } else {
                    // The original mismatch is kept as the cause, so the log shows why the
                    // wrapper's conversion failed.
                    ENsRuntimeException.throwENs(new ENsRuntimeException("Not supported type for the binding of date for the property " +
                            getFieldName() + "in class " + getDataModel().getPropertyType(getFieldName()).getName(),e));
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
            Date date = getComponent().getDate();
            // The order of these tests matters. The first takes any type that can hold a
            // java.util.Date, such as Date or Object. A java.sql.Date property fails it, because
            // java.sql.Date.class.isAssignableFrom(Date.class) is false, and so reaches the next
            // branch.
            if (getDataModel().getPropertyType(getFieldName()).isAssignableFrom(Date.class)) {
                getDataModel().setPropertyValue(getFieldName(), date);
            } else if (getDataModel().getPropertyType(getFieldName()).isAssignableFrom(java.sql.Date.class)) {
                // The milliseconds are copied unchanged, and an empty selector stores null.
                java.sql.Date sqlDate = (date == null) ? null : new java.sql.Date(date.getTime());
                getDataModel().setPropertyValue(getFieldName(), sqlDate);
            } else if (getDataModel().getPropertyType(getFieldName()).isAssignableFrom(String.class)) {
                // A String property receives the component's displayed text, so its format is
                // whatever the component shows. isSynchronized compares against this same text.
                getDataModel().setPropertyValue(getFieldName(), getComponent().getText());
            } else if (getDataModel().getPropertyType(getFieldName()).isAssignableFrom(XMLGregorianCalendar.class)) {
                if (date == null) {
                    getDataModel().setPropertyValue(getFieldName(), null);
                    // Returning here skips building a calendar for an empty selector.
                    return;
                }
                GregorianCalendar gCalendar = new GregorianCalendar();
                // The zone is set before setTime so the XML calendar's fields are those of the
                // working time zone. isSynchronized reads it back in that same zone.
                gCalendar.setTimeZone(NsTools.getWorkingTimeZone());
                gCalendar.setTime(date);
                try {
                    getDataModel().setPropertyValue(getFieldName(), DatatypeFactory.newInstance().newXMLGregorianCalendar(gCalendar));
                } catch (DatatypeConfigurationException e) {
                    ENsRuntimeException.throwENs(new ENsRuntimeException(e));
                }
            } else {
                // Any other property type, for example Long, is rejected with a runtime exception.
                ENsRuntimeException.throwENs(new ENsRuntimeException("Not supported type for the binding of date for the property " +
                        getFieldName() + "in class " + getDataModel().getPropertyType(getFieldName()).getName()));
            }
        }
    }

    /**
     * Clears the selected date.
     */
    @Override
    public void reset() {
        getComponent().setValue(null);
    }

    /**
     * Verifies if  the date selector component's value is equal to the value
     * present in the field from the date selector component.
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
        if (b == null) {
            logger.debug("DateSelectorBinder.isSynchronized (1) b=<null> c=<" + getComponent().getDate() + ">");
            // A null property is synchronized only when the selector also holds no date.
            return getComponent().getDate() == null;
        }

        if (b instanceof String) {
            logger.debug("DateSelectorBinder.isSynchronized (2) b=<" + b + "> c=<" + getComponent().getText() + ">");
            // String properties are compared as exact text, matching what push stores for them.
            return ObjectUtils.equals(b, getComponent().getText());
        }

        Date dateb = null;
        if (b instanceof Date){
            dateb = (Date)b;
        }
        else if (b instanceof XMLGregorianCalendar){
            dateb = ((XMLGregorianCalendar)b).toGregorianCalendar(NsTools.getWorkingTimeZone(), null, null).getTime();
        }

        else{
            // Values that are neither a String, a Date nor an XMLGregorianCalendar never count as
            // synchronized.
            logger.debug("DateSelectorBinder.isSynchronized (3) b=<not a date>");
            return false;
        }

        Date datec = getComponent().getDate();

        if (datec == null){
            logger.debug("DateSelectorBinder.isSynchronized (5) c=<null>");
            // A filled property with an empty selector is always out of sync.
            return false;
        }


        // Both dates are formatted as yyyyMMdd in the working zone, so only the calendar day
        // counts. For example, 10:00 and 18:30 on the same day both format to one string and
        // compare equal. A new formatter is built on each call.
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd");
        dateformat.setTimeZone(NsTools.getWorkingTimeZone());
        logger.debug("DateSelectorBinder.isSynchronized (6) b=<" + dateformat.format(dateb) + "> c=<" + dateformat.format(datec) + ">");
        return ObjectUtils.equals(dateformat.format(dateb),dateformat.format(datec));
    }
}
