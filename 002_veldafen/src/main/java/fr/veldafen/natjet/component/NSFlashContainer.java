package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;

/**
 * Media object showing a Flash animation; its variables are passed as one "flashvars" string.
 */
@NsCopyright
public class NSFlashContainer extends NSMediaObject
{
	private static final long serialVersionUID = 1L;

	public static final String PROPERTY_FLASH_VARS = "flashVars";

	/** Flash MIME type, given to every Flash container. */
	public static final String FLASH_MIME_TYPE = "application/x-shockwave-flash";

	public NSFlashContainer()
	{
		// The type is set at construction, so it is in place before any data is given.
		setType(FLASH_MIME_TYPE);
	}

	/** The animation is shown as soon as the page is, without waiting for the resource. */
	public void setData(String data)
	{
		setData(data, false);
	}

	public String getFlashVars()
	{
		return (String) get(PROPERTY_FLASH_VARS);
	}

	public void setFlashVars(String vars)
	{
		set(PROPERTY_FLASH_VARS, vars);
	}
}
