package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.ContentPane;
import fr.veldafen.natjet.echo.app.Extent;
import fr.veldafen.natjet.echo.app.FillImage;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.tools.layout.Orientation;

/**
 * Content pane of the natjet forms and layout areas. Besides the framework pane it has a size and
 * position given by the application, a display mode on each axis (how the content sits in the
 * area: at the beginning, centred, at the end, or filling it) and a background image. Its client
 * size is the one measured by the browser; it is unknown (-1) until reported, and forgotten again
 * on an axis whose size the application changes (resetRealSize).
 */
@NsCopyright
public class NSContentPane extends ContentPane implements PositionAble, AriaAble
{
	private static final long serialVersionUID = 1L;

	public static final String PROPERTY_WIDTH = "width";
	public static final String PROPERTY_HEIGHT = "height";
	public static final String PROPERTY_HORIZONTAL_DISPLAY_MODE = "horizontalDisplayMode";
	public static final String PROPERTY_VERTICAL_DISPLAY_MODE = "verticalDisplayMode";
	public static final String PROPERTY_BACKGROUND_IMAGE = "backgroundImage";

	/** True for the main pane of an application (the client area of the main layout). */
	private final boolean main;

	/** Client size measured by the browser, -1 while unknown. */
	private int realWidth = -1;
	private int realHeight = -1;

	public NSContentPane()
	{
		this(false);
	}

	/**
	 * @param isMain
	 *            true for the main pane of the application.
	 */
	public NSContentPane(boolean isMain)
	{
		// Whether the pane is the main one is fixed for the life of the pane.
		this.main = isMain;
	}

	public boolean isMain()
	{
		return main;
	}

	/** Client width measured by the browser, -1 while unknown. */
	@Override
	public int getClientWidth()
	{
		// Callers must check for -1 before using this as a size: it holds until processClientSize
		// runs, and again after resetRealSize.
		return realWidth;
	}

	/** Client height measured by the browser, -1 while unknown. */
	@Override
	public int getClientHeight()
	{
		return realHeight;
	}

	/** Records the client size measured by the browser, then tells the resize listeners. */
	@Override
	public void processClientSize(int width, int height)
	{
		// The new size is stored before the listeners are told, so a listener reading
		// getClientWidth or getClientHeight gets the new values.
		realWidth = width;
		realHeight = height;
		super.processClientSize(width, height);
	}

	/** Forgets the measured client size on one axis (it is measured again by the browser). */
	public void resetRealSize(Orientation orientation)
	{
		// Any other value, null included, clears the height.
		if (orientation == Orientation.horizontal)
		{
			realWidth = -1;
		}
		else
		{
			realHeight = -1;
		}
	}

	/** Forgets the measured client size on both axes. */
	public void resetRealSize()
	{
		// Both axes become unknown until the browser reports a size again.
		realWidth = -1;
		realHeight = -1;
	}

	/**
	 * Size given by the application, in pixels; 0 or less leaves the axis without a size (the pane
	 * follows its area).
	 */
	public void setSize(int width, int height)
	{
		set(PROPERTY_WIDTH, width > 0 ? new Extent(width) : null);
		set(PROPERTY_HEIGHT, height > 0 ? new Extent(height) : null);
	}

	/** Width given by setSize (null when none). */
	public Extent getWidth()
	{
		return (Extent) get(PROPERTY_WIDTH);
	}

	/** Height given by setSize (null when none). */
	public Extent getHeight()
	{
		return (Extent) get(PROPERTY_HEIGHT);
	}

	/** Position of the pane in its area, in pixels. */
	public void setPosition(int x, int y)
	{
		setLeft(new Extent(x));
		setTop(new Extent(y));
	}

	/** How the content is placed on each axis. */
	public void setDisplayMode(ContentPane.DisplayMode horizontal, ContentPane.DisplayMode vertical)
	{
		set(PROPERTY_HORIZONTAL_DISPLAY_MODE, horizontal);
		set(PROPERTY_VERTICAL_DISPLAY_MODE, vertical);
	}

	public FillImage getBackgroundImage()
	{
		return (FillImage) get(PROPERTY_BACKGROUND_IMAGE);
	}

	public void setBackgroundImage(FillImage image)
	{
		set(PROPERTY_BACKGROUND_IMAGE, image);
	}
}
