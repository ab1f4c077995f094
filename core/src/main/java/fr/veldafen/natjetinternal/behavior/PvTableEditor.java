package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsCaptionable;
import fr.veldafen.natjet.behavior.INsDateSelector;
import fr.veldafen.natjet.behavior.INsIconable;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjet.behavior.INsTextable;
import fr.veldafen.natjet.control.INsTableCellModel;
import fr.veldafen.natjet.window.NsPane;
import fr.veldafen.natjetinternal.window.IPvPane;
import fr.veldafen.natjetinternal.window.PvEditableTableEditorLayout;

import java.io.Serializable;
import java.util.Date;

/**
 * Editor of a cell of an editable table (or of a column, row -1): the component showing or
 * editing the value of the cell, made from the cell model in the pane of the editor layout when
 * the editor is made. The implementation installs the renderers and the native listeners
 * ({@link #createColumnEditor()}, {@link #createCellEditor(boolean)}, called by the
 * constructor).
 */
@NsCopyright
public abstract class PvTableEditor implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final PvEditableTableEditorLayout parentLayout;
	private final int column;
	/**
	 * Not final: setRow moves the editor when rows are inserted or removed before it.
	 */
	private int row;
	private final boolean editable;
	/**
	 * Stays null for column editors and for cells the native table shows itself.
	 */
	private IPvComponent component = null;

	/**
	 * Editor of a column.
	 */
	public PvTableEditor(PvEditableTableEditorLayout editorLayout, int column)
	{
		// A column editor has row -1 and is never editable.
		this(editorLayout, column, -1, false);
	}

	/**
	 * Editor of a cell.
	 * @param editable true for the editor opened to change the value (edit in place).
	 */
	public PvTableEditor(PvEditableTableEditorLayout editorLayout, int column, int row, boolean editable)
	{
		// The fields are set before anything else, because getCellModel and the abstract methods
		// called below read them. Those methods run before the subclass constructor body and its
		// field initializers, so an implementation must not rely on its own fields there.
		this.parentLayout = editorLayout;
		this.column = column;
		this.row = row;
		this.editable = editable;

		// The editor is made with what it shows: the rendering of its column, or the component of
		// its cell made in the pane of the layout and its native listeners.
		if (getCellModel() == null)
			return;
		// A negative row means a column editor: it gets no component.
		if (row < 0)
			createColumnEditor();
		else
		{
			NsPane pane = editorLayout.getPane();
			// Without a pane or a factory form no component is made, but createCellEditor still
			// runs, so it must accept a null component.
			if (pane != null && pane.getFactoryForm() != null)
				createComponent(pane.getFactoryForm());
			createCellEditor(editable);
		}
	}

	/** @return the layout of the editors. */
	public PvEditableTableEditorLayout getParentLayout()
	{
		return parentLayout;
	}

	/** @return the table. */
	public IPvEditableTable getTable()
	{
		return parentLayout.getTable();
	}

	/** @return the column of the cell. */
	public int getColumn()
	{
		return column;
	}

	/** @return the row of the cell, -1 for the editor of a column. */
	public int getRow()
	{
		return row;
	}

	/** Moves the editor to another row (rows inserted or removed before it). */
	public void setRow(int row)
	{
		this.row = row;
	}

	/** @return true for the editor opened to change the value. */
	public boolean isEditable()
	{
		return editable;
	}

	/** @return the cell model of the cell (of the column for a column editor). */
	public INsTableCellModel getCellModel()
	{
		// For a column editor row is -1, so the model asked for is the column's.
		return getTable().internalGetCellModelAt(column, row);
	}

	/** @return the component of the cell, null when the native table shows the value itself. */
	public IPvComponent getComponent()
	{
		return component;
	}

	/** @return the native component of the component of the cell, null when none. */
	public Object getNativeComponent()
	{
		return getComponent() == null ? null : getComponent().getNativeComponent();
	}

	/**
	 * Makes the component of the cell in the pane when it has none yet.
	 */
	public void forceCreateComponent(IPvPane pane)
	{
		// An existing component is kept, so repeated calls do not make a second one.
		if (component == null)
			createComponent(pane);
	}

	/**
	 * Makes the component of the cell in the pane, from the cell model: an input for an editor
	 * opened to change the value, the component showing the value for the cells that the native
	 * table cannot show (check box, image, template). The other cells get none.
	 */
	protected void createComponent(IPvPane pane)
	{
		INsTableCellModel model = getCellModel();
		// Column editors never get a component, even through forceCreateComponent.
		if (model == null || model.getType() == null || row < 0)
			return;
		String type = getComponentType(model.getType(), editable);
		if (type != null)
			component = pane.createComponent(null, type, model.getTypeProperties());
	}

	/**
	 * @return the type of component ("CheckBox", "TextField", ...) of a cell of the given type,
	 *         null when the native table shows the value itself.
	 */
	public static String getComponentType(INsTableCellModel.CellType type, boolean editable)
	{
		// The type must not be null: a switch on a null enum throws NullPointerException.
		// createComponent checks for null before calling.
		switch (type)
		{
			// Check boxes, images and templates get a component even when read-only. Numbers,
			// dates, code lists and text get one only in edit mode. Example: Numeric read-only
			// gives null, so the native table draws the value.
			case CheckBox :
				return "CheckBox";
			case Image :
			case EnumImage :
			case EditState :
				return "Image";
			case Template :
				return "Template";
			case Numeric :
				return editable ? "NumericalTextField" : null;
			case Date :
				return editable ? "DatePicker" : null;
			case CodeArray :
			case EnumText :
				return editable ? "ComboBox" : null;
			case Text :
				return editable ? "TextField" : null;
			default :
				return null;
		}
	}

	/**
	 * Shows a value in the component of the cell: a boolean selects a check box, a date goes to a
	 * date selector, an icon path to an image, any other value to the text (the caption of a label).
	 */
	public void setValue(Object value)
	{
		IPvComponent comp = getComponent();
		if (comp == null)
			return;
		// The check box test comes first, so a button that also has text receives a boolean.
		// Boolean.TRUE or any casing of "true" selects it, and anything else, null included,
		// unselects it.
		if (comp instanceof IPvSelectableButton)
			((IPvSelectableButton) comp).setSelected(Boolean.TRUE.equals(value) || "true".equalsIgnoreCase(String.valueOf(value)));
		else if (comp instanceof INsDateSelector && (value == null || value instanceof Date))
			((INsDateSelector) comp).setDate((Date) value);
		else if (comp instanceof INsTextable)
			((INsTextable) comp).setText(value == null ? "" : value.toString());
		else if (comp instanceof INsCaptionable)
			((INsCaptionable) comp).setCaption(value == null ? "" : value.toString());
		else if (comp instanceof INsIconable && (value == null || value instanceof String))
			((INsIconable) comp).setIcon((String) value);
		else
			comp.setStateValue(value);
	}

	/**
	 * @return the value shown by the component of the cell (see {@link #setValue(Object)}), null
	 *         when it has none.
	 */
	public Object getValue()
	{
		IPvComponent comp = getComponent();
		if (comp == null)
			return null;
		// The tests keep the order of setValue, so a value comes back through the branch that set
		// it. A text component returns a String even when a number was set.
		if (comp instanceof IPvSelectableButton)
			return Boolean.valueOf(((IPvSelectableButton) comp).isSelected());
		if (comp instanceof INsDateSelector)
			return ((INsDateSelector) comp).getDate();
		if (comp instanceof INsTextable)
			return ((INsTextable) comp).getText();
		if (comp instanceof INsCaptionable)
			return ((INsCaptionable) comp).getCaption();
		if (comp instanceof INsIconable)
			return ((INsIconable) comp).getIcon();
		return comp.getStateValue();
	}

	/**
	 * Releases the component of the cell. The cells of the layout are rendered by the table
	 * itself: a component made in the pane of the layout is only released (listeners), one made
	 * in another pane is deleted from it.
	 */
	public void dispose()
	{
		// disposeEditor runs while the component is still attached, so the implementation can
		// still reach it to disconnect its listeners.
		disposeEditor(editable);
		IPvComponent shown = getComponent();
		if (shown != null)
		{
			IPvPane pane = shown.getParentFactoryPane();
			// A component with no pane, or one in the editor layout pane, is only marked deleted.
			// A component in any other pane is removed from that pane.
			if (pane == null || pane.getDelegateForm() instanceof PvEditableTableEditorLayout.PvTableEditorPane)
				shown.nowDeleted();
			else
				pane.deleteComponent(null, shown);
		}
		// A second dispose finds no component and only calls disposeEditor again.
		component = null;
	}

	/**
	 * @return the alignment of the values of a cell: the one of its model, or when Default the one
	 *         of its type (numbers on the right, marks and images centred, text on the left).
	 */
	public static INsTextAlignable.TextAlignment getTrueAlignment(INsTableCellModel model)
	{
		// A missing model gives Left.
		if (model == null)
			return INsTextAlignable.TextAlignment.Left;
		INsTextAlignable.TextAlignment alignment = model.getAlignment();
		// Null and Default both fall back to the rule of the type.
		if (alignment != null && alignment != INsTextAlignable.TextAlignment.Default)
			return alignment;
		if (model.getType() == null)
			return INsTextAlignable.TextAlignment.Left;
		// Example: Numeric with Default gives Right, Date gives Center, and Text gives Left.
		switch (model.getType())
		{
			case Numeric :
				return INsTextAlignable.TextAlignment.Right;
			case CheckBox :
			case Image :
			case EnumImage :
			case EditState :
			case Date :
				return INsTextAlignable.TextAlignment.Center;
			default :
				return INsTextAlignable.TextAlignment.Left;
		}
	}

	// ---------------------------------------------------------------------------------------------
	// Implementation
	// ---------------------------------------------------------------------------------------------

	/** Prepares the rendering of the column (renderer, editable state). */
	public abstract void createColumnEditor();

	/** Connects the native listeners of the component of the cell. */
	public abstract void createCellEditor(boolean editable);

	/** Releases what {@link #createCellEditor(boolean)} made. */
	public abstract void disposeEditor(boolean editable);

	/** Installs the editor in the native table (row -1: the column). */
	public abstract void setEditor(int userColumn, int userRow, boolean editable);

	/** Opens the native edition of the cell. */
	public abstract void enterEditInPlace(int userColumn, int userRow);

	/** Closes the native edition of the cell. */
	public abstract void exitEditInPlace(int userColumn, int userRow);

	/** Aligns the values of the column. */
	public abstract void setColumnAlignment(INsTextAlignable.TextAlignment alignment);

	@Override
	public String toString()
	{
		// A column editor prints its row as -1. Example: "Foo[3,-1]".
		return getClass().getSimpleName() + "[" + column + "," + row + "]";
	}
}
