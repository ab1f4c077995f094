// Stand-in for the maker's object-persistence library (NatOrb): the checked exception of its sessions.
package fr.natsys.natorb;

/**
 * Failure of a persistence operation (transaction misuse, bad object class...).
 */
public class OrbException extends Exception {

	private static final long serialVersionUID = 1L;

	public OrbException(String message) {
		super(message);
	}

	public OrbException(String message, Throwable cause) {
		super(message, cause);
	}
}
