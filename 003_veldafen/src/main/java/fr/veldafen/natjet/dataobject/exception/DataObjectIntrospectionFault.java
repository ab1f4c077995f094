package fr.veldafen.natjet.dataobject.exception;

import fr.veldafen.copyright.NsCopyright;

/**
 * Erreur survenant lors de l'instrospection du modèle des données d'un objet métier.<br>
 *
 */
@NsCopyright
public class DataObjectIntrospectionFault extends DataObjectFault {

    /**
     * Construit l'exception avec la runtime exception instanciée par le framework.
     * @param cause Exception élémentaire à l'origine de l'erreur.
     */
    public DataObjectIntrospectionFault(Throwable cause) {
        // A DataObjectFault, so code that catches DataObjectFault also catches introspection
        // failures.
        super(cause);
    }
  
	/**
	 * Construit l'erreur avec un message et une cause
     * @param msg Message d'information
     * @param cause Exception à l'origine de l'erreur
	 */
    public DataObjectIntrospectionFault(String msg, Throwable cause) {
        // Use this form when a reflection error has to be reported with context.
        super(msg, cause);
    }

	/**
	 * Construit l'erreur avec un message
     * @param msg Message d'information
	 */
    public DataObjectIntrospectionFault(String msg) {
        // Message-only form, for a model inconsistency found without an underlying exception.
        super(msg);
    }
}
