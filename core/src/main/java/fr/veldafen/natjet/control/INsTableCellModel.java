package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjet.util.NsFont;

import java.util.Map;

/**
 * Description of a table cell (or of every cell of a column): kind of value shown, edition mode,
 * alignment, format and look.
 */
@NsCopyright
public interface INsTableCellModel
{
	/**
	 * Kind of value shown in the cell, which decides its editor and how its value is written.
	 */
	enum CellType
	{
		/**
		 * The type decides the cell's editor and how fromData writes its value. getType may return
		 * null, so check for it before switching on the type.
		 */
		Text, Numeric, Date, CheckBox, CodeArray, EnumText, EnumImage, EditState, Image, Template
	}

	/**
	 * How the user may change the cell.
	 */
	enum EditionMode
	{
		/** Read only. */
		None,
		/** Edited in the cell itself. */
		EditInPlace,
		/** Edited through a component chosen by the application. */
		Custom,
		/** Computed from other cells, never edited. */
		Calculated;

		/**
		 * @return true when the user may change the value of the cell.
		 */
		public boolean isEditable()
		{
			// None and Calculated are the read-only modes. A mode added to this enum counts as
			// read only until it is listed here.
			return this == EditInPlace || this == Custom;
		}
	}

	/**
	 * State of a row against its data source.
	 */
	enum EditRowState
	{
		/**
		 * This is the state of a row against its data source. Tree nodes carry the same state
		 * through INsTreeNode.getEditRowState.
		 */
		UpToDate, New, Modified, ToBeDeleted
	}

	/** @return the kind of value of the cell, may be null. */
	CellType getType();

	/** @return the edition mode of the cell. */
	EditionMode getEditionMode();

	/** @return true when a click on the cell fires an action. */
	boolean isAction();

	/** @return the alignment of the value in the cell. */
	INsTextAlignable.TextAlignment getAlignment();

	/** @return the pattern of the dates or numbers shown, null for the default one. */
	String getFormat();

	/** @return the text shown when the cell holds no value. */
	String getPlaceHolder();

	/** @return the load properties of the component shown in the cell. */
	Map<String, Object> getTypeProperties();

	/** @return the background colour of the cell, null for the table's one. */
	NsColor getBackground();

	/** @param color background colour of the cell. */
	void setBackground(NsColor color);

	/** @return the foreground colour of the cell, null for the table's one. */
	NsColor getForeground();

	/** @param color foreground colour of the cell. */
	void setForeground(NsColor color);

	/** @return the font of the cell, null for the table's one. */
	NsFont getFont();

	/** @param font font of the cell. */
	void setFont(NsFont font);

	/**
	 * @param data value of the cell.
	 * @return the text showing this value, following the type and format of the cell; null for
	 *         a null value.
	 */
	String fromData(Object data);
}
