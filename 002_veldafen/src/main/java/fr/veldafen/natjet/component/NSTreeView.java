package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.Tree;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.EditionListenable;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.event.EditionListener;
import fr.veldafen.tools.box.BorderType;

/**
 * Tree view: a tree whose nodes are rows in columns, with lines joining the nodes and handles to
 * open them; its cells may be edited in place and its columns resized by the user.
 */
@NsCopyright
public class NSTreeView extends Tree implements EditionListenable, PositionAble, AriaAble
{
	private static final long serialVersionUID = 1L;

	public static final String PROPERTY_AUTO_CREATE_COLUMNS_FROM_MODEL = "autoCreateColumnsFromModel";
	public static final String PROPERTY_COLUMN_RESIZABLE = "columnResizable";
	public static final String PROPERTY_LINE_STYLE = "lineStyle";
	public static final String PROPERTY_SHOWS_HANDLES = "showsHandles";

	/** False: the cells are not edited in place (edition requests are refused). */
	private final boolean editable;

	/**
	 * All the in-place edition methods below pass through to this object.
	 */
	private final NSEditionSupport edition = new NSEditionSupport(this);

	/**
	 * @param editable
	 *            true: the cells may be edited in place.
	 */
	public NSTreeView(boolean editable)
	{
		// This is fixed at construction and has no setter.
		this.editable = editable;
		set(PROPERTY_AUTO_CREATE_COLUMNS_FROM_MODEL, Boolean.TRUE);
		set(PROPERTY_SHOWS_HANDLES, Boolean.TRUE);
		set(PROPERTY_LINE_STYLE, BorderType.None);
	}

	public boolean isEditable()
	{
		return editable;
	}

	public void setAutoCreateColumnsFromModel(boolean autoCreate)
	{
		set(PROPERTY_AUTO_CREATE_COLUMNS_FROM_MODEL, autoCreate);
	}

	public boolean isColumnResizable()
	{
		return Boolean.TRUE.equals(get(PROPERTY_COLUMN_RESIZABLE));
	}

	public void setColumnResizable(boolean resizable)
	{
		set(PROPERTY_COLUMN_RESIZABLE, resizable);
	}

	/** Style of the lines joining the nodes (None: no lines). */
	public BorderType getLineStyle()
	{
		// This is never null: the constructor sets None and the setter stores null as None.
		return (BorderType) get(PROPERTY_LINE_STYLE);
	}

	public void setLineStyle(BorderType lineStyle)
	{
		set(PROPERTY_LINE_STYLE, lineStyle == null ? BorderType.None : lineStyle);
	}

	/** True: the nodes having children show a handle to open and close them. */
	public boolean isShowsHandles()
	{
		return Boolean.TRUE.equals(get(PROPERTY_SHOWS_HANDLES));
	}

	public void setShowsHandles(boolean showsHandles)
	{
		set(PROPERTY_SHOWS_HANDLES, showsHandles);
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

	/** Input "edition" (see NSEditionSupport), refused when not editable. */
	@Override
	public boolean processInput(String inputName, Object inputValue)
	{
		if (NSEditionSupport.INPUT_EDITION.equals(inputName))
		{
			// When not editable, the input is refused without reaching the edition support or
			// super.
			return editable && edition.processInput(inputName, inputValue);
		}
		return super.processInput(inputName, inputValue);
	}
}
