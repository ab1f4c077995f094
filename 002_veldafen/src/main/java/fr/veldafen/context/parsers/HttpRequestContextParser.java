/*
 * Turns a servlet request into context info, using the session id as the global context and the
 * remote address as the user context. A static block registers one instance for HttpServletRequest
 * as soon as the class loads.
 */
package fr.veldafen.context.parsers;

import fr.veldafen.context.ContextInfoFactory;
import fr.veldafen.context.IContextInfo;
import fr.veldafen.context.IContextParser;
import fr.veldafen.context.impl.HttpRequestContextInfo;

import javax.servlet.http.HttpServletRequest;

/**
 * HTTP Request Context Parser.
 * if HttpRequestContextParser.class is loaded, it registers itself as context parser for HttpServletRequest
 */
public class HttpRequestContextParser implements IContextParser
{
	static
	{
		ContextInfoFactory.registerParser(HttpServletRequest.class,
				new HttpRequestContextParser());
	}

	@Override
	public IContextInfo parse(Object params)
	{
		HttpServletRequest request = (HttpServletRequest) params;
		HttpRequestContextInfo info = new HttpRequestContextInfo();
		// getSession() with no argument creates a session if none exists, so a session id is
		// always there to store.
		info.setGlobalContext(request.getSession().getId());
		info.setUserContext(request.getRemoteAddr());

		return info;
	}

}
