package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.Table;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.EditionListenable;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.event.ColumnFilterEvent;
import fr.veldafen.natjet.echo.app.event.ColumnFilterListener;
import fr.veldafen.natjet.echo.app.event.EditionListener;
import fr.veldafen.tools.filter.FilterRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * List view: a table of rows in columns whose cells may be edited in place, whose columns may be
 * resized by the user and filtered (the filter requests go to the ColumnFilterListeners).
 */
@NsCopyright
public class NSListView extends Table implements EditionListenable, PositionAble, AriaAble
{
	private static final long serialVersionUID = 1L;

	public static final String PROPERTY_COLUMN_RESIZABLE = "columnResizable";

	/** Input of the filters asked by the user: "column=value" pairs separated by ';'. */
	public static final String INPUT_FILTER = "filter";

	/** False: the cells are not edited in place (edition requests are refused). */
	private final boolean editable;

	/**
	 * Edition requests, listeners and forced edition are all handled by this helper, which is
	 * given this view.
	 */
	private final NSEditionSupport edition = new NSEditionSupport(this);

	/**
	 * @param editable
	 *            true: the cells may be edited in place.
	 */
	public NSListView(boolean editable)
	{
		this.editable = editable;
	}

	public boolean isEditable()
	{
		return editable;
	}

	public boolean isColumnResizable()
	{
		return Boolean.TRUE.equals(get(PROPERTY_COLUMN_RESIZABLE));
	}

	public void setColumnResizable(boolean resizable)
	{
		set(PROPERTY_COLUMN_RESIZABLE, resizable);
	}

	public void addColumnFilterListener(ColumnFilterListener l)
	{
		addListener(ColumnFilterListener.class, l);
	}

	public void removeColumnFilterListener(ColumnFilterListener l)
	{
		removeListener(ColumnFilterListener.class, l);
	}

	// ---- in-place edition (EditionListenable) ------------------------------------------------

	public void addEditionListener(EditionListener l)
	{
		edition.addEditionListener(l);
	}

	public void removeEditionListener(EditionListener l)
	{
		edition.removeEditionListener(l);
	}

	public void forceEditionIn(int column, int row)
	{
		edition.forceEditionIn(column, row);
	}

	public void forceEditionOut()
	{
		edition.forceEditionOut();
	}

	public boolean isEditionOnly()
	{
		return edition.isEditionOnly();
	}

	public void setEditionOnly(boolean editionOnly)
	{
		edition.setEditionOnly(editionOnly);
	}

	/**
	 * Input "edition" (see NSEditionSupport), refused when not editable; input "filter"
	 * ("column=value;..."): the filters asked by the user, sent to the ColumnFilterListeners.
	 */
	@Override
	public boolean processInput(String inputName, Object inputValue)
	{
		if (NSEditionSupport.INPUT_EDITION.equals(inputName))
		{
			// The short-circuit means the helper never sees an edition input when the view is not
			// editable.
			return editable && edition.processInput(inputName, inputValue);
		}
		if (INPUT_FILTER.equals(inputName))
		{
			// LinkedHashMap keeps the columns in the order the user sent them.
			Map<Integer, FilterRequest> requests = new LinkedHashMap<Integer, FilterRequest>();
			// A null input becomes an empty string: no pair is read, yet the listeners still get
			// an event with an empty map.
			String value = inputValue == null ? "" : inputValue.toString();
			for (String request : value.split(";"))
			{
				int equals = request.indexOf('=');
				// Pieces without '=' or with an empty column name (like "=x") are skipped, not
				// refused.
				if (equals <= 0)
				{
					continue;
				}
				try
				{
					// Only the column is trimmed; the value is everything after the first '=',
					// untrimmed. "2=ab;0=c=d" gives {2: "ab", 0: "c=d"}. A repeated column keeps
					// its last value.
					requests.put(Integer.valueOf(request.substring(0, equals).trim()), new FilterRequest(request.substring(equals + 1)));
				}
				catch (NumberFormatException e)
				{
					// One non-numeric column refuses the whole input, and no listener is told.
					return false;
				}
			}
			ColumnFilterEvent event = new ColumnFilterEvent(this, requests);
			for (ColumnFilterListener l : getListeners(ColumnFilterListener.class))
			{
				l.filterRequestPerformed(event);
			}
			return true;
		}
		return super.processInput(inputName, inputValue);
	}
}
