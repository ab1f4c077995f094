package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.text.TextComponent;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Text field of the natjet implementation. The text typed by the user is filtered as the browser
 * would do it: characters not allowed (or forbidden) are dropped, the text is cut at the maximum
 * length, and a text not matching the regular expression is refused. The field may hide its text
 * (password mode) and move the focus on when full (automatic tab).
 */
@NsCopyright
public class NSTextField extends TextComponent implements PositionAble, AriaAble
{
	private static final long serialVersionUID = 1L;

	/** Character filter state: none. */
	public static final int CHARS_NONE = 0;
	/** Character filter state: only the given characters may be typed. */
	public static final int CHARS_ALLOWED = 1;
	/** Character filter state: the given characters may not be typed. */
	public static final int CHARS_FORBIDDEN = 2;

	public static final String PROPERTY_MAXIMUM_LENGTH = "maximumLength";
	public static final String PROPERTY_PASSWORD_MODE = "passwordMode";
	public static final String PROPERTY_REGEX = "regex";
	public static final String PROPERTY_AUTOMATIC_TAB = "automaticTab";

	/**
	 * This is never null, since the setter stores null as empty.
	 */
	private String filterChars = "";
	private int filterState = CHARS_NONE;

	public NSTextField()
	{
		set(PROPERTY_MAXIMUM_LENGTH, -1);
	}

	/** Maximum number of characters the user may type, -1 for no limit. */
	public int getMaximumLength()
	{
		return (Integer) get(PROPERTY_MAXIMUM_LENGTH);
	}

	public void setMaximumLength(int maximumLength)
	{
		set(PROPERTY_MAXIMUM_LENGTH, maximumLength < 0 ? -1 : maximumLength);
	}

	public void setPasswordMode(boolean passwordMode)
	{
		set(PROPERTY_PASSWORD_MODE, passwordMode);
	}

	/** Regular expression the text typed must match (null or empty: any text). */
	public String getRegex()
	{
		return (String) get(PROPERTY_REGEX);
	}

	public void setRegex(String regex)
	{
		set(PROPERTY_REGEX, regex);
	}

	/**
	 * @param chars
	 *            the characters.
	 * @param state
	 *            CHARS_ALLOWED: only they may be typed; CHARS_FORBIDDEN: they may not be typed.
	 */
	public void setAllowedForbiddenChars(String chars, int state)
	{
		// Null is stored as empty. With CHARS_ALLOWED that lets no character through.
		filterChars = chars == null ? "" : chars;
		setAllowedForbiddenState(state);
	}

	public String getAllowedForbiddenChars()
	{
		return filterChars;
	}

	public void setAllowedForbiddenState(int state)
	{
		// Only the states 0 to 2 (none, allowed, forbidden) are accepted.
		if (state < CHARS_NONE || state > CHARS_FORBIDDEN)
		{
			throw new IllegalArgumentException("Invalid character filter state: " + state);
		}
		filterState = state;
	}

	/** True: the focus moves to the next field once the maximum length is reached. */
	public boolean isAutomaticTab()
	{
		return Boolean.TRUE.equals(get(PROPERTY_AUTOMATIC_TAB));
	}

	public void setAutomaticTab(boolean automaticTab)
	{
		set(PROPERTY_AUTOMATIC_TAB, automaticTab);
	}

	/** Drops the characters the filter refuses and cuts the text at the maximum length. */
	@Override
	protected String filterUserText(String text)
	{
		// Characters are dropped before the text is cut, so the length counts only kept
		// characters. With a maximum of 3 and digits allowed, "1a2b34" becomes "1234" and then
		// "123".
		String filtered = super.filterUserText(text);
		if (filterState != CHARS_NONE)
		{
			StringBuilder kept = new StringBuilder(filtered.length());
			for (char c : filtered.toCharArray())
			{
				boolean listed = filterChars.indexOf(c) >= 0;
				// Listed characters are kept when allowed, and unlisted ones when forbidden.
				if (listed == (filterState == CHARS_ALLOWED))
				{
					kept.append(c);
				}
			}
			filtered = kept.toString();
		}
		int maximumLength = getMaximumLength();
		if (maximumLength >= 0 && filtered.length() > maximumLength)
		{
			filtered = filtered.substring(0, maximumLength);
		}
		return filtered;
	}

	/** A text typed by the user that does not match the regular expression is refused. */
	@Override
	public boolean processInput(String inputName, Object inputValue)
	{
		if (("text".equals(inputName) || "enter".equals(inputName)) && inputValue != null)
		{
			// The regular expression is tested on the filtered text, not the raw input.
			String text = filterUserText(inputValue.toString());
			String regex = getRegex();
			// An empty text is always accepted, so the field can be cleared.
			if (text.length() != 0 && regex != null && regex.length() != 0)
			{
				try
				{
					// The whole text must match: "[0-9]+" refuses "12a". The pattern is compiled
					// again on each input.
					if (!Pattern.matches(regex, text))
					{
						return false;
					}
				}
				catch (PatternSyntaxException e)
				{
					// A regular expression that does not compile refuses every non-empty text.
					return false;
				}
			}
		}
		return super.processInput(inputName, inputValue);
	}
}
