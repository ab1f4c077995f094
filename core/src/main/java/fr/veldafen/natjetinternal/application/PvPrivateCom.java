package fr.veldafen.natjetinternal.application;

import fr.veldafen.copyright.NsCopyright;

/**
 * Reading of the answers given through {@link IPvPrivateCom}.
 */
@NsCopyright
public final class PvPrivateCom {

	private PvPrivateCom() {
	}

	/**
	 * @param com Object asked
	 * @param question Code of the question
	 * @return The answer, null when the object is null or does not know the question
	 */
	public static Object answer(IPvPrivateCom com, String question) {
		return com == null ? null : com.privateAnswer(question);
	}

	/**
	 * @param com Object asked
	 * @param question Code of the question
	 * @param defaultValue Value when there is no answer
	 * @return The answer read as a boolean (a Boolean, or its text form)
	 */
	public static boolean answerBoolean(IPvPrivateCom com, String question, boolean defaultValue) {
		Object answer = answer(com, question);
		if (answer instanceof Boolean)
			return (Boolean) answer;
		if (answer != null)
			return Boolean.parseBoolean(answer.toString().trim());
		return defaultValue;
	}
}
