package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.GridPane;
import fr.veldafen.natjet.echo.app.able.AriaAble;

/**
 * Border layout: five areas (top, bottom, left, right and center, the children of the pane, in
 * this order), the four outer ones sized by a separator between them and the center.
 */
@NsCopyright
public class NSBorderLayout extends GridPane implements AriaAble
{
	private static final long serialVersionUID = 1L;

	private final NSContentPane topContainer = new NSContentPane();
	private final NSContentPane bottomContainer = new NSContentPane();
	private final NSContentPane leftContainer = new NSContentPane();
	private final NSContentPane rightContainer = new NSContentPane();
	private final NSContentPane centerContainer = new NSContentPane();

	/**
	 * One separator for each outer area; the center has none and takes what is left.
	 */
	private final GridPane.GridPaneSeparator topSeparator;
	private final GridPane.GridPaneSeparator bottomSeparator;
	private final GridPane.GridPaneSeparator leftSeparator;
	private final GridPane.GridPaneSeparator rightSeparator;

	public NSBorderLayout()
	{
		// The children are added in the order top, bottom, left, right, center, which is the order
		// the areas are read in. Reordering these calls would swap the areas.
		add(topContainer);
		add(bottomContainer);
		add(leftContainer);
		add(rightContainer);
		add(centerContainer);
		// Separator indexes: 0 top, 1 bottom, 2 left, 3 right.
		topSeparator = addSeparator();
		bottomSeparator = addSeparator();
		leftSeparator = addSeparator();
		rightSeparator = addSeparator();
	}

	/**
	 * The containers are final and created with the layout, so each getter always returns the same
	 * pane.
	 */
	public NSContentPane getTopContainer()
	{
		return topContainer;
	}

	public NSContentPane getBottomContainer()
	{
		return bottomContainer;
	}

	public NSContentPane getLeftContainer()
	{
		return leftContainer;
	}

	public NSContentPane getRightContainer()
	{
		return rightContainer;
	}

	public NSContentPane getCenterContainer()
	{
		return centerContainer;
	}

	/** Separator between the top area and the center; its position is the height of the top area. */
	public GridPane.GridPaneSeparator getTopSeparator()
	{
		return topSeparator;
	}

	public GridPane.GridPaneSeparator getBottomSeparator()
	{
		return bottomSeparator;
	}

	public GridPane.GridPaneSeparator getLeftSeparator()
	{
		return leftSeparator;
	}

	public GridPane.GridPaneSeparator getRightSeparator()
	{
		return rightSeparator;
	}
}
