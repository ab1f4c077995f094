package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.InfoBox;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.able.WidthAble;

/**
 * Information box of the natjet implementation: a width and a position; its height follows its
 * content, open or closed.
 */
@NsCopyright
public class NSInfoBox extends InfoBox implements WidthAble, PositionAble, AriaAble
{
	/**
	 * Declares no member of its own; it differs from InfoBox only by the three interfaces it
	 * implements.
	 */
	private static final long serialVersionUID = 1L;
}
