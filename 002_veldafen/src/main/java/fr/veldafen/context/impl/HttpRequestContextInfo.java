package fr.veldafen.context.impl;

/**
 * HTTP Request context info
 */
public class HttpRequestContextInfo extends DefaultContextInfo
{
	private static final String defaultUserContext = "000.000.000.000";

	/**
	 * Gets the user context (defaults to 000.000.000.000)
	 *
	 * @return the user context (ne pas null)
	 */
	@Override
	public String getUserContext()
	{
		String ctx = super.getUserContext();

		// An empty string counts as absent, the same as null, so callers always get a non-empty
		// value.
		if ((ctx != null)&&(!ctx.isEmpty()))
			return ctx;

		return defaultUserContext;
	}

}
