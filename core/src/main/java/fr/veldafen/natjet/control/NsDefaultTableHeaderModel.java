package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjet.util.NsFont;
import fr.veldafen.natjet.util.NsTools;
import fr.veldafen.natjetinternal.util.PvTools;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Description of a column (of a list view, a tree view) or of a grid cell, holding what it is
 * given. By default a column shows text, read only, sized on its content and sortable.
 */
@NsCopyright
public class NsDefaultTableHeaderModel implements INsListViewHeaderModel, INsTreeViewHeaderModel, Serializable
{
	private static final long serialVersionUID = 1L;

	private String name;
	private String title;
	private INsTextAlignable.TextAlignment titleAlignment = INsTextAlignable.TextAlignment.Default;
	/**
	 * -1 sizes the column on its content, and so does any other negative width.
	 */
	private int width = -1;
	private boolean sortable = true;
	private boolean filterable = false;
	private String boundProperty;
	private String codeArray;

	private CellType type = CellType.Text;
	/**
	 * Read only by default, and not an action column.
	 */
	private EditionMode editionMode = EditionMode.None;
	private boolean action = false;
	private INsTextAlignable.TextAlignment alignment = INsTextAlignable.TextAlignment.Default;
	private String format;
	private String placeHolder;
	/**
	 * Never replaced: getTypeProperties returns this map itself, so callers change the properties
	 * in place.
	 */
	private Map<String, Object> typeProperties = new HashMap<String, Object>();
	private NsColor background;
	private NsColor foreground;
	private NsFont font;

	/**
	 * Column without name nor title.
	 */
	public NsDefaultTableHeaderModel()
	{
	}

	/**
	 * @param name name of the column.
	 * @param title title of the column.
	 */
	public NsDefaultTableHeaderModel(String name, String title)
	{
		this.name = name;
		this.title = title;
	}

	/**
	 * @param name name of the column.
	 * @param title title of the column.
	 * @param width width of the column in pixels, negative for a column sized on its content.
	 */
	public NsDefaultTableHeaderModel(String name, String title, int width)
	{
		this(name, title);
		this.width = width;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public INsTextAlignable.TextAlignment getTitleAlignment()
	{
		return titleAlignment;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public boolean isSortable()
	{
		return sortable;
	}

	public void setSortable(boolean sortable)
	{
		this.sortable = sortable;
	}

	public boolean isFilterable()
	{
		return filterable;
	}

	public void setFilterable(boolean filterable)
	{
		this.filterable = filterable;
	}

	public String getBoundProperty()
	{
		return boundProperty;
	}

	public void setBoundProperty(String boundProperty)
	{
		this.boundProperty = boundProperty;
	}

	public String getCodeArray()
	{
		return codeArray;
	}

	public void setCodeArray(String codeArray)
	{
		this.codeArray = codeArray;
	}

	public CellType getType()
	{
		return type;
	}

	public void setType(CellType type)
	{
		this.type = type;
	}

	public EditionMode getEditionMode()
	{
		return editionMode;
	}

	public void setEditionMode(EditionMode editionMode)
	{
		// Null is stored as None, so a null edition mode is never kept.
		this.editionMode = editionMode == null ? EditionMode.None : editionMode;
	}

	public boolean isAction()
	{
		return action;
	}

	public INsTextAlignable.TextAlignment getAlignment()
	{
		return alignment;
	}

	public void setAlignment(INsTextAlignable.TextAlignment alignment)
	{
		// Null is stored as Default, so a null alignment is never kept.
		this.alignment = alignment == null ? INsTextAlignable.TextAlignment.Default : alignment;
	}

	public String getFormat()
	{
		return format;
	}

	public void setFormat(String format)
	{
		this.format = format;
	}

	public String getPlaceHolder()
	{
		return placeHolder;
	}

	public void setPlaceHolder(String placeHolder)
	{
		this.placeHolder = placeHolder;
	}

	public Map<String, Object> getTypeProperties()
	{
		return typeProperties;
	}

	public NsColor getBackground()
	{
		return background;
	}

	public void setBackground(NsColor color)
	{
		this.background = color;
	}

	public NsColor getForeground()
	{
		return foreground;
	}

	public void setForeground(NsColor color)
	{
		this.foreground = color;
	}

	public NsFont getFont()
	{
		return font;
	}

	public void setFont(NsFont font)
	{
		this.font = font;
	}

	/**
	 * Dates and numbers are written with the format of the column (the default one without
	 * format), enumeration constants by their name, other values by their text form.
	 */
	public String fromData(Object data)
	{
		// Null data gives null, not the text "null".
		if (data == null)
			return null;
		// Dates take the format of the column whatever the cell type.
		if (data instanceof Date)
			return PvTools.getTextFromDate(PvTools.getDateFormat(format), (Date) data);
		// A number is formatted only in a Numeric column or when a format is set; otherwise it
		// gets its toString, so 1234.5 in a Text column without a format gives "1234.5".
		if (data instanceof Number && (type == CellType.Numeric || format != null))
			return NsTools.getTextFromNumber(format, (Number) data);
		// name() is used, so a toString override in the enum is not.
		if (data instanceof Enum)
			return ((Enum<?>) data).name();
		return data.toString();
	}

	@Override
	public String toString()
	{
		// For example, name "id" and title "Code" give id[Code].
		return name + "[" + title + "]";
	}
}
