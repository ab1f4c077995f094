package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.BulletList;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.able.SizeAble;

/**
 * Bullet list of the natjet implementation: its items are push buttons, one a line, each indented
 * by its level.
 */
@NsCopyright
public class NSBulletList extends BulletList implements SizeAble, PositionAble, AriaAble
{
	/**
	 * The class adds no field or method; all its behaviour comes from BulletList.
	 */
	private static final long serialVersionUID = 1L;
}
