package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsMultiRowable;
import fr.veldafen.natjet.behavior.INsSelectionable;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjet.behavior.INsTextable;
import fr.veldafen.natjet.behavior.INsWriteable;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

/**
 * Combo box: a drop-down list of options, each showing a text and carrying a data; one option is
 * selected at most. The value of an option is the text form of its data.
 */
@NsCopyright
public interface INsComboBox extends INsComponent, INsSelectionable<Object, Integer>, INsMultiRowable<Object>,
		INsTextable, INsTextAlignable, INsWriteable
{
	/**
	 * Property keys of the combo box. Options holds either a String[][] of (text, value) couples or
	 * a collection of objects.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * Options accepts two shapes: a String[][] of (text, value) couples or a collection of
		 * objects, and code reading this key must handle both. NullLabel and PlaceHolder both give
		 * the text shown while no option is selected. AutoCheckLabel and AutoCheckMessage feed the
		 * message of the automatic check run by triggerAutoCheck.
		 */
		Options, CodeArray, NullLabel, PlaceHolder, Required, AutoCheckLabel, AutoCheckMessage,
		/**
		 * EmptySelectionAllowed lets the user choose no option, while Required asks for one.
		 * ReadOnly comes from INsWriteable and only blocks user input. As with every key here, the
		 * property map holds the constant name, so a rename changes the expected key.
		 */
		EmptySelectionAllowed, ReadOnly
	}

	/** @return the data of the selected option, null when none. */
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

	/** @return the text shown while no option is selected. */
	String getNullLabel();

	/** @param nullLabel text shown while no option is selected. */
	void setNullLabel(String nullLabel);

	/** @return the text shown while no option is selected. */
	String getPlaceHolder();

	/** @param placeHolder text shown while no option is selected. */
	void setPlaceHolder(String placeHolder);

	/** @return true when the user may select no option. */
	boolean isEmptySelectionAllowed();

	/** @param allowed true when the user may select no option. */
	void setEmptySelectionAllowed(boolean allowed);

	/** @return true when an option must be selected. */
	boolean isRequired();

	/** @param value true when an option must be selected. */
	void setRequired(boolean value);

	/** @return the label given in the message of the automatic check. */
	String getAutoCheckLabel();

	/** @param label label given in the message of the automatic check. */
	void setAutoCheckLabel(String label);

	/** @return the message of the automatic check. */
	String getAutoCheckMessage();

	/** @param message message of the automatic check. */
	void setAutoCheckMessage(String message);

	/** @return true when no option is selected. */
	boolean isEmpty();

	/** @return true when the selection passes the automatic check. */
	boolean triggerAutoCheck();

	/** @return the caption of the label describing the combo box, null when none. */
	String getLabel();
}
