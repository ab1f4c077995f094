package fr.veldafen.natjet.exception;

import fr.veldafen.copyright.NsCopyright;

/**
 * Ressource du framework (feuille de style, image, fichier de configuration) impossible à charger.
 */
@NsCopyright
public class ENsResourceException extends ENsRuntimeException {

	/**
	 * Kept fixed so serialized instances stay readable after recompilation.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Construit l'exception avec un message.
	 * @param message Message d'information
	 */
	public ENsResourceException(String message) {
		// Unchecked; a catch of ENsRuntimeException also catches it, with the load failure kept as
		// cause when given.
		super(message);
	}

	/**
	 * Encapsule une exception fille.
	 * @param cause Exception à l'origine de l'erreur
	 */
	public ENsResourceException(Throwable cause) {
		super(cause);
	}

	/**
	 * Construit l'exception avec un message et une exception fille.
	 * @param message Message d'information
	 * @param cause Exception à l'origine de l'erreur
	 */
	public ENsResourceException(String message, Throwable cause) {
		super(message, cause);
	}
}
