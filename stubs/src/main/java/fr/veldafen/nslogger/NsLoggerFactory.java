// Stand-in for the maker's logging library: the factory of loggers over commons-logging.
package fr.veldafen.nslogger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Gives the loggers of the maker's libraries, written over commons-logging. The context of a
 * thread is shared by all loggers.
 */
public final class NsLoggerFactory {

	/** Context text of each thread, shared by every logger */
	private static final ThreadLocal<String> threadContext = new ThreadLocal<String>();

	private NsLoggerFactory() {
	}

	/**
	 * @param clazz Class whose name names the logger
	 * @return A logger writing to the commons-logging log of that class
	 */
	public static INsLogger getLogger(Class<?> clazz) {
		return new CommonsLogger(LogFactory.getLog(clazz));
	}

	private static final class CommonsLogger implements INsLogger {

		private final Log log;

		CommonsLogger(Log log) {
			this.log = log;
		}

		/** Prefixes the thread context and appends the detail object, if any. */
		private static String format(String message, Object detail) {
			StringBuilder sb = new StringBuilder();
			String ctx = threadContext.get();
			if (ctx != null)
				sb.append('[').append(ctx).append("] ");
			sb.append(message);
			if (detail != null)
				sb.append(" : ").append(detail);
			return sb.toString();
		}

		public boolean isTraceEnabled() {
			return log.isTraceEnabled();
		}

		public void trace(String message) {
			trace(message, null);
		}

		public void trace(String message, Object detail) {
			if (log.isTraceEnabled())
				log.trace(format(message, detail));
		}

		public void info(String message) {
			log.info(format(message, null));
		}

		public void fatal(String message) {
			log.fatal(format(message, null));
		}

		public void initThreadContext(Object context) {
			if (context == null)
				threadContext.remove();
			else
				threadContext.set(context.toString());
		}

		public void clearThreadContext() {
			threadContext.remove();
		}
	}
}
