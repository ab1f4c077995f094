package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjet.behavior.INsTextRegex;
import fr.veldafen.natjet.behavior.INsTextable;
import fr.veldafen.natjet.behavior.INsWriteable;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

/**
 * Text field: one line of text typed by the user, checked by a regular expression.
 */
@NsCopyright
public interface INsTextField extends INsComponent, INsTextable, INsWriteable, INsTextAlignable, INsTextRegex
{
	/**
	 * Property keys of the text field. The keys from Text to FireChangedOnEnter are shared by
	 * every text control (text area, numerical field, spinner, suggest field).
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * Text to FireChangedOnEnter are shared by every text control. INsRichTextArea.properties
		 * repeats them with the same names, and the spinner and suggest field use these keys
		 * directly.
		 */
		Text, ReadOnly, Required, UpperCaseMode, SkipBlanks, PlaceHolder, AutoCheckLabel, AutoCheckMessage,
		/**
		 * A negative MaximumLength means no limit and reads back as -1. AutomaticTab moves the
		 * focus on once the field is full.
		 */
		FireChangedOnEnter, MaximumLength, TextFieldType, AutomaticTab, RegexType, RegexValue,
		/**
		 * RegexType and RegexValue come from INsTextRegex; AllowedForbiddenMode and
		 * AllowedForbiddenChars also belong to the checks of the typed text.
		 */
		AllowedForbiddenMode, AllowedForbiddenChars
	}

	/**
	 * Kind of text typed.
	 */
	enum TextFieldType
	{
		Text, Password
	}

	/** @return the text of the field. */
	String getValue();

	/** @param value text of the field. */
	void setValue(String value);

	/** @return the maximum number of characters, -1 for no limit. */
	int getMaximumLength();

	/** @param maximumLength maximum number of characters, negative for no limit. */
	void setMaximumLength(int maximumLength);

	/** @return the kind of text typed. */
	TextFieldType getTextFieldType();

	/** @param type kind of text typed. */
	void setTextFieldType(TextFieldType type);

	/** @return true when the focus goes to the next control once the field is full. */
	boolean isAutomaticTab();

	/** @param autoTab true to move the focus to the next control once the field is full. */
	void setAutomaticTab(boolean autoTab);
}
