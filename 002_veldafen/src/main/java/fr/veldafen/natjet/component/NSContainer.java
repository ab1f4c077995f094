package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.BorderAble;
import fr.veldafen.natjet.echo.app.able.InsetAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.able.SizeAble;

/**
 * Plain container: its children are placed inside it by their own positions.
 */
@NsCopyright
public class NSContainer extends Component implements SizeAble, PositionAble, BorderAble, InsetAble, AriaAble
{
	/**
	 * Adds no members of its own beyond Component and the interfaces it implements.
	 */
	private static final long serialVersionUID = 1L;
}
