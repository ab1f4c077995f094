package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsCaptionable;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsIconPositionable;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

/**
 * Label: a caption with an optional icon, which may name the control it describes.
 */
@NsCopyright
public interface INsLabel extends INsComponent, INsCaptionable, INsTextAlignable, INsIconPositionable
{
	/**
	 * Property keys of the label.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * LabelFor holds the name of another control, or null when the label describes none.
		 * IconPosition is the key of the INsIconPositionable behaviour.
		 */
		Caption, LabelFor, LineWrap, IconPosition
	}

	/** @return the name of the control this label describes, null when none. */
	String getLabelFor();

	/** @param name name of the control this label describes. */
	void setLabelFor(String name);

	/** @return true when the caption wraps on several lines. */
	boolean isLineWrap();

	/** @param lineWrap true to wrap the caption on several lines. */
	void setLineWrap(boolean lineWrap);
}
