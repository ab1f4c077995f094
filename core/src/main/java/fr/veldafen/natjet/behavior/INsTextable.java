package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;

/**
 * Component showing a text that the application reads and writes (label, text field, text area,
 * list with a selected text, ...).
 */
@NsCopyright
public interface INsTextable
{
	/**
	 * @return the displayed text.
	 */
	String getText();

	/**
	 * Changes the displayed text.
	 * @param text new text.
	 */
	void setText(String text);
}
