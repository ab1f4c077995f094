// Stand-in for the maker's object-persistence library (NatOrb): the per-thread session holder, also declared as the Spring bean "natorb".
package fr.natsys.natorb.utils;

import fr.natsys.natorb.NatOrbSession;
import fr.natsys.natorb.OrbException;

/**
 * Holds the persistence session of the current thread: opened on the first
 * {@link #getSession()}, closed by {@link #closeSession(String)} (the servlet closes it after each
 * request). An instance declared as the Spring bean "natorb" tells the web container that the
 * application uses NatOrb.
 */
public class NatOrbUtil {

	/** Name of the sessions opened by {@link #getSession()} */
	public static final String DEFAULT_SESSION_NAME = "natorb";

	private static final ThreadLocal<NatOrbSession> currentSession = new ThreadLocal<NatOrbSession>();

	/**
	 * @return The session of the current thread, opened if there is none
	 */
	public static NatOrbSession getSession() {
		NatOrbSession session = currentSession.get();
		if (session == null || !session.isOpen()) {
			session = new NatOrbSession(DEFAULT_SESSION_NAME);
			currentSession.set(session);
		}
		return session;
	}

	/**
	 * @return true when the current thread has an open session
	 */
	public static boolean inSession() {
		NatOrbSession session = currentSession.get();
		return session != null && session.isOpen();
	}

	/**
	 * @return The name of the session of the current thread, null if there is none
	 */
	public static String getCurrentSessionName() {
		return inSession() ? currentSession.get().getName() : null;
	}

	/**
	 * Closes the session of the current thread when it has that name.
	 * @param name Name of the session, null does nothing
	 */
	public static void closeSession(String name) {
		NatOrbSession session = currentSession.get();
		if (name != null && session != null && name.equals(session.getName())) {
			session.close();
			currentSession.remove();
		}
	}

	/**
	 * Starts a transaction in the session of the current thread.
	 * @throws OrbException when a transaction is already running
	 */
	public static void beginTransaction() throws OrbException {
		getSession().beginTransaction();
	}

	/**
	 * Keeps the changes of the transaction of the current thread.
	 * @throws OrbException when no transaction is running
	 */
	public static void commitTransaction() throws OrbException {
		getSession().commit();
	}

	/**
	 * Undoes the changes of the transaction of the current thread, if any.
	 */
	public static void rollbackTransaction() {
		if (inSession())
			currentSession.get().rollback();
	}
}
