package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;

/**
 * Component showing a list of options, each associated with a data (list box, combo box,
 * executable items list). The couples are kept in a {@link PvAssociatable}, the native list
 * showing the options at the same indexes.
 */
@NsCopyright
public interface IPvAssociatable extends IPvComponent
{
	/** @return the store of the couples. */
	PvAssociatable<Object> getAssociatable();

	/** @return the number of couples. */
	int getRowCount();

	/** Inserts a couple in the store and in the native list. */
	void insert(int index, String option, Object data);

	/** Appends a couple to the store and to the native list. */
	void insertAtEnd(String option, Object data);

	/** Changes a couple in the store and in the native list. */
	void setItem(int index, String text, Object data);

	/** Removes a couple from the store and from the native list. */
	void deleteAt(int index);

	/** Removes every couple from the store and from the native list. */
	void deleteAll();

	/** @return the data of a couple. */
	Object getItemData(int index);

	/** @return the option of a couple. */
	String getItemText(int index);

	/** @return the data of a couple as a string. */
	String getItemValue(int index);

	/** Fills the list with the codes of a parameter. */
	void setCodeArray(String paramName);

	/** @return the name of the parameter filling the list, null when none. */
	String getCodeArray();

	/** Fills the list with the constants of an enumeration. */
	void setAssociatableEnum(Class<? extends Enum<?>> enumClass);

	/** @return the enumeration filling the list, null when none. */
	Class<? extends Enum<?>> getAssociatableEnum();
}
