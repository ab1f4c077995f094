package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsTextRegex;

/**
 * Implementation side of a text input checked by a regular expression.
 */
@NsCopyright
public interface IPvTextRegex extends INsTextRegex, IPvComponent
{
	/** @return the expression the native input checks, null or empty when none. */
	String getRegex();

	/** @param regexp the expression the native input checks, empty for none. */
	void setRegex(String regexp);

	/**
	 * Sets the characters the native input filters: allowed ones win over forbidden ones; both
	 * null remove the filter.
	 */
	void setAllowedForbiddenChars(String allowed, String forbidden);

	/** Rebuilds the expression and the filter from the regex settings. */
	void regexManagement();
}
