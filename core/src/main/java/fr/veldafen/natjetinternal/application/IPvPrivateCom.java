package fr.veldafen.natjetinternal.application;

import fr.veldafen.copyright.NsCopyright;

/**
 * Private channel between the framework parts: an object that implements it answers questions
 * named by a short code (e.g. "BBI": is the component fed by a bean list).
 */
@NsCopyright
public interface IPvPrivateCom {

	/**
	 * @param question Code of the question
	 * @return The answer, null when the question is unknown to the object
	 */
	Object privateAnswer(String question);
}
