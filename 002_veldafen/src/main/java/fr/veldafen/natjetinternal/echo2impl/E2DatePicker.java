package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.component.NSCalendar;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.event.NsChangedEvent;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.util.NsTools;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.behavior.PvLabelAssociatable;
import fr.veldafen.natjetinternal.control.IPvDatePicker;
import fr.veldafen.natjetinternal.control.PvDatePicker;
import fr.veldafen.natjetinternal.util.PvTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Date picker: a date shown as text with its format and chosen in a drop-down calendar. As for the
 * calendar, dates are stored in the native component in GMT0 form and returned in WTZ0 form; a
 * date chosen by the user fires the changed event.
 */
@NsCopyright
public class E2DatePicker extends E2Component
						implements IPvDatePicker {

	private String format = null;
	/**
	 * Set by setFormat in the constructor, so getText and setText never see it null afterwards.
	 */
	private SimpleDateFormat dateFormat = null;

	private E2Widget.E2EventListener changedListener = null;

	public E2DatePicker(IPvHierarchicalComponent parentComp, E2Pane parent) {
		// The native component is an NSCalendar; getNativeComponent casts to it.
		super(INsComponentType.Type.NSCDatePicker, parentComp, parent, new NSCalendar());
		// Set defaults
		setDate(null);
		setFormat(null);
	}

	public E2DatePicker(IPvHierarchicalComponent parentComp, Map<String, Object> properties, E2Pane parent) {
		this(parentComp, parent);
		// Runs after the defaults of this(...), so the loaded properties override them.
		setLoadProperties(properties);
	}

	@Override
	public void setLoadProperties(Map<String, Object> loadProperties) {
		// The default properties are applied first, so a key missing from the loaded map still
		// gets its default.
		PvDatePicker.setDefaultProperties(this);
		PvDatePicker.setLoadProperties(this, loadProperties);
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
	public void setDate(Date date) {
		// The semaphore keeps a date set in code from firing the changed event.
		if(changedListener != null) changedListener.setSemaphore(true);
		getNativeComponent().setDate(NsTools.getGMT0DateFromWTZ0Date(date));
		if(changedListener != null) changedListener.setSemaphore(false);
	}

	@Override
	public Date getValue() {
		return getDate();
	}

	@Override
	public void setValue(Date date) {
		setDate(date);
	}

	@Override
	public String getFormat() {
		return this.format;
	}

	@Override
	public void setFormat(String format) {
		// Format may be null
		this.dateFormat = PvTools.getDateFormat(format);
		// The pattern is read back from the format in use, so getFormat never returns the null
		// argument.
		this.format = dateFormat.toPattern();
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
	public boolean isReadOnly() {
		return getNativeComponent().isReadOnly();
	}

	@Override
	public void setReadOnly(boolean readOnly) {
		getNativeComponent().setReadOnly(readOnly);
	}

	@Override
	public String getText() {
		return PvTools.getTextFromDate(dateFormat, getDate());
	}

	@Override
	public void setText(String text) {
		// Parsed with the current format; the result, possibly null, goes through setDate and so
		// does not fire the changed event.
		setDate(PvTools.getDateFromText(dateFormat, text));
	}

	@Override
	public String getLabel() {
		return PvLabelAssociatable.getLabel(this);
	}

	@Override
	public <E extends NsEvent> void manageEventActivation(Class<E> event, boolean activate) {
		super.manageEventActivation(event, activate);
		// Subclasses of the changed event are matched too.
		if(NsChangedEvent.class.isAssignableFrom(event)) {
			if(activate) {
				// However many activations arrive, at most one listener is added. Deactivating
				// removes it, and a later activation creates a new one.
				if(changedListener == null) {
					changedListener = new E2Widget.E2EventListener(event);
					this.getNativeComponent().addActionListener(changedListener);
				}
			}
			else {
				if(changedListener != null) {
					this.getNativeComponent().removeActionListener(changedListener);
					changedListener = null;
				}
			}
		}
	}

	@Override
	public Object getStateValue() {
		// The state is the date in WTZ0 form, as getDate returns it.
		return this.getValue();
	}

	@Override
	public void setStateValue(Object stateValue) {
		// Only a Date or null is applied; any other object is silently ignored.
		if(stateValue instanceof Date || stateValue == null)
			this.setValue((Date)stateValue);
	}

}
