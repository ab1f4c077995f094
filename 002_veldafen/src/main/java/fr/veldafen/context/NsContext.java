package fr.veldafen.context;

import fr.veldafen.copyright.NsCopyright;

/**
 * Context info of the current thread: stored when a request starts being served, reset when it
 * ends.
 */
@NsCopyright
public final class NsContext {

	/**
	 * One value for each thread. A pooled thread keeps its value until it is removed, hence the
	 * reset when a request ends.
	 */
	private static final ThreadLocal<IContextInfo> context = new ThreadLocal<IContextInfo>();

	private NsContext() {
	}

	/**
	 * @param info Context info of the current thread; null resets it
	 */
	public static void storeContext(IContextInfo info) {
		// remove drops the thread's entry instead of keeping it with a null value.
		if (info == null)
			context.remove();
		else
			context.set(info);
	}

	/**
	 * @return The context info of the current thread, null outside a request
	 */
	public static IContextInfo getContext() {
		return context.get();
	}

	/**
	 * Forgets the context info of the current thread.
	 */
	public static void resetContext() {
		context.remove();
	}
}
