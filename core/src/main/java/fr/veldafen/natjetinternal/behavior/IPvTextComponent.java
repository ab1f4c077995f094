package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsTextable;
import fr.veldafen.natjet.behavior.INsWriteable;

/**
 * Implementation side of a text input (text field, text area, numerical field, spinner,
 * suggest field): text, required state, automatic check and its messages.
 */
@NsCopyright
public interface IPvTextComponent extends IPvLabelAssociatable, INsTextable, INsWriteable, IPvTextAlignable
{
	/**
	 * Settings of the input, each read and changed as a pair: blank skipping, upper case, required
	 * state, auto-check texts, place holder, and firing the changed event on Enter.
	 */
	boolean isSkipBlanks();

	void setSkipBlanks(boolean skipBlanks);

	boolean isUpperCaseMode();

	void setUpperCaseMode(boolean modeState);

	boolean isRequired();

	void setRequired(boolean required);

	String getAutoCheckLabel();

	void setAutoCheckLabel(String label);

	String getAutoCheckMessage();

	void setAutoCheckMessage(String message);

	String getPlaceHolder();

	void setPlaceHolder(String placeHolder);

	boolean isFireChangedOnEnter();

	void setFireChangedOnEnter(boolean fireChangedOnEnter);

	/** @return true when the text is empty. */
	boolean isEmpty();

	/** @return true when the value passes the automatic check. */
	boolean triggerAutoCheck();

	/**
	 * Read only: no setter for the automatic size is declared here.
	 */
	boolean isAutoSize();
}
