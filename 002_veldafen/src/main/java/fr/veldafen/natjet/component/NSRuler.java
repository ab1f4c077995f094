/*
 * Keeps a rule's orientation and line style as component properties, starting as a horizontal
 * solid line.
 */
package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.able.SizeAble;
import fr.veldafen.tools.box.BorderType;
import fr.veldafen.tools.layout.Orientation;

/**
 * Horizontal or vertical rule drawn with a line style.
 */
@NsCopyright
public class NSRuler extends Component implements SizeAble, PositionAble, AriaAble
{
	private static final long serialVersionUID = 1L;

	public static final String PROPERTY_ORIENTATION = "orientation";
	public static final String PROPERTY_TYPE = "type";

	public NSRuler()
	{
		set(PROPERTY_ORIENTATION, Orientation.horizontal);
		set(PROPERTY_TYPE, BorderType.Solid);
	}

	public Orientation getOrientation()
	{
		return (Orientation) get(PROPERTY_ORIENTATION);
	}

	/**
	 * A null orientation falls back to horizontal, so getOrientation always returns an
	 * Orientation.
	 */
	public void setOrientation(Orientation orientation)
	{
		set(PROPERTY_ORIENTATION, orientation == null ? Orientation.horizontal : orientation);
	}

	/** Line style of the rule. */
	public BorderType getType()
	{
		return (BorderType) get(PROPERTY_TYPE);
	}

	/**
	 * Unlike setOrientation, this stores null as given, so getType may return null.
	 */
	public void setType(BorderType type)
	{
		set(PROPERTY_TYPE, type);
	}
}
