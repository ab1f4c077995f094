package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.PushButton;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.able.ShortcutAble;

/**
 * Push button of the natjet implementation (controls, items of bullet lists and toolbars): a push
 * button that is placed by position, may carry a keyboard shortcut and accessibility attributes.
 */
@NsCopyright
public class NSPushButton extends PushButton implements PositionAble, ShortcutAble, AriaAble
{
	/**
	 * Declares no member of its own; behaviour is PushButton's, plus the three interfaces it
	 * implements.
	 */
	private static final long serialVersionUID = 1L;
}
