package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.Alignment;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.FocusAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.able.SizeAble;

/**
 * Hypertext link: a text leading to a URL, opened in the page itself or, in outward mode, in a new
 * browser window.
 */
@NsCopyright
public class NSLink extends Component implements FocusAble, SizeAble, PositionAble, AriaAble
{
	private static final long serialVersionUID = 1L;

	/**
	 * Keys for get and set; text and URL are stored as given, null included.
	 */
	public static final String PROPERTY_TEXT = "text";
	public static final String PROPERTY_URL = "url";
	public static final String PROPERTY_OUTWARD_MODE = "outwardMode";
	public static final String PROPERTY_ALIGNMENT = "alignment";

	public String getText()
	{
		return (String) get(PROPERTY_TEXT);
	}

	public void setText(String text)
	{
		set(PROPERTY_TEXT, text);
	}

	public String getUrl()
	{
		return (String) get(PROPERTY_URL);
	}

	public void setUrl(String url)
	{
		set(PROPERTY_URL, url);
	}

	/** True: the URL opens in a new browser window. */
	public boolean isOutwardMode()
	{
		// Boolean.TRUE.equals reads an unset (null) property as false, so a link opens in the page
		// itself until outward mode is set.
		return Boolean.TRUE.equals(get(PROPERTY_OUTWARD_MODE));
	}

	public void setOutwardMode(boolean outwardMode)
	{
		set(PROPERTY_OUTWARD_MODE, outwardMode);
	}

	public Alignment getAlignment()
	{
		return (Alignment) get(PROPERTY_ALIGNMENT);
	}

	public void setAlignment(Alignment alignment)
	{
		set(PROPERTY_ALIGNMENT, alignment);
	}
}
