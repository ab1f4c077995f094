package fr.veldafen.natjet.dataobject.exception;

import fr.veldafen.copyright.NsCopyright;

/**
 * Exception lancée lorsq'une tentative de récupération d'objet métier par un identifiant technique remonte aucun objet correspondant.<br>
 *
 */
@NsCopyright
public class DataObjectIdNotFoundException extends DataObjectException {

    /**
     * Construit l'exception avec un message.
     * @param message Message
     */
    public DataObjectIdNotFoundException(String message) {
        // Checked exception: a lookup by technical id that finds nothing must be handled by the
        // caller.
        super(message);
    }

}
