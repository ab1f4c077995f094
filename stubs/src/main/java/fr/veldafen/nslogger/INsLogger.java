// Stand-in for the maker's logging library: the logger interface.
package fr.veldafen.nslogger;

/**
 * Logger of the maker's libraries. A message may carry a detail object (a request, a bean...)
 * appended to it, and the messages of a thread are prefixed with the context stored for that
 * thread by {@link #initThreadContext(Object)}.
 */
public interface INsLogger {

	boolean isTraceEnabled();

	void trace(String message);

	void trace(String message, Object detail);

	void info(String message);

	void fatal(String message);

	/**
	 * Stores the context of the current thread (for instance the context info of the request being
	 * served); its text prefixes every message logged by this thread until
	 * {@link #clearThreadContext()}.
	 * @param context Context of the thread, null to clear it
	 */
	void initThreadContext(Object context);

	/**
	 * Forgets the context of the current thread.
	 */
	void clearThreadContext();
}
