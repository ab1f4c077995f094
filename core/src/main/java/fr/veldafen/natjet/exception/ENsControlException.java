package fr.veldafen.natjet.exception;

import fr.veldafen.copyright.NsCopyright;

/**
 * Opération refusée par un contrôle dans son état courant.
 */
@NsCopyright
public class ENsControlException extends ENsRuntimeException {

	/**
	 * Kept fixed so serialized instances stay readable after recompilation; change it only when
	 * the serial form changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Construit l'exception avec un message.
	 * @param message Message d'information
	 */
	public ENsControlException(String message) {
		// Unchecked through ENsRuntimeException, so methods throwing it need not declare it.
		super(message);
	}

	/**
	 * Encapsule une exception fille.
	 * @param cause Exception à l'origine de l'erreur
	 */
	public ENsControlException(Throwable cause) {
		super(cause);
	}

	/**
	 * Construit l'exception avec un message et une exception fille.
	 * @param message Message d'information
	 * @param cause Exception à l'origine de l'erreur
	 */
	public ENsControlException(String message, Throwable cause) {
		super(message, cause);
	}
}
