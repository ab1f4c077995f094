/*
 * Holds a heading's text, level and alignment as component properties under the three PROPERTY_
 * keys; each getter casts back what the matching setter stored, and only the level has a default.
 */
package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.Alignment;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.able.SizeAble;
import fr.veldafen.tools.text.HeadingLevel;

/**
 * Heading of a page section (HTML h1 to h6): a text, its level and its alignment.
 */
@NsCopyright
public class NSHeading extends Component implements SizeAble, PositionAble, AriaAble
{
	private static final long serialVersionUID = 1L;

	public static final String PROPERTY_TEXT = "text";
	public static final String PROPERTY_LEVEL = "level";
	public static final String PROPERTY_ALIGNMENT = "alignment";

	/**
	 * The level starts as the first constant declared in HeadingLevel, so getLevel returns a value
	 * even before setLevel is called, until setLevel(null).
	 */
	public NSHeading()
	{
		set(PROPERTY_LEVEL, HeadingLevel.values()[0]);
	}

	public String getText()
	{
		return (String) get(PROPERTY_TEXT);
	}

	public void setText(String text)
	{
		set(PROPERTY_TEXT, text);
	}

	public HeadingLevel getLevel()
	{
		return (HeadingLevel) get(PROPERTY_LEVEL);
	}

	public void setLevel(HeadingLevel level)
	{
		set(PROPERTY_LEVEL, level);
	}

	public Alignment getAlignment()
	{
		// Null until setAlignment is called, since the constructor sets no default alignment.
		return (Alignment) get(PROPERTY_ALIGNMENT);
	}

	public void setAlignment(Alignment alignment)
	{
		set(PROPERTY_ALIGNMENT, alignment);
	}
}
