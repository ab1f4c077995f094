package fr.veldafen.context;

import fr.veldafen.copyright.NsCopyright;

/**
 * Context of the work being done by a thread: a global context (for an HTTP request, the session)
 * and a user context (for an HTTP request, the client address).
 */
@NsCopyright
public interface IContextInfo {

	/**
	 * @return The global context, null if unknown
	 */
	String getGlobalContext();

	/**
	 * @return The user context, null if unknown
	 */
	String getUserContext();
}
