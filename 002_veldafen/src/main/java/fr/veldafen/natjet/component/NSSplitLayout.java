package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.Color;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.Extent;
import fr.veldafen.natjet.echo.app.able.AriaAble;

/**
 * Two areas side by side or one above the other, split by a separator. The first child fills the
 * area on the anchor side, sized by the separator position; the second child fills the rest.
 */
@NsCopyright
public class NSSplitLayout extends Component implements AriaAble
{
	private static final long serialVersionUID = 1L;

	/** Horizontal, first child on the leading side. */
	public static final int ORIENTATION_HORIZONTAL_LEADING_TRAILING = 0;
	/** Horizontal, first child on the trailing side. */
	public static final int ORIENTATION_HORIZONTAL_TRAILING_LEADING = 1;
	/** Horizontal, first child on the left (anchor at begin). */
	public static final int ORIENTATION_HORIZONTAL_LEFT_RIGHT = 2;
	/** Horizontal, first child on the right (anchor at end). */
	public static final int ORIENTATION_HORIZONTAL_RIGHT_LEFT = 3;
	/** Vertical, first child at the top (anchor at begin). */
	public static final int ORIENTATION_VERTICAL_TOP_BOTTOM = 4;
	/** Vertical, first child at the bottom (anchor at end). */
	public static final int ORIENTATION_VERTICAL_BOTTOM_TOP = 5;

	public static final String PROPERTY_ORIENTATION = "orientation";
	public static final String PROPERTY_SEPARATOR_POSITION = "separatorPosition";
	public static final String PROPERTY_SEPARATOR_SIZE = "separatorSize";
	public static final String PROPERTY_SEPARATOR_COLOR = "separatorColor";
	public static final String PROPERTY_SEPARATOR_MOVABLE = "separatorMovable";
	public static final String PROPERTY_SEPARATOR_VISIBLE = "separatorVisible";

	/** Default separator size in pixels. */
	private static final int DEFAULT_SEPARATOR_SIZE = 4;

	/**
	 * Split with the given orientation (one of the ORIENTATION_ constants) and the separator at its
	 * default position.
	 */
	public NSSplitLayout(int orientation)
	{
		this(orientation, null);
	}

	/**
	 * Split with the given orientation and separator position (size of the first child).
	 */
	public NSSplitLayout(int orientation, Extent separatorPosition)
	{
		// The orientation constants run from 0 to 5 without gaps, so this range check covers them
		// all. A new constant past 5 must move this upper bound.
		if (orientation < ORIENTATION_HORIZONTAL_LEADING_TRAILING || orientation > ORIENTATION_VERTICAL_BOTTOM_TOP)
		{
			throw new IllegalArgumentException("Invalid split orientation: " + orientation);
		}
		set(PROPERTY_ORIENTATION, orientation);
		set(PROPERTY_SEPARATOR_SIZE, DEFAULT_SEPARATOR_SIZE);
		set(PROPERTY_SEPARATOR_MOVABLE, Boolean.TRUE);
		set(PROPERTY_SEPARATOR_VISIBLE, Boolean.TRUE);
		// This is set last, after the other defaults. A null position is stored as null, which
		// stands for the default position.
		setSeparatorPosition(separatorPosition);
	}

	public int getOrientation()
	{
		// Orientation is set only in the constructor and has no setter, so this unboxing never
		// meets null.
		return (Integer) get(PROPERTY_ORIENTATION);
	}

	public Extent getSeparatorPosition()
	{
		return (Extent) get(PROPERTY_SEPARATOR_POSITION);
	}

	public void setSeparatorPosition(Extent position)
	{
		set(PROPERTY_SEPARATOR_POSITION, position);
	}

	public int getSeparatorSize()
	{
		// The constructor sets the size and the setter turns negative values into 0, so the value
		// is never null and never below 0.
		return (Integer) get(PROPERTY_SEPARATOR_SIZE);
	}

	public void setSeparatorSize(int size)
	{
		set(PROPERTY_SEPARATOR_SIZE, size < 0 ? 0 : size);
	}

	public Color getSeparatorColor()
	{
		return (Color) get(PROPERTY_SEPARATOR_COLOR);
	}

	public void setSeparatorColor(Color color)
	{
		set(PROPERTY_SEPARATOR_COLOR, color);
	}

	public boolean isSeparatorMovable()
	{
		// An unset value counts as false here.
		return Boolean.TRUE.equals(get(PROPERTY_SEPARATOR_MOVABLE));
	}

	public void setSeparatorMovable(boolean movable)
	{
		set(PROPERTY_SEPARATOR_MOVABLE, movable);
	}

	public boolean isSeparatorVisible()
	{
		return Boolean.TRUE.equals(get(PROPERTY_SEPARATOR_VISIBLE));
	}

	public void setSeparatorVisible(boolean visible)
	{
		set(PROPERTY_SEPARATOR_VISIBLE, visible);
	}

	/**
	 * A split holds two areas: a third child is refused (a child already in place may be added
	 * again at another index).
	 */
	@Override
	public boolean isValidChild(Component child)
	{
		// With two children in place, only a child already present passes. Re-adding it at another
		// index keeps the count at two.
		return getComponentCount() < 2 || indexOf(child) >= 0;
	}

	/**
	 * Input "separatorPosition" (pixels): the user dragged the separator; ignored when it is not
	 * movable.
	 */
	@Override
	public boolean processInput(String inputName, Object inputValue)
	{
		if (PROPERTY_SEPARATOR_POSITION.equals(inputName) && inputValue != null)
		{
			// Refusing the input leaves the stored position as it was.
			if (!isSeparatorMovable())
			{
				return false;
			}
			try
			{
				// The value must be a whole number of pixels: " 120 " gives 120, while "12.5"
				// throws and is refused.
				setSeparatorPosition(new Extent(Integer.parseInt(inputValue.toString().trim())));
			}
			catch (NumberFormatException e)
			{
				return false;
			}
			return true;
		}
		return super.processInput(inputName, inputValue);
	}
}
