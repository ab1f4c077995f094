package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.AbstractMenuComponent;
import fr.veldafen.natjet.echo.app.MenuNS;
import fr.veldafen.natjet.echo.app.able.AriaAble;

/**
 * Menu bar of a window: its root menu's items are always shown; choosing an item fires an
 * ActionEvent whose command is the item's id.
 */
@NsCopyright
public class NSMenuBar extends AbstractMenuComponent implements AriaAble
{
	private static final long serialVersionUID = 1L;

	public NSMenuBar()
	{
		// The root menu is created here with both arguments null; the bar holds it from
		// construction on.
		super(new MenuNS(null, null));
	}
}
