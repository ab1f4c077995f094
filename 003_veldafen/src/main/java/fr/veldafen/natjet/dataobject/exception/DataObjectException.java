package fr.veldafen.natjet.dataobject.exception;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.exception.ENsException;

/**
 * Exceptions liées au traitement mettant en oeuvre des objets métier.<br>
 *
 */
@NsCopyright
public class DataObjectException extends ENsException {

    /**
     * Construit l'exception avec un message.
     * @param message Message d'information
     */
    public DataObjectException(String message) {
        // Checked exception carrying only a message; callers must catch or declare it.
        super(message);
    }

    /**
     * Encapsulation d'une exception fille
     * @param e Exception fille
     */
    public DataObjectException(Throwable e) {
        // Wraps a lower-level cause so that a failure in data-object handling stays in this
        // checked hierarchy.
        super(e);
    }

    /**
     * Encapsulation d'une exception fille avec précision d'un message.
     * @param message Message d'information
     * @param e exception fille
     */
    public DataObjectException(String message, Throwable e) {
        // Keeps both the context message and the original cause, so the chain reaches the logs.
        super(message, e);
    }

 

}
