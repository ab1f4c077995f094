package fr.veldafen.natjet.echo2.webcontainer;

import fr.veldafen.context.NsContext;
import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.ApplicationInstance;
import fr.veldafen.nslogger.NsLoggerFactory;

/**
 * Clears what the web container keeps for the current thread, so that a pooled thread keeps
 * nothing of an application that is destroyed.
 */
@NsCopyright
public final class NsThreadUtil
{
	private NsThreadUtil()
	{
	}

	/**
	 * Only the calling thread is touched: its context, its active application instance and its
	 * logger thread context.
	 */
	public static void cleanThreadLocals()
	{
		NsContext.resetContext();
		ApplicationInstance.setActive(null);
		NsLoggerFactory.getLogger(NsThreadUtil.class).clearThreadContext();
	}
}
