package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.BorderAble;
import fr.veldafen.natjet.echo.app.able.InsetAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.able.SizeAble;

/**
 * Container framed by a border with a title (legend). In expanded mode the children area fills the
 * frame, with a thin border.
 */
@NsCopyright
public class NSGroupBox extends Component implements SizeAble, PositionAble, BorderAble, InsetAble, AriaAble
{
	private static final long serialVersionUID = 1L;

	public static final String PROPERTY_TITLE = "title";
	public static final String PROPERTY_EXPANDED_CONTAINER = "expandedContainer";

	public String getTitle()
	{
		return (String) get(PROPERTY_TITLE);
	}

	public void setTitle(String title)
	{
		set(PROPERTY_TITLE, title);
	}

	/**
	 * There is no getter; the value is kept only under PROPERTY_EXPANDED_CONTAINER.
	 */
	public void setExpandedContainer(boolean expanded)
	{
		set(PROPERTY_EXPANDED_CONTAINER, expanded);
	}
}
