package fr.veldafen.context;

import fr.veldafen.copyright.NsCopyright;

/**
 * Builds the context info of an object of the type the parser is registered for in
 * {@link ContextInfoFactory}.
 */
@NsCopyright
public interface IContextParser {

	/**
	 * @param params Object to read (an HTTP request...)
	 * @return Its context info
	 */
	IContextInfo parse(Object params);
}
