package fr.veldafen.natjet.exception;

import fr.veldafen.copyright.NsCopyright;

/**
 * Exception contrôlée de base du framework : les traitements qui la lèvent doivent la déclarer.
 */
@NsCopyright
public class ENsException extends Exception {

	/**
	 * Kept fixed so serialized instances stay readable after recompilation.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Construit l'exception avec un message.
	 * @param message Message d'information
	 */
	public ENsException(String message) {
		// Checked, and not a subclass of ENsRuntimeException; throwENs and throwENsError wrap it
		// in an ENsRuntimeException.
		super(message);
	}

	/**
	 * Encapsule une exception fille.
	 * @param cause Exception à l'origine de l'erreur
	 */
	public ENsException(Throwable cause) {
		super(cause);
	}

	/**
	 * Construit l'exception avec un message et une exception fille.
	 * @param message Message d'information
	 * @param cause Exception à l'origine de l'erreur
	 */
	public ENsException(String message, Throwable cause) {
		super(message, cause);
	}
}
