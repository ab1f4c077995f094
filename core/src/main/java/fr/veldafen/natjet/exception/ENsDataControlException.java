package fr.veldafen.natjet.exception;

import fr.veldafen.copyright.NsCopyright;

/**
 * Donnée refusée par un contrôle ou un formulaire (valeur absente de la liste, flux d'image
 * illisible, modèle de données incohérent...). L'élément en cause (contrôle, formulaire) peut être
 * joint à l'exception.
 */
@NsCopyright
public class ENsDataControlException extends ENsRuntimeException {

	/**
	 * Kept fixed so serialized instances stay readable after recompilation.
	 */
	private static final long serialVersionUID = 1L;

	/** Contrôle ou formulaire en cause, null s'il n'est pas connu */
	private final transient Object control;

	/**
	 * Construit l'exception avec un message.
	 * @param message Message d'information
	 */
	public ENsDataControlException(String message) {
		// Without an element, getMessage returns the message unchanged.
		this(message, null, null);
	}

	/**
	 * Construit l'exception avec un message et l'élément en cause.
	 * @param message Message d'information
	 * @param control Contrôle ou formulaire en cause
	 */
	public ENsDataControlException(String message, Object control) {
		// Passing a Throwable as second argument selects the (String, Throwable) constructor,
		// being more specific, not this one.
		this(message, control, null);
	}

	/**
	 * Construit l'exception avec un message et une exception fille.
	 * @param message Message d'information
	 * @param cause Exception à l'origine de l'erreur
	 */
	public ENsDataControlException(String message, Throwable cause) {
		this(message, null, cause);
	}

	/**
	 * Construit l'exception avec un message, l'élément en cause et une exception fille.
	 * @param message Message d'information
	 * @param control Contrôle ou formulaire en cause
	 * @param cause Exception à l'origine de l'erreur
	 */
	public ENsDataControlException(String message, Object control, Throwable cause) {
		super(message, cause);
		// Transient: the element is dropped on serialization, so a deserialized exception's
		// message loses its suffix.
		this.control = control;
	}

	/**
	 * Le message est complété par l'élément en cause lorsqu'il est connu.
	 */
	@Override
	public String getMessage() {
		String message = super.getMessage();
		// Also shown by toString and stack traces, which build on getMessage. With a null message
		// and an element, the text starts with "null".
		return control == null ? message : message + " [" + control + "]";
	}
}
