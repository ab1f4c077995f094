package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.list.AbstractListComponent;
import fr.veldafen.natjet.echo.app.list.DefaultListModel;

/**
 * List box: a list of items where one or several items are selected, as its selection model
 * allows.
 */
@NsCopyright
public class NSListBox extends AbstractListComponent implements PositionAble, AriaAble
{
	private static final long serialVersionUID = 1L;

	public NSListBox()
	{
		super(new DefaultListModel());
	}

	/** Removes every item (and so the selection). */
	public void removeAllItems()
	{
		// The selection is cleared first so no selected index outlives the items it pointed to.
		getSelectionModel().clearSelection();
		if (getModel() instanceof DefaultListModel)
		{
			((DefaultListModel) getModel()).removeAll();
		}
		else
		{
			// Only a DefaultListModel has removeAll here; any other model is replaced by an empty
			// DefaultListModel instead.
			setModel(new DefaultListModel());
		}
	}

	public boolean isSelectedIndex(int index)
	{
		return getSelectionModel().isSelectedIndex(index);
	}

	public void setSelectedIndex(int index, boolean selected)
	{
		getSelectionModel().setSelectedIndex(index, selected);
	}
}
