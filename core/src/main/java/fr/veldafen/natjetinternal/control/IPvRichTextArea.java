package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjetinternal.behavior.IPvLabelAssociatable;
import fr.veldafen.natjetinternal.behavior.IPvMultiRowable;
import fr.veldafen.natjet.control.INsRichTextArea;
import fr.veldafen.natjetinternal.behavior.IPvComponent;
import fr.veldafen.natjetinternal.behavior.IPvTextAlignable;
import fr.veldafen.natjetinternal.application.PvConfigEntry;

/**
 * Implementation side of the rich text area.
 */
@NsCopyright
public interface IPvRichTextArea extends INsRichTextArea, IPvComponent, IPvTextAlignable, IPvMultiRowable<String>, IPvLabelAssociatable
{
	/** @return the message of the automatic check that fails, null when the check passes. */
	PvConfigEntry.AutoCheck getTriggerAutoCheckMessage();

	/** @return the label given in the message of the automatic check. */
	String getAutoCheckLabel();

	/** @param label label given in the message of the automatic check. */
	void setAutoCheckLabel(String label);

	/** @return the message of the automatic check. */
	String getAutoCheckMessage();

	/** @param message message of the automatic check. */
	void setAutoCheckMessage(String message);

	/** @return true when a changed event is fired on the Enter key. */
	boolean isFireChangedOnEnter();

	/** @param fireChangedOnEnter true to fire a changed event on the Enter key. */
	void setFireChangedOnEnter(boolean fireChangedOnEnter);

	/** @return true when the text is empty. */
	boolean isEmpty();

	/** @return true when the text passes the automatic check. */
	boolean triggerAutoCheck();
}
