package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsButton;
import fr.veldafen.natjet.behavior.INsIconPositionable;
import fr.veldafen.natjet.behavior.INsTransparencySettable;
import fr.veldafen.natjet.behavior.INsWorkFlowable;

/**
 * Implementation side of a button that is executed (push, toggle and menu buttons): icons of each
 * state, transparency and the transition started on execution.
 */
@NsCopyright
public interface IPvExecutableButton extends INsButton, INsIconPositionable, INsTransparencySettable,
		INsWorkFlowable, IPvExecutable, IPvTextAlignable
{
	/**
	 * Names of the icons shown in the rollover, pressed and disabled states of the button, each
	 * read and changed as a string.
	 */
	String getRolloverIcon();

	void setRolloverIcon(String icon);

	String getPressedIcon();

	void setPressedIcon(String icon);

	String getDisabledIcon();

	void setDisabledIcon(String icon);
}
