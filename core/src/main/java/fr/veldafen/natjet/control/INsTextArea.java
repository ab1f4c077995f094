package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsMultiRowable;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjet.behavior.INsTextable;
import fr.veldafen.natjet.behavior.INsWriteable;

/**
 * Text area: several lines of text; each line is a row.
 */
@NsCopyright
public interface INsTextArea extends INsComponent, INsTextable, INsWriteable, INsTextAlignable, INsMultiRowable<String>
{
	/** @return the text of the area. */
	String getValue();

	/** @param text text of the area. */
	void setValue(String text);

	/** @return the separator of the lines of the text. */
	String getLineBreak();
}
