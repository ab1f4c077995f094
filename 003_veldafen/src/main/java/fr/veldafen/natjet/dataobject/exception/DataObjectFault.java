package fr.veldafen.natjet.dataobject.exception;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.exception.ENsRuntimeException;

/**
 * Erreur de runtime liée à la manipulation d'un objet métier.<br>
 *
 */
@NsCopyright
public class DataObjectFault extends ENsRuntimeException {


    /**
     * Construit l'exception avec la runtime exception instancié par le framework.
     * @param cause Exception élémentaire à l'origine de l'erreur.
     */
    public DataObjectFault(Throwable cause) {
        // Unchecked counterpart of DataObjectException; it wraps a runtime cause thrown by the
        // framework.
        super(cause);
    }

	/**
	 * Construit l'erreur avec un message
     * @param message Message d'erreur
	 */
    public DataObjectFault(String message) {
        // Message-only form, for faults found by this code itself rather than passed up.
        super(message);
    }
    
	/**
	 * Construit l'erreur avec un message et une cause
     * @param message Message d'erreur
     * @param e Exception élementaire à l'origine de l'erreur
	 */
    public DataObjectFault(String message, Throwable e) {
        // Carries both a message and the underlying cause, so the stack trace shows where the
        // error started.
        super(message, e);
    }
}
