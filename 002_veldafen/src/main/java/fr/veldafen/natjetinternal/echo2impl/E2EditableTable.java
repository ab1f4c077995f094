package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.control.INsEditableTableDataModel;
import fr.veldafen.natjet.control.INsTableCellModel;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.event.NsTableCellChangedEvent;
import fr.veldafen.natjet.event.NsTableCellEditEvent;
import fr.veldafen.natjet.event.NsTableRequestEvent;
import fr.veldafen.natjetinternal.behavior.IPvEditableTable;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.behavior.PvEditableTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Base of the editable tables (grid view, list view, tree view). It keeps the rows of the table
 * (data, edition state, volatile foregrounds) in commonTable and the calculated cells in
 * cellCalculable, and hands the table events to the data model of the cell concerned before the
 * listeners of the application.
 */
@NsCopyright
public abstract class E2EditableTable extends E2Component implements IPvEditableTable
{
	/**
	 * Rows of the table: user data, edition state and volatile foregrounds. Every insertion or
	 * deletion of a row must reach it with the same index as the native table.
	 */
	protected PvEditableTable commonTable = new PvEditableTable();

	/**
	 * Calculated cells of the table; it follows the rows as commonTable does.
	 */
	protected E2CellCalculable cellCalculable = new E2CellCalculable();

	/**
	 * Constructeur
	 */
	public E2EditableTable(INsComponentType.Type type, IPvHierarchicalComponent parentComp, E2Pane parent, Component nativeComponent)
	{
		super(type, parentComp, parent, nativeComponent);
	}

	/**
	 * Rows of the table, as kept in commonTable.
	 */
	public int getRowCount()
	{
		// The count comes from commonTable, not from the native table.
		return commonTable.getRowCount();
	}

	/**
	 * A row inserted with its values and data. The grid view inserts its rows through its own
	 * insert(int, Object[], Object); the header tables replace this method.
	 */
	public void internalInsert(int index, Object[] columns, Object data)
	{
		insert(index, columns, data);
	}

	/**
	 * A row deleted. The grid view deletes through its own deleteAt; the header tables replace
	 * this method.
	 */
	public void internalDelete(int index)
	{
		deleteAt(index);
	}

	/**
	 * Every row deleted. The grid view deletes through its own deleteAll; the header tables
	 * replace this method.
	 */
	public void internalDeleteAll()
	{
		deleteAll();
	}

	/**
	 * The table events go first to the data model of their cell, which follows the edition (row
	 * states, values written in the beans), then to the listeners of the application. A change of
	 * cell goes through triggerTableCellChangedEvent.
	 */
	@Override
	public void generateEvent(NsEvent event)
	{
		// Returning here matters: triggerTableCellChangedEvent already calls super.generateEvent,
		// so going on would notify the application listeners twice.
		if (event instanceof NsTableCellChangedEvent)
		{
			triggerTableCellChangedEvent((NsTableCellChangedEvent) event);
			return;
		}
		if (event instanceof NsTableCellEditEvent)
		{
			NsTableCellEditEvent e = (NsTableCellEditEvent) event;
			// With no data model for the cell, only the application listeners are told.
			INsEditableTableDataModel model = internalGetDataModelAt(e.getColumn(), e.getRow());
			if (model != null)
				model.triggerTableCellEditEvent(e);
		}
		else if (event instanceof NsTableRequestEvent)
		{
			NsTableRequestEvent e = (NsTableRequestEvent) event;
			INsEditableTableDataModel model = internalGetDataModelAt(e.getColumn(), e.getRow());
			if (model != null)
				model.triggerTableRequestEvent(e);
		}
		super.generateEvent(event);
	}

	/**
	 * The data model of the cell records the change, the listeners of the application are told,
	 * then the calculated cells of the row are triggered.
	 */
	public void triggerTableCellChangedEvent(NsTableCellChangedEvent e)
	{
		INsEditableTableDataModel model = internalGetDataModelAt(e.getColumn(), e.getRow());
		if (model != null)
			model.triggerTableCellChangedEvent(e);
		// The calculated cells come last, so the listeners computing them see the value already
		// recorded.
		super.generateEvent(e);
		cellCalculable.triggerChangeCell(e.getColumn(), e.getRow());
	}

	/**
	 * An EnumImage cell shows one value of an enumeration: the next constant (after the last, the
	 * first) replaces it; a boolean value is inverted. Other values are left as they are.
	 */
	public void rollEnumImage(int column, int row)
	{
		Object value = getValueAt(column, row);
		Object next = value;
		if (value instanceof Enum)
		{
			Object[] constants = ((Enum<?>) value).getDeclaringClass().getEnumConstants();
			// The index wraps after the last constant: with three constants, ordinal 2 gives (2 +
			// 1) % 3 = 0.
			next = constants[(((Enum<?>) value).ordinal() + 1) % constants.length];
		}
		else if (value instanceof Boolean)
		{
			next = Boolean.valueOf(!((Boolean) value).booleanValue());
		}
		// Identity comparison: an enum with a single constant, or any other type of value, leaves
		// the cell unchanged.
		if (next != value)
			setValueAt(column, row, next);
	}

	/**
	 * Calculated cells of the table: the cells of the columns declared calculated, and the cells
	 * whose model is in Calculated edition mode. When another cell of a row changes, the listeners
	 * of the application are told that each calculated cell of the row changed too, so that they
	 * compute its new value. While the cells of a row are triggered, the changes made in that row
	 * trigger nothing more.
	 */
	protected class E2CellCalculable implements Serializable
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Column indices; order does not matter to contains.
		 */
		private final Set<Integer> calculatedColumns = new TreeSet<Integer>();

		/** For each row, whether its calculated cells are being triggered. */
		private final List<Boolean> triggering = new ArrayList<Boolean>();

		/** Declares a column calculated (or not). */
		public void setColumnCalculated(int column, boolean calculated)
		{
			if (calculated)
				calculatedColumns.add(column);
			else
				calculatedColumns.remove(column);
		}

		/** True when the cell is calculated (by its column or by its model). */
		public boolean isCalculated(int column, int row)
		{
			if (calculatedColumns.contains(column))
				return true;
			INsTableCellModel model = internalGetCellModelAt(column, row);
			return model != null && model.getEditionMode() == INsTableCellModel.EditionMode.Calculated;
		}

		/** A row was inserted at this index. */
		public void insert(int row)
		{
			// The index is clamped: with 3 rows, insert(10) appends at index 3 and insert(-1)
			// inserts at index 0.
			triggering.add(Math.max(0, Math.min(row, triggering.size())), Boolean.FALSE);
		}

		/** The row at this index was deleted. */
		public void deleteAt(int row)
		{
			// A row index outside the list is ignored.
			if (row >= 0 && row < triggering.size())
				triggering.remove(row);
		}

		/** Every row was deleted. */
		public void deleteAll()
		{
			triggering.clear();
		}

		/** The columns changed: no column is calculated any more (the rows stay). */
		public void resetTable()
		{
			calculatedColumns.clear();
			for (int row = 0; row < triggering.size(); row++)
				triggering.set(row, Boolean.FALSE);
		}

		/**
		 * A cell changed: when it is not calculated itself, each calculated cell of its row is told
		 * changed to the listeners of the application.
		 */
		public void triggerChangeCell(int column, int row)
		{
			// A row already triggering returns here. This stops a listener that writes a
			// calculated cell from triggering the row again. A change to a calculated cell
			// triggers nothing either.
			if (row < 0 || row >= triggering.size() || triggering.get(row).booleanValue() || isCalculated(column, row))
				return;
			triggering.set(row, Boolean.TRUE);
			try
			{
				for (int c = 0; c < getColumnCount(); c++)
				{
					if (c != column && isCalculated(c, row))
						E2EditableTable.super.generateEvent(new NsTableCellChangedEvent(E2EditableTable.this, c, row));
				}
			}
			finally
			{
				// The row may have been removed by a listener.
				if (row < triggering.size())
					triggering.set(row, Boolean.FALSE);
			}
		}
	}
}
