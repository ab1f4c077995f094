package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsButton;
import fr.veldafen.natjet.behavior.INsTextable;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

/**
 * Radio button: one of a group of buttons of which one is selected. The value and the text of a
 * button are those of its group: the associated value and the caption of the selected button.
 */
@NsCopyright
public interface INsRadioButton extends INsButton, INsTextable
{
	/**
	 * Property keys of the radio button.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * A null Group puts the button in the default group of the form. Without an
		 * AssociatedValue, the button's name stands for it. Selecting one button unselects the
		 * others of its group.
		 */
		Caption, Group, AssociatedValue, Selected, ReadOnly
	}

	/** @return true when this button is the selected one of its group. */
	boolean isSelected();

	/** @param newValue true to select this button. */
	void setSelected(boolean newValue);

	/** @return the name of the group of the button (null for the default group of the form). */
	String getGroup();

	/** @param groupName name of the group of the button. */
	void setGroup(String groupName);

	/** @return the value of the group when this button is selected (its name when none is given). */
	String getAssociatedValue();

	/** @param value value of the group when this button is selected. */
	void setAssociatedValue(String value);

	/** @return the associated value of the selected button of the group, null when none. */
	String getValue();

	/** Selects the button of the group having this associated value (null clears the selection). */
	void setValue(String value);

	/** @return the associated values of the buttons of the group. */
	String[] getAllowedValues();

	/** @return true when a button of the group has this associated value. */
	boolean isAllowedValue(String value);

	/** @return the button of the group having this associated value, null when none. */
	INsRadioButton getRadioButton(String value);

	/** Unselects every button of the group. */
	void clearSelection();
}
