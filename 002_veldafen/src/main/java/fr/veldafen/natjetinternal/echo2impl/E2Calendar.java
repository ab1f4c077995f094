/*
 * Wraps an NSCalendar date picker. The native component holds dates in GMT0 form, and every date
 * getter and setter converts through NsTools between that form and the WTZ0 form callers use, for
 * the selected date as well as for the minimum and maximum. A SimpleDateFormat built from the
 * format pattern turns dates into text and back. Selected events come from an E2EventListener on
 * the native action listeners.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.component.NSCalendar;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.event.NsSelectedEvent;
import fr.veldafen.natjet.util.NsTools;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.behavior.PvLabelAssociatable;
import fr.veldafen.natjetinternal.control.IPvCalendar;
import fr.veldafen.natjetinternal.control.PvCalendar;
import fr.veldafen.natjetinternal.util.PvTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

@NsCopyright
public class E2Calendar extends E2Component 
						implements IPvCalendar {

	private String format = null;
	/**
	 * Built by PvTools from the format pattern; getText and setText print and parse with it.
	 */
	public SimpleDateFormat dateFormat = null;

	/**
	 * Non-null only while NsSelectedEvent is activated; setDate sets its semaphore around
	 * programmatic updates.
	 */
	private E2Widget.E2EventListener selectedListener = null;

	public E2Calendar(IPvHierarchicalComponent parentComp, E2Pane parent) {
		super(INsComponentType.Type.NSCCalendar, parentComp, parent, new NSCalendar());
		// Set defaults
		setDate(null);
		setFormat(null);
	}

	public E2Calendar(IPvHierarchicalComponent parentComp, Map<String, Object> properties, E2Pane parent) {
		this(parentComp, parent);
		setLoadProperties(properties);
	}

	@Override
	public void setLoadProperties(Map<String, Object> loadProperties) {
		PvCalendar.setDefaultProperties(this);
		PvCalendar.setLoadProperties(this, loadProperties);
	}

	@Override
	public NSCalendar getNativeComponent() {
		return (NSCalendar)super.getNativeComponent();
	}

	@Override
	public Date getDate() {
		return NsTools.getWTZ0DateFromGMT0Date(getNativeComponent().getDate());
	}

	@Override
	public String getFormat() {
		return this.format;
	}

	@Override
	public Date getValue() {
		return getDate();
	}
	
	@Override
	public void setDate(Date date) {
		// The semaphore is set on the listener only for the native update and cleared right after;
		// both steps are skipped when no listener is registered.
		if(selectedListener != null) selectedListener.setSemaphore(true);
		getNativeComponent().setDate(NsTools.getGMT0DateFromWTZ0Date(date));
		if(selectedListener != null) selectedListener.setSemaphore(false);
	}

	@Override
	public void setFormat(String format) {
		// Format may be null
		this.dateFormat = PvTools.getDateFormat(format);
		// The stored pattern is read back from the built format, so getFormat returns the resolved
		// pattern even when format was null.
		this.format = dateFormat.toPattern();
	}

	@Override
	public void setValue(Date date) {
		setDate(date);
	}
	
	@Override
	@Deprecated
	public Date getMaximumDate() {
		// The deprecated date-named accessors delegate to getMaximum, getMinimum, setMaximum and
		// setMinimum, which do the time zone conversion.
		return getMaximum();
	}

	@Override
	@Deprecated
	public Date getMinimumDate() {
		return getMinimum();
	}

	@Override
	@Deprecated
	public void setMaximumDate(Date maxDate) {
		setMaximum(maxDate);
	}

	@Override
	@Deprecated
	public void setMinimumDate(Date minDate) {
		setMinimum(minDate);
	}

	@Override
	public Date getMaximum() {
		return NsTools.getWTZ0DateFromGMT0Date(getNativeComponent().getMaximumDate());
	}

	@Override
	public Date getMinimum() {
		return NsTools.getWTZ0DateFromGMT0Date(getNativeComponent().getMinimumDate());
	}

	@Override
	public void setMaximum(Date maximum) {
		getNativeComponent().setMaximumDate(NsTools.getGMT0DateFromWTZ0Date(maximum));
	}

	@Override
	public void setMinimum(Date minimum) {
		getNativeComponent().setMinimumDate(NsTools.getGMT0DateFromWTZ0Date(minimum));
	}

	@Override
	public String getText() {
		// Formats the converted date with dateFormat; the result for a null date is whatever
		// PvTools returns.
		return PvTools.getTextFromDate(dateFormat, getDate());
	}

	@Override
	public void setText(String text) {
		setDate(PvTools.getDateFromText(dateFormat, text));
	}

	@Override
	public String getLabel() {
		return PvLabelAssociatable.getLabel(this);
	}
	
	@Override
	public <E extends NsEvent> void manageEventActivation(Class<E> event, boolean activate) {
		super.manageEventActivation(event, activate);
		if(NsSelectedEvent.class.isAssignableFrom(event)) {
			if(activate) {
				if(selectedListener == null) {
					selectedListener = new E2Widget.E2EventListener(event);
					this.getNativeComponent().addActionListener(selectedListener);					
				}
			}
			else {
				if(selectedListener != null) {
					this.getNativeComponent().removeActionListener(selectedListener);
					selectedListener = null;
				}
			}
		}
	}

	@Override
	public Object getStateValue() {
		return this.getValue();
	}

	@Override
	public void setStateValue(Object stateValue) {
		// Null is passed on to setValue; any other non-Date value is ignored and leaves the
		// calendar unchanged.
		if(stateValue instanceof Date || stateValue == null)
			this.setValue((Date)stateValue);
	}

}
