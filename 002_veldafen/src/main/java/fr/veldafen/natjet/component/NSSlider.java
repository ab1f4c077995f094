/*
 * Wraps a DefaultBoundedRangeModel that holds the value and bounds, and keeps display settings
 * such as orientation, scroll-bar mode and read-only as component properties. The value accessors,
 * setMinimum and setMaximum delegate straight to the model. User moves arrive through processInput
 * as text, are parsed and written to the model. ChangeListeners registered on this component are
 * told only when the model's value differs afterwards.
 */
package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.FocusAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.able.SizeAble;
import fr.veldafen.natjet.echo.app.event.ChangeEvent;
import fr.veldafen.natjet.echo.app.event.ChangeListener;
import fr.veldafen.natjet.echo.app.model.DefaultBoundedRangeModel;

/**
 * Slider (cursor on a rail) or scroll bar over a bounded range model. A value moved by the user
 * goes to the model and the change listeners are told.
 */
@NsCopyright
public class NSSlider extends Component implements FocusAble, SizeAble, PositionAble, AriaAble
{
	private static final long serialVersionUID = 1L;

	/** Orientation: horizontal. */
	public static final int HORIZONTAL = 0;
	/** Orientation: vertical. */
	public static final int VERTICAL = 1;

	public static final String PROPERTY_ORIENTATION = "orientation";
	public static final String PROPERTY_SCROLL_BAR_MODE = "scrollBarMode";
	public static final String PROPERTY_NAVIGATION_BUTTONS = "navigationButtons";
	public static final String PROPERTY_IMMEDIATE_NOTIFICATION = "immediateNotification";
	public static final String PROPERTY_READ_ONLY = "readOnly";
	public static final String INPUT_VALUE = "value";

	/**
	 * Fixed for the life of the slider; the constructor refuses null, so every delegating method
	 * calls it without a check.
	 */
	private final DefaultBoundedRangeModel model;

	public NSSlider(DefaultBoundedRangeModel model)
	{
		if (model == null)
		{
			throw new IllegalArgumentException("The slider model cannot be null");
		}
		this.model = model;
		set(PROPERTY_ORIENTATION, HORIZONTAL);
	}

	public DefaultBoundedRangeModel getModel()
	{
		return model;
	}

	public int getValue()
	{
		return model.getValue();
	}

	public void setValue(int value)
	{
		model.setValue(value);
	}

	public void setMinimum(int minimum)
	{
		model.setMinimum(minimum);
	}

	public void setMaximum(int maximum)
	{
		model.setMaximum(maximum);
	}

	/** HORIZONTAL or VERTICAL. */
	public int getOrientation()
	{
		// Unboxes the stored Integer, which the constructor sets to HORIZONTAL from the start.
		return (Integer) get(PROPERTY_ORIENTATION);
	}

	/**
	 * Any value other than VERTICAL, such as 5 or -1, is stored as HORIZONTAL.
	 */
	public void setOrientation(int orientation)
	{
		set(PROPERTY_ORIENTATION, orientation == VERTICAL ? VERTICAL : HORIZONTAL);
	}

	public void setScrollBarMode(boolean scrollBarMode)
	{
		set(PROPERTY_SCROLL_BAR_MODE, scrollBarMode);
	}

	public void setNavigationButtons(boolean navigationButtons)
	{
		set(PROPERTY_NAVIGATION_BUTTONS, navigationButtons);
	}

	public void setImmediateNotification(boolean immediate)
	{
		set(PROPERTY_IMMEDIATE_NOTIFICATION, immediate);
	}

	public boolean isReadOnly()
	{
		return Boolean.TRUE.equals(get(PROPERTY_READ_ONLY));
	}

	public void setReadOnly(boolean readOnly)
	{
		set(PROPERTY_READ_ONLY, readOnly);
	}

	public void addChangeListener(ChangeListener l)
	{
		addListener(ChangeListener.class, l);
	}

	public void removeChangeListener(ChangeListener l)
	{
		removeListener(ChangeListener.class, l);
	}

	/**
	 * Input "value" (integer): the user moved the slider; refused when read-only. The model keeps
	 * the value in range; the change listeners are told when it changed.
	 */
	@Override
	public boolean processInput(String inputName, Object inputValue)
	{
		if (INPUT_VALUE.equals(inputName) && inputValue != null)
		{
			if (isReadOnly())
			{
				return false;
			}
			int value;
			try
			{
				// Surrounding spaces are trimmed, so " 42 " gives 42; a non-integer such as "4.5"
				// is refused.
				value = Integer.parseInt(inputValue.toString().trim());
			}
			catch (NumberFormatException e)
			{
				return false;
			}
			// The old value is read before writing so the comparison sees what the model made of
			// the input: if it keeps 150 at 100 while already at 100, no event is sent.
			int oldValue = getValue();
			setValue(value);
			if (getValue() != oldValue)
			{
				ChangeEvent event = new ChangeEvent(this);
				for (ChangeListener l : getListeners(ChangeListener.class))
				{
					l.stateChanged(event);
				}
			}
			// Returns true even when the value did not change, since the input itself was valid.
			return true;
		}
		// Other inputs, and a "value" input that is null, go to Component's handling.
		return super.processInput(inputName, inputValue);
	}
}
