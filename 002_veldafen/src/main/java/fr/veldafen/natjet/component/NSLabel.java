package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.Alignment;
import fr.veldafen.natjet.echo.app.Label;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.able.SizeAble;

/**
 * Label of the natjet implementation: a text and/or an icon in a sized box, with the alignment of
 * the whole content in the box and the side of the icon where the text is placed.
 */
@NsCopyright
public class NSLabel extends Label implements SizeAble, PositionAble, AriaAble
{
	private static final long serialVersionUID = 1L;

	/**
	 * Property names used as keys with get and set below; every reader of these constants relies
	 * on the same key.
	 */
	public static final String PROPERTY_ALIGNMENT = "alignment";
	public static final String PROPERTY_TEXT_POSITION = "textPosition";
	public static final String PROPERTY_LABEL_FOR = "labelFor";
	public static final String PROPERTY_FORMAT_WHITESPACE = "formatWhitespace";

	public NSLabel()
	{
	}

	public NSLabel(String text)
	{
		super(text);
	}

	/** Alignment of the content (text and icon) in the label's box. */
	public Alignment getAlignment()
	{
		// The cast holds because setAlignment is the only place in this class that stores under
		// this key.
		return (Alignment) get(PROPERTY_ALIGNMENT);
	}

	public void setAlignment(Alignment alignment)
	{
		set(PROPERTY_ALIGNMENT, alignment);
	}

	/** Side of the icon where the text is placed (e.g. ALIGN_RIGHT: text right of the icon). */
	public Alignment getTextPosition()
	{
		return (Alignment) get(PROPERTY_TEXT_POSITION);
	}

	public void setTextPosition(Alignment position)
	{
		set(PROPERTY_TEXT_POSITION, position);
	}

	/** Render id of the component this label names (HTML "for" attribute), null for none. */
	public String getLabelFor()
	{
		return (String) get(PROPERTY_LABEL_FOR);
	}

	/**
	 * The id is stored as given; null means the label names no component.
	 */
	public void setLabelFor(String renderId)
	{
		set(PROPERTY_LABEL_FOR, renderId);
	}

	public void setFormatWhitespace(boolean formatWhitespace)
	{
		set(PROPERTY_FORMAT_WHITESPACE, formatWhitespace);
	}
}
