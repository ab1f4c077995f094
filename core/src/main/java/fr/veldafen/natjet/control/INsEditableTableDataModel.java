package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsEditableTable;
import fr.veldafen.natjet.event.NsTableCellChangedEvent;
import fr.veldafen.natjet.event.NsTableCellEditEvent;
import fr.veldafen.natjet.event.NsTableRequestEvent;

import java.util.Collection;
import java.util.Map;

/**
 * Data model of an editable table: loads objects (beans) as rows of the table, gives them back,
 * and follows the edition events of the table.
 */
@NsCopyright
public interface INsEditableTableDataModel extends Cloneable
{
	/** @return the table shown by this model. */
	INsEditableTable getEditableTable();

	/** @param table the table shown by this model. */
	void setEditableTable(INsEditableTable table);

	/** @param loadProperties properties of the model, keyed by the names of its property keys. */
	void setLoadProperties(Map<String, Object> loadProperties);

	/** Replaces the rows of the table by one row per object of the list, in order. */
	void loadBeansList(Collection<? extends Object> list);

	/** @return the objects of the rows, in order. */
	Collection<? extends Object> saveBeansList();

	/** Inserts a row for an object, with the given state. */
	void insertBean(int index, Object bean, INsTableCellModel.EditRowState state);

	/** Appends a row for an object, with the given state. */
	void insertBeanAtEnd(Object bean, INsTableCellModel.EditRowState state);

	/** Shows the object again in the given row. */
	void refreshBean(int index, Object bean);

	/** Removes the row of an object (or flags it for deletion). */
	void deleteBean(int index);

	/** Empties the table. */
	void reset();

	/** Called when the value of a cell was changed by the user. */
	void triggerTableCellChangedEvent(NsTableCellChangedEvent e);

	/** Called when a cell enters edition. */
	void triggerTableCellEditEvent(NsTableCellEditEvent e);

	/** Called when the user asks to insert or delete rows. */
	void triggerTableRequestEvent(NsTableRequestEvent e);

	/** @return a copy of this model (the copy shows the same table until given another one). */
	INsEditableTableDataModel clone();
}
