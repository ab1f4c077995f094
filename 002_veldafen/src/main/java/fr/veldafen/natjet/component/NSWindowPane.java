package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.Border;
import fr.veldafen.natjet.echo.app.ContentPane;
import fr.veldafen.natjet.echo.app.Extent;
import fr.veldafen.natjet.echo.app.FillImage;
import fr.veldafen.natjet.echo.app.Insets;
import fr.veldafen.natjet.echo.app.WindowPane;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.BorderAble;
import fr.veldafen.natjet.echo.app.able.IconAble;
import fr.veldafen.natjet.echo.app.able.InsetAble;
import fr.veldafen.natjet.echo.app.able.SizeAble;

/**
 * Window of the natjet window panes. Its size is given either as an outer size (width, height) or
 * as a content size (content width, content height), the outer one then adding the decoration:
 * border, insets and title bar. The real sizes are the ones measured by the browser, or computed
 * from the given ones while unknown (resetRealWidth/resetRealHeight forget the measured ones). The
 * window also has a position, a z-index, a mask behind it when modal, and the buttons and keys the
 * user may close, maximize, minimize or resize it with.
 */
@NsCopyright
public class NSWindowPane extends WindowPane implements SizeAble, InsetAble, BorderAble, IconAble, AriaAble
{
	private static final long serialVersionUID = 1L;

	/**
	 * Names under which the properties are stored with set and read with get or getRenderProperty.
	 */
	public static final String PROPERTY_CONTENT_WIDTH = "contentWidth";
	public static final String PROPERTY_CONTENT_HEIGHT = "contentHeight";
	public static final String PROPERTY_MINIMUM_WIDTH = "minimumWidth";
	public static final String PROPERTY_MINIMUM_HEIGHT = "minimumHeight";
	public static final String PROPERTY_POSITION_X = "positionX";
	public static final String PROPERTY_POSITION_Y = "positionY";
	public static final String PROPERTY_TITLE_HEIGHT = "titleHeight";
	public static final String PROPERTY_TITLE_INSETS = "titleInsets";
	public static final String PROPERTY_TITLE_VISIBLE = "titleVisible";
	public static final String PROPERTY_BACKGROUND_IMAGE = "backgroundImage";
	public static final String PROPERTY_Z_INDEX = "zIndex";
	public static final String PROPERTY_MASK = "mask";
	public static final String PROPERTY_CLOSABLE = "closable";
	public static final String PROPERTY_MAXIMIZE_ENABLED = "maximizeEnabled";
	public static final String PROPERTY_MINIMIZE_ENABLED = "minimizeEnabled";
	public static final String PROPERTY_RESIZABLE = "resizable";
	public static final String PROPERTY_LISTEN_ESCAPE = "listenEscape";

	/** Height of the title bar when no style gives one. */
	public static final Extent DEFAULT_TITLE_HEIGHT = new Extent(20);

	/**
	 * Input names sent by the browser and handled by processInput.
	 */
	public static final String INPUT_CLOSE = "close";
	public static final String INPUT_ESCAPE = "escape";
	public static final String INPUT_POSITION = "position";
	public static final String INPUT_SIZE = "size";

	/** Outer size measured by the browser, -1 while unknown. */
	private int realWidth = -1;
	/**
	 * Both measured sizes are written together by the "size" input. Any negative value counts as
	 * unknown.
	 */
	private int realHeight = -1;

	/**
	 * The z-index is set here and setZIndex only takes an int, so getZIndex always finds an
	 * Integer to unbox. Maximize and minimize start disabled, so processInput refuses those window
	 * states until they are enabled.
	 */
	public NSWindowPane()
	{
		set(PROPERTY_TITLE_VISIBLE, Boolean.TRUE);
		set(PROPERTY_CLOSABLE, Boolean.TRUE);
		set(PROPERTY_MAXIMIZE_ENABLED, Boolean.FALSE);
		set(PROPERTY_MINIMIZE_ENABLED, Boolean.FALSE);
		set(PROPERTY_RESIZABLE, Boolean.TRUE);
		set(PROPERTY_Z_INDEX, 0);
	}

	// ---- sizes ----------------------------------------------------------------------------

	public Extent getContentWidth()
	{
		return (Extent) get(PROPERTY_CONTENT_WIDTH);
	}

	/** Width of the content area; the outer width is then this plus the decoration. */
	public void setContentWidth(Extent width)
	{
		set(PROPERTY_CONTENT_WIDTH, width);
	}

	public Extent getContentHeight()
	{
		return (Extent) get(PROPERTY_CONTENT_HEIGHT);
	}

	public void setContentHeight(Extent height)
	{
		set(PROPERTY_CONTENT_HEIGHT, height);
	}

	public Extent getMinimumWidth()
	{
		return (Extent) get(PROPERTY_MINIMUM_WIDTH);
	}

	public void setMinimumWidth(Extent width)
	{
		set(PROPERTY_MINIMUM_WIDTH, width);
	}

	public Extent getMinimumHeight()
	{
		return (Extent) get(PROPERTY_MINIMUM_HEIGHT);
	}

	public void setMinimumHeight(Extent height)
	{
		set(PROPERTY_MINIMUM_HEIGHT, height);
	}

	/** Forgets the measured outer width: it is computed from the given sizes until measured again. */
	public void resetRealWidth()
	{
		realWidth = -1;
	}

	public void resetRealHeight()
	{
		realHeight = -1;
	}

	public void resetRealSizes()
	{
		resetRealWidth();
		resetRealHeight();
	}

	/**
	 * Outer width: measured by the browser; else, maximized, the client width of the pane holding
	 * the window; else the given width, or the content width plus the decoration; never below the
	 * minimum width.
	 */
	public int getRealWidth()
	{
		// A measured width wins over everything, including the minimum width, and 0 counts as
		// measured.
		if (realWidth >= 0)
		{
			return realWidth;
		}
		// This is -1 unless the window is maximized in a ContentPane.
		int width = getMaximizedSize(true);
		if (width < 0)
		{
			if (getWidth() != null)
			{
				width = pixels(getWidth());
			}
			else
			{
				// With neither size given, this falls to 0 and only the minimum width can raise
				// it. Example: a content width of 300px, a 2px border and 5px insets on each side
				// give 300 + 4 + 10 = 314.
				width = getContentWidth() == null ? 0 : pixels(getContentWidth()) + calculateDecorationSize()[0];
			}
		}
		// A minimum width in a unit other than pixels counts as 0, so it sets no floor.
		return Math.max(width, pixels(getMinimumWidth()));
	}

	/** Outer height, computed as getRealWidth. */
	public int getRealHeight()
	{
		if (realHeight >= 0)
		{
			return realHeight;
		}
		int height = getMaximizedSize(false);
		if (height < 0)
		{
			if (getHeight() != null)
			{
				height = pixels(getHeight());
			}
			else
			{
				height = getContentHeight() == null ? 0 : pixels(getContentHeight()) + calculateDecorationSize()[1];
			}
		}
		return Math.max(height, pixels(getMinimumHeight()));
	}

	/** Width of the content area: the given content width, else the real width less the decoration. */
	public int getRealContentWidth()
	{
		// This is the same case in which getRealWidth adds the decoration. Here the given content
		// width is returned as it is, so the minimum width does not enlarge it.
		if (realWidth < 0 && getWidth() == null && getContentWidth() != null && getMaximizedSize(true) < 0)
		{
			return pixels(getContentWidth());
		}
		// The result is kept at 0 when the decoration is wider than the outer width.
		return Math.max(0, getRealWidth() - calculateDecorationSize()[0]);
	}

	public int getRealContentHeight()
	{
		if (realHeight < 0 && getHeight() == null && getContentHeight() != null && getMaximizedSize(false) < 0)
		{
			return pixels(getContentHeight());
		}
		return Math.max(0, getRealHeight() - calculateDecorationSize()[1]);
	}

	/**
	 * Width and height taken around the content: border and insets on both sides, plus the title
	 * bar when shown.
	 */
	public int[] calculateDecorationSize()
	{
		int width = 0;
		int height = 0;
		// Read with getRenderProperty, so a border or insets coming from the style count as well.
		Border border = (Border) getRenderProperty(PROPERTY_BORDER);
		if (border != null)
		{
			Border.Side[] sides = border.getSides();
			// With four sides, each side counts its own size. Otherwise the single size counts
			// twice: a 1px border adds 2 to each axis.
			if (sides.length == 4)
			{
				height += pixels(sides[Border.SIDE_TOP].getSize()) + pixels(sides[Border.SIDE_BOTTOM].getSize());
				width += pixels(sides[Border.SIDE_LEFT].getSize()) + pixels(sides[Border.SIDE_RIGHT].getSize());
			}
			else
			{
				width += 2 * pixels(border.getSize());
				height += 2 * pixels(border.getSize());
			}
		}
		Insets insets = (Insets) getRenderProperty(PROPERTY_INSETS);
		if (insets != null)
		{
			width += pixels(insets.getLeft()) + pixels(insets.getRight());
			height += pixels(insets.getTop()) + pixels(insets.getBottom());
		}
		// The title bar only adds to the height.
		if (isTitleVisible())
		{
			height += pixels(getTitleHeight());
		}
		return new int[] { width, height };
	}

	/** Client size of the holding pane on one axis when the window is maximized, else -1. */
	private int getMaximizedSize(boolean horizontal)
	{
		// A maximized window whose parent is not a ContentPane falls back to its given sizes.
		if (getWindowState() == WINDOW_STATE_MAXIMIZED && getParent() instanceof ContentPane)
		{
			ContentPane pane = (ContentPane) getParent();
			return horizontal ? pane.getClientWidth() : pane.getClientHeight();
		}
		return -1;
	}

	/** Pixels of an extent (0 for none or a relative unit). */
	private static int pixels(Extent extent)
	{
		// A percentage or any other unit counts as 0, so a relative size adds nothing to the sums
		// above.
		return extent == null || extent.getUnits() != Extent.PX ? 0 : extent.getValue();
	}

	// ---- decoration -----------------------------------------------------------------------

	/** Height of the title bar: the one given or styled, else DEFAULT_TITLE_HEIGHT. */
	public Extent getTitleHeight()
	{
		return (Extent) getRenderProperty(PROPERTY_TITLE_HEIGHT, DEFAULT_TITLE_HEIGHT);
	}

	public Insets getTitleInsets()
	{
		return (Insets) getRenderProperty(PROPERTY_TITLE_INSETS);
	}

	public boolean isTitleVisible()
	{
		return Boolean.TRUE.equals(get(PROPERTY_TITLE_VISIBLE));
	}

	public void setTitleVisible(boolean visible)
	{
		set(PROPERTY_TITLE_VISIBLE, visible);
	}

	public FillImage getBackgroundImage()
	{
		return (FillImage) get(PROPERTY_BACKGROUND_IMAGE);
	}

	public void setBackgroundImage(FillImage image)
	{
		set(PROPERTY_BACKGROUND_IMAGE, image);
	}

	// ---- position -------------------------------------------------------------------------

	public Extent getPositionX()
	{
		return (Extent) get(PROPERTY_POSITION_X);
	}

	public void setPositionX(Extent x)
	{
		set(PROPERTY_POSITION_X, x);
	}

	public Extent getPositionY()
	{
		return (Extent) get(PROPERTY_POSITION_Y);
	}

	public void setPositionY(Extent y)
	{
		set(PROPERTY_POSITION_Y, y);
	}

	/** Stacking order among the windows of the same pane (higher is in front). */
	public int getZIndex()
	{
		// The unboxing relies on the z-index never being null.
		return (Integer) get(PROPERTY_Z_INDEX);
	}

	public void setZIndex(int zIndex)
	{
		set(PROPERTY_Z_INDEX, zIndex);
	}

	// ---- behaviour ------------------------------------------------------------------------

	public void setMask(boolean mask)
	{
		set(PROPERTY_MASK, mask);
	}

	public boolean isClosable()
	{
		return Boolean.TRUE.equals(get(PROPERTY_CLOSABLE));
	}

	public void setClosable(boolean closable)
	{
		set(PROPERTY_CLOSABLE, closable);
	}

	public boolean isMaximizeEnabled()
	{
		return Boolean.TRUE.equals(get(PROPERTY_MAXIMIZE_ENABLED));
	}

	public void setMaximizeEnabled(boolean enabled)
	{
		set(PROPERTY_MAXIMIZE_ENABLED, enabled);
	}

	public boolean isMinimizeEnabled()
	{
		return Boolean.TRUE.equals(get(PROPERTY_MINIMIZE_ENABLED));
	}

	public void setMinimizeEnabled(boolean enabled)
	{
		set(PROPERTY_MINIMIZE_ENABLED, enabled);
	}

	public boolean isResizable()
	{
		return Boolean.TRUE.equals(get(PROPERTY_RESIZABLE));
	}

	public void setResizable(boolean resizable)
	{
		set(PROPERTY_RESIZABLE, resizable);
	}

	/** True: the Escape key closes the window as its close button does. */
	public boolean isListenEscape()
	{
		return Boolean.TRUE.equals(get(PROPERTY_LISTEN_ESCAPE));
	}

	public void setListenEscape(boolean listenEscape)
	{
		set(PROPERTY_LISTEN_ESCAPE, listenEscape);
	}

	/**
	 * Input "close": the close button (refused when not closable); "escape": the Escape key (only
	 * when listened to); "position" (x,y): the user moved the window; "size" (width,height): the
	 * outer size measured by the browser; "windowState": refused for a maximize or minimize not enabled.
	 */
	@Override
	public boolean processInput(String inputName, Object inputValue)
	{
		// Escape obeys the closable rule as well. A refused input returns false and leaves the
		// window open.
		if (INPUT_CLOSE.equals(inputName) || INPUT_ESCAPE.equals(inputName))
		{
			if (!isClosable() || (INPUT_ESCAPE.equals(inputName) && !isListenEscape()))
			{
				return false;
			}
			userClose();
			return true;
		}
		// The state is compared as the text of the state constants. Any other state goes to the
		// superclass unchecked.
		if ("windowState".equals(inputName) && inputValue != null)
		{
			String state = inputValue.toString().trim();
			if ((String.valueOf(WINDOW_STATE_MAXIMIZED).equals(state) && !isMaximizeEnabled())
					|| (String.valueOf(WINDOW_STATE_MINIMIZED).equals(state) && !isMinimizeEnabled()))
			{
				return false;
			}
			return super.processInput(inputName, inputValue);
		}
		if ((INPUT_POSITION.equals(inputName) || INPUT_SIZE.equals(inputName)) && inputValue != null)
		{
			// Commas, 'x' and spaces all separate the two values: "120,45", "120x45" and "120 45"
			// all give 120 and 45.
			String[] values = inputValue.toString().split("[,x ]+");
			int first;
			int second;
			try
			{
				first = Integer.parseInt(values[0].trim());
				second = Integer.parseInt(values[1].trim());
			}
			catch (RuntimeException e)
			{
				// Fewer than two parts, or a part that is not an integer, refuses the input. Both
				// values are parsed before any assignment, so nothing is changed.
				return false;
			}
			if (INPUT_POSITION.equals(inputName))
			{
				setPositionX(new Extent(first));
				setPositionY(new Extent(second));
			}
			else
			{
				// Stored as received: getRealWidth returns these without applying the minimum, and
				// a negative value leaves the size unknown.
				realWidth = first;
				realHeight = second;
			}
			return true;
		}
		return super.processInput(inputName, inputValue);
	}
}
