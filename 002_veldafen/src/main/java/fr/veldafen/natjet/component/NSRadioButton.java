package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.able.ShortcutAble;
import fr.veldafen.natjet.echo.app.button.StateButton;

/**
 * Radio button: a state button whose group keeps at most one button selected.
 */
@NsCopyright
public class NSRadioButton extends StateButton implements PositionAble, ShortcutAble, AriaAble
{
	/**
	 * Declares no member of its own; it is a StateButton with three added interfaces.
	 */
	private static final long serialVersionUID = 1L;
}
