package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsButton;
import fr.veldafen.natjet.behavior.INsIconPositionable;
import fr.veldafen.natjet.behavior.INsTransparencySettable;
import fr.veldafen.natjet.behavior.INsWorkFlowable;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

/**
 * Toggle button: a button staying pressed (checked) or not; each state has a value.
 */
@NsCopyright
public interface INsToggleButton extends INsButton, INsIconPositionable, INsTransparencySettable, INsWorkFlowable
{
	/**
	 * Property keys of the toggle button (the shared button keys are those of
	 * {@link INsPushButton.properties}).
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * Only the toggle button's own keys; the other button keys are those of
		 * INsPushButton.properties. Checked decides whether getValue returns CheckedValue or
		 * UncheckedValue, and setValue with any other string leaves Checked unchanged. If both
		 * values are equal, getValue cannot tell the states apart.
		 */
		Checked, CheckedValue, UncheckedValue
	}

	/** @return true when pressed. */
	boolean isChecked();

	/** @param value true to press the button. */
	void setChecked(boolean value);

	/** @return the value of the pressed state. */
	String getCheckedValue();

	/** @param value value of the pressed state. */
	void setCheckedValue(String value);

	/** @return the value of the released state. */
	String getUncheckedValue();

	/** @param value value of the released state. */
	void setUncheckedValue(String value);

	/** @return the value of the current state. */
	String getValue();

	/** Sets the state whose value is given; another value leaves the button unchanged. */
	void setValue(String value);
}
