package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.able.ShortcutAble;
import fr.veldafen.natjet.echo.app.button.ActionButton;

/**
 * Toggle button: each press by the user switches it between pressed and released, then the action
 * listeners are told.
 */
@NsCopyright
public class NSToggleButton extends ActionButton implements PositionAble, ShortcutAble, AriaAble
{
	private static final long serialVersionUID = 1L;

	public static final String PRESSED_CHANGED_PROPERTY = "pressed";

	private boolean pressed = false;

	public boolean isPressed()
	{
		return pressed;
	}

	public void setPressed(boolean pressed)
	{
		boolean old = this.pressed;
		this.pressed = pressed;
		firePropertyChange(PRESSED_CHANGED_PROPERTY, old, pressed);
	}

	/** The user pressed the button: its state switches, then the action listeners are told. */
	@Override
	public void doAction()
	{
		// A read-only button neither switches nor tells its action listeners.
		if (isReadOnly())
		{
			return;
		}
		// The state switches first, so the action listeners read the new state.
		setPressed(!pressed);
		super.doAction();
	}
}
