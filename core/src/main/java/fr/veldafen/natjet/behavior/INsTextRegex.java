package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;

/**
 * Text input whose value is checked by a regular expression and whose characters can be
 * filtered.
 */
@NsCopyright
public interface INsTextRegex
{
	/**
	 * Kind of check: None: no check; Integer: optional sign then digits; Decimal: a number with an
	 * optional decimal part; Alphabetic: letters; AlphaNumeric: letters and digits; Email: an
	 * e-mail address; Custom: the regex value is the expression itself.
	 */
	enum RegexType
	{
		/**
		 * Only Custom takes the regex value as the expression itself. A null type is read as None,
		 * which checks nothing.
		 */
		None, Integer, Decimal, Alphabetic, AlphaNumeric, Email, Custom
	}

	/**
	 * How the filtered characters are read: Auto: the characters allowed by the regex type, or
	 * the given characters as allowed ones for None and Custom; Allowed: only the given characters
	 * can be typed; Forbidden: the given characters cannot be typed.
	 */
	enum AllowedForbiddenMode
	{
		/**
		 * Auto depends on the regex type. For None and Custom the given characters are taken as
		 * allowed ones; for the other types the type decides which characters pass. Allowed and
		 * Forbidden ignore the type and read the given characters directly.
		 */
		Auto, Allowed, Forbidden
	}

	/** @return the kind of check. */
	RegexType getRegexType();

	/** @param type the kind of check, null for None. */
	void setRegexType(RegexType type);

	/** @return the regex value (the expression for Custom). */
	String getRegexValue();

	/** @param value the regex value (the expression for Custom). */
	void setRegexValue(String value);

	/** Sets the kind of check and its value together. */
	void setRegexTypeAndValue(RegexType type, String value);

	/** @return how the filtered characters are read. */
	AllowedForbiddenMode getAllowedForbiddenMode();

	/** @param mode how the filtered characters are read. */
	void setAllowedForbiddenMode(AllowedForbiddenMode mode);

	/** @return the filtered characters. */
	String getAllowedForbiddenChars();

	/** @param chars the filtered characters. */
	void setAllowedForbiddenChars(String chars);
}
