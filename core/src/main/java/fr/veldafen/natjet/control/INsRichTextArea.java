package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

/**
 * Rich text area: a text area whose text holds formatting.
 */
@NsCopyright
public interface INsRichTextArea extends INsTextArea
{
	/**
	 * Property keys of the rich text area.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * These keys repeat, with the same names and order, the shared text keys Text to
		 * FireChangedOnEnter of INsTextField.properties, which every text control shares; keep
		 * both lists alike.
		 */
		Text, ReadOnly, Required, UpperCaseMode, SkipBlanks, PlaceHolder, AutoCheckLabel, AutoCheckMessage,
		FireChangedOnEnter
	}

	/** @return true when a value is required. */
	boolean isRequired();

	/** @param required true when a value is required. */
	void setRequired(boolean required);

	/** @return true when the text is read in upper case. */
	boolean isUpperCaseMode();

	/** @param upperCaseMode true to read the text in upper case. */
	void setUpperCaseMode(boolean upperCaseMode);

	/** @return true when the blanks around the text are dropped when it is read. */
	boolean isSkipBlanks();

	/** @param skipBlanks true to drop the blanks around the text when it is read. */
	void setSkipBlanks(boolean skipBlanks);

	/** @return the text shown while the area is empty. */
	String getPlaceHolder();

	/** @param placeHolder text shown while the area is empty. */
	void setPlaceHolder(String placeHolder);
}
