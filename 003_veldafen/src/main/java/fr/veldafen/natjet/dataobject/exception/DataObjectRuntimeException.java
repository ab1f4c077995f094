package fr.veldafen.natjet.dataobject.exception;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.exception.ENsRuntimeException;

/**
 * Signale une exception de runtime lors des traitements de personnalisation des objets métier.<br/>
 *
 */
@NsCopyright
public class DataObjectRuntimeException extends ENsRuntimeException {

    /**
     * Construit l'exception avec ue runtime exception comme cause originale.
     * @param cause Incident à l'origine du problème
     */
    public DataObjectRuntimeException(Throwable cause) {
        // Extends ENsRuntimeException directly, not DataObjectFault, so a catch of DataObjectFault
        // does not catch it.
        super(cause);
    }

    /**
     * Construit l'exception avec ue runtime exception comme cause originale et un message d'information proprésentant sur l'exception.
     * @param message Message d'information
     * @param cause Incident à l'origine du problème
     */
    public DataObjectRuntimeException(String message, Throwable cause) {
        // Keeps the customization context in the message and the original incident as the cause.
        super(message, cause);
    }

    /**
     * Construit l'exception avec un message d'information.
     * @param message Message d'information
     */
    public DataObjectRuntimeException(String message) {
        // Message-only form, with no underlying cause.
        super(message);
    }
}
