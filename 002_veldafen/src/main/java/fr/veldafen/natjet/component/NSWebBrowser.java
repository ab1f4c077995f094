package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.BorderAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.able.SizeAble;

/**
 * Frame showing a page given by its URI, in which scripts can be run.
 */
@NsCopyright
public class NSWebBrowser extends Component implements SizeAble, PositionAble, BorderAble, AriaAble
{
	private static final long serialVersionUID = 1L;

	/**
	 * The same name is also the input the frame sends when its page changes.
	 */
	public static final String PROPERTY_URI = "uri";
	public static final String PROPERTY_KEEP_URI = "keepUri";
	public static final String PROPERTY_JAVASCRIPT = "javascript";

	public String getUri()
	{
		return (String) get(PROPERTY_URI);
	}

	/**
	 * @param uri
	 *            address of the page.
	 * @param keepUri
	 *            true: the address is given to the frame as is; false: it is served through the
	 *            application's servlet.
	 */
	public void setUri(String uri, boolean keepUri)
	{
		set(PROPERTY_KEEP_URI, keepUri);
		set(PROPERTY_URI, uri);
	}

	public boolean isKeepUri()
	{
		// An unset value counts as false, so the address is served through the application's
		// servlet.
		return Boolean.TRUE.equals(get(PROPERTY_KEEP_URI));
	}

	/** The last script given to run in the page (null if none). */
	public String getJavascript()
	{
		return (String) get(PROPERTY_JAVASCRIPT);
	}

	/** Asks the browser to run a script in the page shown. */
	public void performJavascript(String jsString)
	{
		set(PROPERTY_JAVASCRIPT, jsString);
	}

	/** Input "uri": the page shown in the frame changed (the user followed a link). */
	@Override
	public boolean processInput(String inputName, Object inputValue)
	{
		// The new address is stored directly, not through setUri, so keepUri keeps its last value.
		if (PROPERTY_URI.equals(inputName))
		{
			set(PROPERTY_URI, inputValue == null ? null : inputValue.toString());
			return true;
		}
		return super.processInput(inputName, inputValue);
	}
}
