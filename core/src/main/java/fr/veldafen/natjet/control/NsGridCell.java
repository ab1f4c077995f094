package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;

import java.io.Serializable;

/**
 * Cell of a grid view: its value, the model describing how it is shown and edited, and the data
 * model following its changes.
 */
@NsCopyright
public class NsGridCell implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Object data;
	/**
	 * Null shows the cell as the text of its value.
	 */
	private INsTableCellModel cellModel;
	private INsEditableTableDataModel dataModel;

	/**
	 * @param data value of the cell.
	 * @param cellModel model of the cell, null for a plain text cell.
	 */
	public NsGridCell(Object data, INsTableCellModel cellModel)
	{
		this(data, cellModel, null);
	}

	/**
	 * @param data value of the cell.
	 * @param cellModel model of the cell, null for a plain text cell.
	 * @param dataModel data model following the changes of the cell, null for none.
	 */
	public NsGridCell(Object data, INsTableCellModel cellModel, INsEditableTableDataModel dataModel)
	{
		this.data = data;
		this.cellModel = cellModel;
		this.dataModel = dataModel;
	}

	/** @return the value of the cell. */
	public Object getData()
	{
		return data;
	}

	/** @param data value of the cell. */
	public void setData(Object data)
	{
		this.data = data;
	}

	/** @return the model of the cell. */
	public INsTableCellModel getCellModel()
	{
		return cellModel;
	}

	/** @param cellModel model of the cell. */
	public void setCellModel(INsTableCellModel cellModel)
	{
		this.cellModel = cellModel;
	}

	/** @return the data model following the changes of the cell, null when none. */
	public INsEditableTableDataModel getDataModel()
	{
		return dataModel;
	}

	/** @param dataModel data model following the changes of the cell. */
	public void setDataModel(INsEditableTableDataModel dataModel)
	{
		this.dataModel = dataModel;
	}

	@Override
	public String toString()
	{
		// The cell model formats the value; without a model, or when it gives null, String.valueOf
		// is used, so null data shows as "null".
		String text = cellModel == null ? null : cellModel.fromData(data);
		return text != null ? text : String.valueOf(data);
	}
}
