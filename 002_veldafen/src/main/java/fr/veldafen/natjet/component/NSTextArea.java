package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.text.TextComponent;

/**
 * Text area of the natjet implementation: a text of several lines, placed by position.
 */
@NsCopyright
public class NSTextArea extends TextComponent implements PositionAble, AriaAble
{
	/**
	 * It adds no members: text handling comes from TextComponent.
	 */
	private static final long serialVersionUID = 1L;
}
