package fr.veldafen.natjet.exception;

import fr.veldafen.copyright.NsCopyright;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Exception non contrôlée de base du framework.<br>
 * Les méthodes statiques {@link #throwENs(Throwable)} et {@link #throwENsError(Throwable)} tracent
 * l'erreur puis la lèvent ; elles ne rendent jamais la main.
 */
@NsCopyright
public class ENsRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared by both static helpers; each logs at its own level before throwing.
	 */
	private static final Log logger = LogFactory.getLog(ENsRuntimeException.class);

	/**
	 * Construit l'exception avec un message.
	 * @param message Message d'information
	 */
	public ENsRuntimeException(String message) {
		super(message);
	}

	/**
	 * Encapsule une exception fille.
	 * @param cause Exception à l'origine de l'erreur
	 */
	public ENsRuntimeException(Throwable cause) {
		super(cause);
	}

	/**
	 * Construit l'exception avec un message et une exception fille.
	 * @param message Message d'information
	 * @param cause Exception à l'origine de l'erreur
	 */
	public ENsRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Trace l'anomalie (niveau warn) puis la lève.
	 * @param e Anomalie à lever ; une exception contrôlée est encapsulée dans une ENsRuntimeException
	 */
	public static void throwENs(Throwable e) {
		// e must not be null: e.getMessage() would throw a NullPointerException before anything is
		// logged.
		logger.warn(e.getMessage(), e);
		// Always throws; the method returns void only because unchecked may throw itself.
		throw unchecked(e);
	}

	/**
	 * Trace l'erreur grave (niveau error : classe ou méthode introuvable, erreur levée par un appel
	 * réflexif...) puis la lève.
	 * @param e Erreur à lever ; une exception contrôlée est encapsulée dans une ENsRuntimeException
	 */
	public static void throwENsError(Throwable e) {
		// Same as throwENs, but logged at error level.
		logger.error(e.getMessage(), e);
		throw unchecked(e);
	}

	/**
	 * Returns rather than throws so callers write "throw unchecked(e)", which the compiler sees as
	 * leaving the method.
	 */
	private static RuntimeException unchecked(Throwable e) {
		// An Error is rethrown as is, since a RuntimeException cannot carry it without changing
		// its type.
		if (e instanceof Error)
			throw (Error) e;
		// Already unchecked: returned unwrapped, so the caller sees the original type.
		if (e instanceof RuntimeException)
			return (RuntimeException) e;
		// Checked exceptions end here, wrapped with the original as cause.
		return new ENsRuntimeException(e);
	}
}
