package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.Alignment;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.list.AbstractListComponent;
import fr.veldafen.natjet.echo.app.list.ListModel;

/**
 * Combo box: a drop-down list where one item at most is selected. The user may select no item only
 * when an empty selection is allowed, and nothing while it is read-only.
 */
@NsCopyright
public class NSComboBox extends AbstractListComponent implements PositionAble, AriaAble
{
	private static final long serialVersionUID = 1L;

	public static final String PROPERTY_ALIGNMENT = "alignment";
	public static final String PROPERTY_PLACE_HOLDER = "placeHolder";
	public static final String PROPERTY_REQUIRED = "required";
	public static final String PROPERTY_READ_ONLY = "readOnly";
	public static final String PROPERTY_EMPTY_SELECTION_ALLOWED = "emptySelectionAllowed";

	/**
	 * Empty selection is allowed by default; setEmptySelectionAllowed(false) turns it off.
	 */
	public NSComboBox(ListModel model)
	{
		super(model);
		set(PROPERTY_EMPTY_SELECTION_ALLOWED, Boolean.TRUE);
	}

	/** Index of the selected item, -1 when none. */
	public int getSelectedIndex()
	{
		return getSelectionModel().getMinSelectedIndex();
	}

	/** Selects one item (-1: none). */
	public void setSelectedIndex(int index)
	{
		// Clearing first keeps at most one item selected; any negative index, not only -1, leaves
		// nothing selected.
		getSelectionModel().clearSelection();
		if (index >= 0)
		{
			getSelectionModel().setSelectedIndex(index, true);
		}
	}

	/** Alignment of the text of the selected item. */
	public Alignment getAlignment()
	{
		return (Alignment) get(PROPERTY_ALIGNMENT);
	}

	public void setAlignment(Alignment alignment)
	{
		set(PROPERTY_ALIGNMENT, alignment);
	}

	/** Text shown while no item is selected. */
	public String getPlaceHolder()
	{
		return (String) get(PROPERTY_PLACE_HOLDER);
	}

	public void setPlaceHolder(String placeHolder)
	{
		set(PROPERTY_PLACE_HOLDER, placeHolder);
	}

	/** True: the box is shown as to be filled in. */
	public boolean isRequired()
	{
		return Boolean.TRUE.equals(get(PROPERTY_REQUIRED));
	}

	public void setRequired(boolean required)
	{
		set(PROPERTY_REQUIRED, required);
	}

	public boolean isReadOnly()
	{
		return Boolean.TRUE.equals(get(PROPERTY_READ_ONLY));
	}

	public void setReadOnly(boolean readOnly)
	{
		set(PROPERTY_READ_ONLY, readOnly);
	}

	public boolean isEmptySelectionAllowed()
	{
		return Boolean.TRUE.equals(get(PROPERTY_EMPTY_SELECTION_ALLOWED));
	}

	public void setEmptySelectionAllowed(boolean allowed)
	{
		set(PROPERTY_EMPTY_SELECTION_ALLOWED, allowed);
	}

	/**
	 * Input "selection" (one index, empty for none): refused when read-only, for an empty selection
	 * not allowed, or for more than one index.
	 */
	@Override
	public boolean processInput(String inputName, Object inputValue)
	{
		if ("selection".equals(inputName))
		{
			// A null input counts as an empty selection.
			String value = inputValue == null ? "" : inputValue.toString().trim();
			// A comma means several indexes, which a combo box refuses. Read-only refuses every
			// selection input, even an empty one.
			if (isReadOnly() || value.contains(",") || (value.length() == 0 && !isEmptySelectionAllowed()))
			{
				return false;
			}
			try
			{
				// An index at or past the end of the model is refused. Text that is not a number
				// is refused by the catch below.
				if (value.length() != 0 && Integer.parseInt(value) >= getModel().size())
				{
					return false;
				}
			}
			catch (NumberFormatException e)
			{
				return false;
			}
		}
		// Accepted selections and every other input go on to the list component.
		return super.processInput(inputName, inputValue);
	}
}
