/*
 * Extends the content pane with a stored client size and alignment. Sizes stored here serve as
 * fallbacks when the inherited client size is not positive. Alignment picks the display mode, and
 * alignment() then passes the size on to the pane and sets its overflow.
 */
package fr.veldafen.natjetinternal.echo2control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.component.NSContentPane;
import fr.veldafen.natjet.echo.app.ContentPane;
import fr.veldafen.natjet.window.INsAlignable;
import fr.veldafen.natjetinternal.echo2impl.E2Form;
import fr.veldafen.natjetinternal.echo2impl.E2Pane;
import fr.veldafen.tools.layout.Orientation;

@NsCopyright
public class E2ExtendContentPane extends NSContentPane
{
	private E2Form parent;

	/**
	 * A value of -1 means no size is stored; the client-size getters fall back only to values of
	 * zero or more.
	 */
	private int sizeX = -1;
	private int sizeY = -1;
	private INsAlignable.AlignmentValues alignmentX = null;
	private INsAlignable.AlignmentValues alignmentY = null;

	public E2ExtendContentPane(E2Form parent, boolean isMain)
	{
		super(isMain);

		this.parent = parent;
	}

	@Override
	public int getClientWidth()
	{
		// For example, an inherited width of 0 with sizeX 300 returns 300, while 0 with sizeX -1
		// returns 0.
		int w = super.getClientWidth();
		if (w <= 0 && sizeX >= 0)
			w = sizeX;

		return w;
	}

	@Override
	public int getClientHeight()
	{
		int h = super.getClientHeight();
		if (h <= 0 && sizeY >= 0)
			h = sizeY;

		return h;
	}

	/**
	 * Unlike setClientSize, this does not call alignment(), so the size passed to super.setSize
	 * stays unchanged until setClientSize or setAlignment runs.
	 */
	public void setClientWidth(int w)
	{
		sizeX = w;
		resetRealSize(Orientation.horizontal);
	}

	public void setClientHeight(int h)
	{
		sizeY = h;
		resetRealSize(Orientation.vertical);
	}


	public void setClientSize(int w, int h)
	{
		sizeX = w;
		sizeY = h;

		resetRealSize();
		alignment();
	}

	public void setAlignment(INsAlignable.AlignmentValues h_align, INsAlignable.AlignmentValues v_align)
	{
		alignmentX = h_align;
		alignmentY = v_align;

		// Position maps to begin. Any other value is looked up in DisplayMode by its lower-cased
		// name, so valueOf throws if no constant matches.
		setDisplayMode(INsAlignable.AlignmentValues.Position.equals(h_align) ? ContentPane.DisplayMode.begin : ContentPane.DisplayMode.valueOf(alignmentX.name().toLowerCase()),
                       INsAlignable.AlignmentValues.Position.equals(v_align) ? ContentPane.DisplayMode.begin : ContentPane.DisplayMode.valueOf(alignmentY.name().toLowerCase()));

		alignment();
	}

    private void alignment()
    {
        // FillNoScroll on an axis passes 0 for that axis instead of the stored size.
        super.setSize(alignmentX == INsAlignable.AlignmentValues.FillNoScroll ? 0 : sizeX,
                alignmentY == INsAlignable.AlignmentValues.FillNoScroll ? 0 : sizeY);

        if ((parent != null) && (parent instanceof E2Pane))
        {
            // This applies only when the parent is an E2Pane. Overflow is hidden when both axes
            // are FillNoScroll and set to auto otherwise.
            if ((alignmentX == INsAlignable.AlignmentValues.FillNoScroll) && (alignmentY == INsAlignable.AlignmentValues.FillNoScroll))
                setOverflow(ContentPane.OVERFLOW_HIDDEN);
            else
                setOverflow(ContentPane.OVERFLOW_AUTO);
        }
    }
}
