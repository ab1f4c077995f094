package fr.veldafen.context;

import java.util.LinkedHashMap;
import java.util.Map;

import fr.veldafen.copyright.NsCopyright;

/**
 * Registry of the context parsers, by the type of object they read. A parser registers itself
 * (see HttpRequestContextParser); the context info of an object is then built by the parser of its
 * class, of a superclass or of an interface it implements.
 */
@NsCopyright
public final class ContextInfoFactory {

	/**
	 * A LinkedHashMap keeps the registration order, which decides the parser chosen when several
	 * registered interfaces match a type.
	 */
	private static final Map<Class<?>, IContextParser> parsers = new LinkedHashMap<Class<?>, IContextParser>();

	private ContextInfoFactory() {
	}

	/**
	 * Registers a parser; it replaces the one already registered for that type.
	 * @param type Type of the objects the parser reads
	 * @param parser The parser
	 */
	public static synchronized void registerParser(Class<?> type, IContextParser parser) {
		// One parser for each type: registering the same type again replaces its parser.
		parsers.put(type, parser);
	}

	/**
	 * @param type Type of an object
	 * @return The parser registered for that type or the nearest of its supertypes, null if none
	 */
	public static synchronized IContextParser getParser(Class<?> type) {
		// The class and its superclasses are tried first, nearest first. An interface is never
		// reached this way.
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			IContextParser parser = parsers.get(c);
			if (parser != null)
				return parser;
		}
		// Only when no class in the chain is registered: the first registered type that type is
		// assignable to wins, in registration order, not the nearest one.
		for (Map.Entry<Class<?>, IContextParser> entry : parsers.entrySet())
			if (entry.getKey().isAssignableFrom(type))
				return entry.getValue();
		return null;
	}

	/**
	 * @param params Object to read
	 * @return Its context info, null when the object is null or no parser reads its type
	 */
	public static IContextInfo getContextInfo(Object params) {
		if (params == null)
			return null;
		IContextParser parser = getParser(params.getClass());
		return parser == null ? null : parser.parse(params);
	}
}
