package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.able.ShortcutAble;
import fr.veldafen.natjet.echo.app.button.StateButton;

/**
 * Check box, with an optional third, indeterminate state: in three-state mode a click goes from
 * unchecked to checked, from checked to indeterminate and from indeterminate to unchecked. An
 * indeterminate box is not selected.
 */
@NsCopyright
public class NSCheckBox extends StateButton implements PositionAble, ShortcutAble, AriaAble
{
	private static final long serialVersionUID = 1L;

	public static final String INDETERMINATE_CHANGED_PROPERTY = "indeterminate";
	public static final String THREE_STATE_CHANGED_PROPERTY = "threeState";

	/** Value of the input "selected" putting a three-state box in the indeterminate state. */
	public static final String INPUT_INDETERMINATE = "indeterminate";

	private boolean indeterminate = false;
	private boolean threeState = false;

	public boolean isIndeterminate()
	{
		return indeterminate;
	}

	/** Puts the box in the indeterminate state (it is then not selected) or takes it out. */
	public void setIndeterminate(boolean newValue)
	{
		boolean old = indeterminate;
		indeterminate = newValue;
		// Calling setSelected(false) cannot come back here, because the override only clears the
		// indeterminate state when selecting.
		if (newValue && isSelected())
		{
			setSelected(false);
		}
		firePropertyChange(INDETERMINATE_CHANGED_PROPERTY, old, newValue);
	}

	/** Selecting the box takes it out of the indeterminate state. */
	@Override
	public void setSelected(boolean newValue)
	{
		// Calling setIndeterminate(false) does not call setSelected, so the two setters do not
		// loop.
		if (newValue && indeterminate)
		{
			setIndeterminate(false);
		}
		super.setSelected(newValue);
	}

	public boolean isThreeState()
	{
		return threeState;
	}

	public void setThreeState(boolean threeState)
	{
		boolean old = this.threeState;
		this.threeState = threeState;
		firePropertyChange(THREE_STATE_CHANGED_PROPERTY, old, threeState);
	}

	/**
	 * The user clicked: the state moves on (through the indeterminate state in three-state mode),
	 * then the action listeners are told.
	 */
	@Override
	public void doAction()
	{
		// A read-only box neither changes state nor tells its listeners.
		if (isReadOnly())
		{
			return;
		}
		// A checked two-state box skips both branches and goes straight to the plain toggle.
		if (threeState && isSelected())
		{
			// Checked to indeterminate: the toggle below unselects the box.
			indeterminate = true;
			// The field is set directly because setIndeterminate would unselect the box first, and
			// the toggle would then select it again.
			firePropertyChange(INDETERMINATE_CHANGED_PROPERTY, false, true);
		}
		else if (indeterminate)
		{
			// Indeterminate to unchecked: the toggle below goes from selected to unselected.
			indeterminate = false;
			firePropertyChange(INDETERMINATE_CHANGED_PROPERTY, true, false);
			// The parent setter is used here, since the indeterminate state is already cleared.
			super.setSelected(true);
		}
		super.doAction();
	}

	/** Input "selected": "true"/"false", or "indeterminate" for a three-state box. */
	@Override
	public boolean processInput(String inputName, Object inputValue)
	{
		if ("selected".equals(inputName) && inputValue != null && INPUT_INDETERMINATE.equals(inputValue.toString()))
		{
			// The indeterminate value is refused for a two-state box or a read-only one; the state
			// is unchanged.
			if (!threeState || isReadOnly())
			{
				return false;
			}
			setIndeterminate(true);
			return true;
		}
		return super.processInput(inputName, inputValue);
	}
}
