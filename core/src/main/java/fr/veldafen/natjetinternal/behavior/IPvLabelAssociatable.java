package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;

/**
 * Input that a label of its form can name (see {@link PvLabelAssociatable}).
 */
@NsCopyright
public interface IPvLabelAssociatable extends IPvComponent
{
	/**
	 * @return the text of the label made for the input, null when none.
	 */
	String getLabel();
}
