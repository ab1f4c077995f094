package fr.veldafen.context.impl;

import java.io.Serializable;

import fr.veldafen.context.IContextInfo;
import fr.veldafen.copyright.NsCopyright;

/**
 * Context info holding the global and user contexts that a parser sets.
 */
@NsCopyright
public class DefaultContextInfo implements IContextInfo, Serializable {

	private static final long serialVersionUID = 1L;

	private String globalContext = null;
	private String userContext = null;

	public String getGlobalContext() {
		return globalContext;
	}

	public void setGlobalContext(String globalContext) {
		this.globalContext = globalContext;
	}

	public String getUserContext() {
		return userContext;
	}

	public void setUserContext(String userContext) {
		this.userContext = userContext;
	}

	/**
	 * @return "global/user", the text that prefixes the log messages of the thread
	 */
	@Override
	public String toString() {
		// A part that is not set prints as "null". For example, global "S1" with no user context
		// gives "S1/null".
		return getGlobalContext() + "/" + getUserContext();
	}
}
