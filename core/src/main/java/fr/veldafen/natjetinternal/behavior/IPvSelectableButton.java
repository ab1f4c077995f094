package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsButton;

/**
 * Implementation side of a button with a selected state (check box, radio button).
 */
@NsCopyright
public interface IPvSelectableButton extends INsButton, IPvComponent, IPvTextAlignable
{
	/** @return true when the button is selected. */
	boolean isSelected();

	/** @param newValue true to select the button. */
	void setSelected(boolean newValue);

	/** @return the value of the button. */
	String getValue();

	/** @param value the value of the button. */
	void setValue(String value);

	/** @return the margin between the state mark and the caption. */
	int getStateMargin();

	/** @param stateMargin the margin between the state mark and the caption. */
	void setStateMargin(int stateMargin);
}
