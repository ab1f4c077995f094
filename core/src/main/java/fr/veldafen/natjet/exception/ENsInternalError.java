package fr.veldafen.natjet.exception;

import fr.veldafen.copyright.NsCopyright;

/**
 * Erreur interne du framework : état incohérent, ressource ou définition introuvable, appel réflexif en échec.
 */
@NsCopyright
public class ENsInternalError extends ENsRuntimeException {

	/**
	 * Kept fixed so serialized instances stay readable after recompilation.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Construit l'exception avec un message.
	 * @param message Message d'information
	 */
	public ENsInternalError(String message) {
		// Despite its name, a RuntimeException, not a java.lang.Error: catch (Error) misses it,
		// and unchecked returns it as is.
		super(message);
	}

	/**
	 * Encapsule une exception fille.
	 * @param cause Exception à l'origine de l'erreur
	 */
	public ENsInternalError(Throwable cause) {
		super(cause);
	}

	/**
	 * Construit l'exception avec un message et une exception fille.
	 * @param message Message d'information
	 * @param cause Exception à l'origine de l'erreur
	 */
	public ENsInternalError(String message, Throwable cause) {
		super(message, cause);
	}
}
