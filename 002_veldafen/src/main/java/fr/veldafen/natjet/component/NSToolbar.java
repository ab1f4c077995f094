package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.BulletList;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.able.SizeAble;

/**
 * Toolbar: its items are push buttons shown side by side on one line (the item level is kept for
 * groups).
 */
@NsCopyright
public class NSToolbar extends BulletList implements SizeAble, PositionAble, AriaAble
{
	/**
	 * It adds no members: items and their levels come from BulletList.
	 */
	private static final long serialVersionUID = 1L;
}
