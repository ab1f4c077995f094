package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsButton;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

/**
 * Check box: checked, unchecked or (three states) indeterminate; each state has a value.
 */
@NsCopyright
public interface INsCheckBox extends INsButton
{
	/**
	 * Property keys of the check box.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * Indeterminate and IndeterminateValue matter only with ThreeStates, since the box has no
		 * third state otherwise. Each state has its own value key, and setValue with a value
		 * matching none of them leaves the box unchanged.
		 */
		Caption, Checked, CheckedValue, UncheckedValue, IndeterminateValue, ThreeStates, Indeterminate,
		/**
		 * ReadOnly is read from the map by its name, like the keys above.
		 */
		ReadOnly
	}

	/** @return true when checked. */
	boolean isChecked();

	/** @param newValue true to check the box. */
	void setChecked(boolean newValue);

	/** @return true when indeterminate. */
	boolean isIndeterminate();

	/** @param newValue true to make the box indeterminate. */
	void setIndeterminate(boolean newValue);

	/** @return true when the box has an indeterminate state. */
	boolean isThreeStates();

	/** @param threeStates true to give the box an indeterminate state. */
	void setThreeStates(boolean threeStates);

	/** @return the value of the checked state. */
	String getCheckedValue();

	/** @param value value of the checked state. */
	void setCheckedValue(String value);

	/** @return the value of the unchecked state. */
	String getUncheckedValue();

	/** @param value value of the unchecked state. */
	void setUncheckedValue(String value);

	/** @return the value of the indeterminate state. */
	String getIndeterminateValue();

	/** @param value value of the indeterminate state. */
	void setIndeterminateValue(String value);

	/** @return the value of the current state. */
	String getValue();

	/** Sets the state whose value is given; another value leaves the box unchanged. */
	void setValue(String value);
}
