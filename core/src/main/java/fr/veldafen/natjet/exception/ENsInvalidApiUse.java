package fr.veldafen.natjet.exception;

import fr.veldafen.copyright.NsCopyright;

/**
 * Utilisation de l'API non conforme à son contrat (appel interdit dans ce contexte, paramètres incohérents).
 */
@NsCopyright
public class ENsInvalidApiUse extends ENsRuntimeException {

	/**
	 * Kept fixed so serialized instances stay readable after recompilation.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Construit l'exception avec un message.
	 * @param message Message d'information
	 */
	public ENsInvalidApiUse(String message) {
		// Unchecked; a catch of ENsRuntimeException also catches it.
		super(message);
	}

	/**
	 * Encapsule une exception fille.
	 * @param cause Exception à l'origine de l'erreur
	 */
	public ENsInvalidApiUse(Throwable cause) {
		super(cause);
	}

	/**
	 * Construit l'exception avec un message et une exception fille.
	 * @param message Message d'information
	 * @param cause Exception à l'origine de l'erreur
	 */
	public ENsInvalidApiUse(String message, Throwable cause) {
		super(message, cause);
	}
}
