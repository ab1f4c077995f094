/*
 * Holds an HTML text and a read-only flag as component properties. The constructor and setText
 * keep the text non-null, and user edits arrive through processInput, which writes the text only
 * while the flag is unset.
 */
package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.BorderAble;
import fr.veldafen.natjet.echo.app.able.FocusAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.able.SizeAble;

/**
 * Text area whose text is HTML, edited with formatting tools.
 */
@NsCopyright
public class NSRichTextArea extends Component implements FocusAble, SizeAble, PositionAble, BorderAble, AriaAble
{
	private static final long serialVersionUID = 1L;

	public static final String PROPERTY_TEXT = "text";
	public static final String PROPERTY_READ_ONLY = "readOnly";

	/**
	 * Starting at the empty string is what lets getText skip a null check before the first
	 * setText.
	 */
	public NSRichTextArea()
	{
		set(PROPERTY_TEXT, "");
	}

	/** The HTML text (never null). */
	public String getText()
	{
		return (String) get(PROPERTY_TEXT);
	}

	public void setText(String text)
	{
		set(PROPERTY_TEXT, text == null ? "" : text);
	}

	public boolean isReadOnly()
	{
		// An unset property counts as not read-only.
		return Boolean.TRUE.equals(get(PROPERTY_READ_ONLY));
	}

	public void setReadOnly(boolean readOnly)
	{
		set(PROPERTY_READ_ONLY, readOnly);
	}

	/** Input "text": the text edited by the user; refused when read-only. */
	@Override
	public boolean processInput(String inputName, Object inputValue)
	{
		if (PROPERTY_TEXT.equals(inputName))
		{
			if (isReadOnly())
			{
				return false;
			}
			// A null input clears the text, because setText turns null into the empty string; any
			// other value is stored as its toString.
			setText(inputValue == null ? null : inputValue.toString());
			return true;
		}
		return super.processInput(inputName, inputValue);
	}
}
