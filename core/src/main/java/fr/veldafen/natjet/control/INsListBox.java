package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsMultiIndexSelectionable;
import fr.veldafen.natjet.behavior.INsMultiRowable;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

/**
 * List box: a list of options, each showing a text and carrying a data; one or several options
 * are selected.
 */
@NsCopyright
public interface INsListBox extends INsMultiIndexSelectionable<Object>, INsMultiRowable<Object>
{
	/**
	 * Property keys of the list box. Options holds either a String[][] of (text, value) couples or
	 * a collection of objects.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * CodeArray holds the name of a code array parameter, as setCodeArray takes, not its
		 * entries. Each inner array of an Options String[][] is one {text, value} couple, as in
		 * insert(int, String[][]).
		 */
		Options, CodeArray, SelectionMultiple
	}

	/** @return the data of the (first) selected option, null when none. */
	Object getData();

	/** Selects the option carrying the given data. */
	void setData(Object value);

	/** @return the value (text form of the data) of the selected option, null when none. */
	String getValue();

	/** Selects the option of the given value. */
	void setValue(String text);

	/** Inserts an option. */
	void insert(int index, String option, Object data);

	/** Inserts options, texts and data given in two arrays. */
	void insert(int index, String[] options, Object[] data);

	/** Inserts options given as (text, value) couples. */
	void insert(int index, String[][] couples);

	/** Appends an option. */
	void insertAtEnd(String option, Object data);

	/** Appends options, texts and data given in two arrays. */
	void insertAtEnd(String[] options, Object[] data);

	/** Appends options given as (text, value) couples. */
	void insertAtEnd(String[][] couples);

	/** Changes the text and the data of an option. */
	void setItem(int index, String text, Object data);

	/** @return the data of an option. */
	Object getItemData(int index);

	/** @return the text of an option. */
	String getItemText(int index);

	/** @return the value of an option. */
	String getItemValue(int index);

	/** Fills the list with the entries of a code array parameter. */
	void setCodeArray(String paramName);

	/** @return the name of the code array parameter filling the list. */
	String getCodeArray();

	/** Fills the list with the constants of an enumeration. */
	void setAssociatableEnum(Class<? extends Enum<?>> enumClass);

	/** @return the enumeration filling the list. */
	Class<? extends Enum<?>> getAssociatableEnum();
}
