package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.AutoSizeAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.able.SizeAble;

/**
 * Area in which a template layout places its forms; it may size itself on its content.
 */
@NsCopyright
public class NSTemplate extends Component implements AutoSizeAble, SizeAble, PositionAble, AriaAble
{
	/**
	 * Sizing, auto-sizing and position come from the interfaces it declares, since the class adds
	 * no members.
	 */
	private static final long serialVersionUID = 1L;
}
