package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjet.behavior.INsTextable;
import fr.veldafen.natjet.behavior.INsWriteable;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

/**
 * Spinner: an integer changed by steps.
 */
@NsCopyright
public interface INsSpinner extends INsComponent, INsTextable, INsWriteable, INsTextAlignable
{
	/**
	 * Property keys of the spinner (the shared text keys are those of {@link INsTextField.properties}).
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * Only the spinner's own keys; Text, ReadOnly and the other shared text keys come from
		 * INsTextField.properties. Step must be at least 1. With Circular, stepping past one bound
		 * goes round to the other.
		 */
		Minimum, Maximum, Value, Step, Circular
	}

	/** @return the value, null when none. */
	Integer getValue();

	/** @param value new value, null for none. */
	void setValue(Number value);

	/** @return the smallest value allowed. */
	Integer getMinimum();

	/** @param minimum smallest value allowed. */
	void setMinimum(Integer minimum);

	/** @return the greatest value allowed. */
	Integer getMaximum();

	/** @param maximum greatest value allowed. */
	void setMaximum(Integer maximum);

	/** @return the step of a change. */
	int getStep();

	/** @param step step of a change (at least 1). */
	void setStep(int step);

	/** @return true when the value goes round from one bound to the other. */
	boolean isCircular();

	/** @param mode true to make the value go round from one bound to the other. */
	void setCircular(boolean mode);
}
