package fr.veldafen.natjet.dataobject.exception;

import fr.veldafen.copyright.NsCopyright;

/**
 * Erreur levée lorsque l'on tente de demander un persitance d'o d'un type d'objet métier dans un mode de persistance non supporté.<br>
 *
 */
@NsCopyright
public class DataObjectBadPersistenceModeFault extends DataObjectFault {

    /**
     * Construit l'exception avec une cause fille
     * @param cause Exception fille
     */
    public DataObjectBadPersistenceModeFault(Throwable cause) {
        // Wraps a lower-level cause as an unchecked fault, so callers do not have to declare it.
        super(cause);
    }

    /**
     * Construit l'exception avec un message d'information
     * @param message Message d'information
     */
    public DataObjectBadPersistenceModeFault(String message) {
        // Message-only form, with no cause attached, for when the mode check fails directly.
        super(message);
    }
}
