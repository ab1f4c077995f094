package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.UploadSelect;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;

/**
 * File uploader: the caption of its browse button, and the text shown in its field while no file
 * is chosen (place holder).
 */
@NsCopyright
public class NSFileUploader extends UploadSelect implements PositionAble, AriaAble
{
	private static final long serialVersionUID = 1L;

	/**
	 * Two separate texts: the button caption, and the field text shown only while no file is
	 * chosen.
	 */
	public static final String PROPERTY_TEXT = "text";
	public static final String PROPERTY_PLACE_HOLDER = "placeHolder";

	/** Caption of the browse button. */
	public String getText()
	{
		return (String) get(PROPERTY_TEXT);
	}

	public void setText(String text)
	{
		set(PROPERTY_TEXT, text);
	}

	public String getPlaceHolder()
	{
		return (String) get(PROPERTY_PLACE_HOLDER);
	}

	public void setPlaceHolder(String placeHolder)
	{
		set(PROPERTY_PLACE_HOLDER, placeHolder);
	}
}
