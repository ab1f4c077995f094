package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsTextRegex;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Builds the regular expression and the character filter of a text input from its regex
 * settings.
 */
@NsCopyright
public class PvTextRegex
{
	private static final Log logger = LogFactory.getLog(PvTextRegex.class);

	/**
	 * These sets only filter typed characters. The expressions of getRegex decide whether the
	 * whole value is valid.
	 */
	private static final String DIGITS = "0123456789";
	/**
	 * Unaccented ASCII letters plus the escaped accented letters. The Alphabetic expression uses
	 * \p{L}, which accepts every Unicode letter, so the filter is narrower than the expression.
	 */
	private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
			+ "\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff"
			+ "\u00c0\u00c2\u00c4\u00c7\u00c9\u00c8\u00ca\u00cb\u00ce\u00cf\u00d4\u00d6\u00d9\u00db\u00dc";

	private PvTextRegex()
	{
	}

	/**
	 * @return the expression checking a value of the given kind; for Custom the value itself,
	 *         null for None.
	 */
	public static String getRegex(INsTextRegex.RegexType type, String value)
	{
		// A null kind has no expression.
		if (type == null)
			return null;
		switch (type)
		{
			case Integer :
				// An optional sign and then digits. Example: "+12" and "-3" match, "1.5" does not.
				return "[+-]?[0-9]+";
			case Decimal :
				// Either a point or a comma separates the decimals. Example: "3.", "3,14" and ".5"
				// match, a lone "." does not.
				return "[+-]?[0-9]+([.,][0-9]*)?|[+-]?[.,][0-9]+";
			case Alphabetic :
				return "[\\p{L} ]+";
			case AlphaNumeric :
				return "[\\p{L}0-9 ]+";
			case Email :
				return "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}";
			case Custom :
				// An empty custom expression counts as none.
				return (value == null || value.isEmpty()) ? null : value;
			default :
				return null;
		}
	}

	/**
	 * @return the characters a value of the given kind is made of, null when not limited.
	 */
	public static String getAllowedChars(INsTextRegex.RegexType type)
	{
		if (type == null)
			return null;
		switch (type)
		{
			case Integer :
				// The filter allows signs anywhere, and the expression checks their position.
				return DIGITS + "+-";
			case Decimal :
				return DIGITS + "+-.,";
			case Alphabetic :
				return LETTERS + " ";
			case AlphaNumeric :
				return LETTERS + DIGITS + " ";
			// Email, Custom and None filter no characters here.
			default :
				return null;
		}
	}

	/**
	 * Applies the regex settings of the input: the expression of its kind, and the characters it
	 * filters. In Auto mode the characters of the kind are the allowed ones, or, for None and
	 * Custom, the characters given.
	 */
	public static void setRegex(IPvTextRegex ctrl)
	{
		String regex = getRegex(ctrl.getRegexType(), ctrl.getRegexValue());
		// No expression is stored as an empty string, which isMatchingRegex treats as "no
		// expression".
		ctrl.setRegex(regex == null ? "" : regex);

		String chars = ctrl.getAllowedForbiddenChars();
		boolean hasChars = chars != null && !chars.isEmpty();
		INsTextRegex.AllowedForbiddenMode mode = ctrl.getAllowedForbiddenMode();
		// A null mode behaves as Auto.
		if (mode == null)
			mode = INsTextRegex.AllowedForbiddenMode.Auto;
		switch (mode)
		{
			case Allowed :
				// Allowed with no characters gives null for both lists, so nothing is filtered.
				ctrl.setAllowedForbiddenChars(hasChars ? chars : null, null);
				break;
			case Forbidden :
				ctrl.setAllowedForbiddenChars(null, hasChars ? chars : null);
				break;
			default :
				// In Auto the characters of the kind win. The given characters are used only for a
				// kind without its own set.
				String allowed = getAllowedChars(ctrl.getRegexType());
				if (allowed == null && hasChars)
					allowed = chars;
				ctrl.setAllowedForbiddenChars(allowed, null);
				break;
		}
	}

	/**
	 * @param regex an expression, null or empty when none.
	 * @param text a text.
	 * @return true when there is no expression or when the whole text matches it; an invalid
	 *         expression lets every text through.
	 */
	public static boolean isMatchingRegex(String regex, String text)
	{
		// No expression accepts every text, null included.
		if (regex == null || regex.isEmpty())
			return true;
		// A null text never matches an existing expression.
		if (text == null)
			return false;
		try
		{
			// matches() needs the whole text. Example: "12a" fails Integer. The expression is
			// compiled on every call.
			return Pattern.compile(regex).matcher(text).matches();
		}
		catch (PatternSyntaxException e)
		{
			logger.warn("Invalid regular expression '" + regex + "'", e);
			// An invalid expression is logged and then accepted, so a bad setting never blocks
			// input.
			return true;
		}
	}
}
