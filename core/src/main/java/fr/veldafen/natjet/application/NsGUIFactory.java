package fr.veldafen.natjet.application;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.exception.ENsInternalError;
import fr.veldafen.natjetinternal.application.IPvGUIFactory;
import fr.veldafen.natjetinternal.application.PvConfigEntry;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Access to the graphic factory of the implementation: the one {@link IPvGUIFactory} is made at
 * the first call, by reflection from the name of its class, and kept for the whole application.
 */
@NsCopyright
public final class NsGUIFactory {

	private static final Log logger = LogFactory.getLog(NsGUIFactory.class);

	/** Class of the graphic factory of the web implementation */
	public static final String DefaultFactoryClassName = "fr.veldafen.natjetinternal.echo2impl.E2GUIFactory";

	/**
	 * Kinds of implementation of the graphic factory.
	 */
	public static enum NsImplementationMode {
		/** First generation of the web implementation (no default style sheet) */
		GuiEcho2,
		/** Web implementation with its default style sheet */
		GuiEcho3
	}

	/** Kind of each known factory class */
	private static final Map<String, NsImplementationMode> implementationModes = new HashMap<String, NsImplementationMode>();
	static {
		// The default factory is Echo3. getMyGUIMode also gives GuiEcho3 for any class name
		// missing from this map.
		implementationModes.put(DefaultFactoryClassName, NsImplementationMode.GuiEcho3);
	}

	private static IPvGUIFactory factory = null;
	private static String factoryClassName = DefaultFactoryClassName;
	private static boolean guiBuilderMode = false;

	private NsGUIFactory() {
	}

	/**
	 * @return The graphic factory, made at the first call with the style sheets named by the setting
	 *         {@code natjet.UsageSettings.StyleSheets}
	 * @throws ENsInternalError when the factory class cannot be loaded
	 */
	public static synchronized IPvGUIFactory getMyGuifactory() {
		// The method is synchronized, so only one factory is ever made until terminate is called.
		if (factory == null) {
			try {
				Class<?> factoryClass;
				try {
					// The class is looked up with its own class loader first, and initialized when
					// loaded.
					factoryClass = Class.forName(factoryClassName, true, NsGUIFactory.class.getClassLoader());
				} catch (ClassNotFoundException e) {
					// The implementation may sit in the class loader of the web application only
					factoryClass = Class.forName(factoryClassName, true, Thread.currentThread().getContextClassLoader());
				}
				// The class needs a no-argument constructor that can be reached. Any failure,
				// including a class that does not implement IPvGUIFactory or a second
				// ClassNotFoundException, ends as ENsInternalError naming the class.
				factory = (IPvGUIFactory) factoryClass.getDeclaredConstructor().newInstance();
				String styleSheets = PvConfigEntry.UsageSettings.StyleSheets.getStringValue();
				// An empty setting gives no style sheets to the factory. The split drops the
				// spaces around commas: "a.css , b.css" gives ["a.css", "b.css"].
				if (styleSheets.length() != 0)
					factory.setStyleSheets(Arrays.asList(styleSheets.split("\\s*,\\s*")));
				logger.debug("Graphic factory " + factoryClassName + " created");
			} catch (Exception e) {
				throw new ENsInternalError("Unable to create the graphic factory " + factoryClassName, e);
			}
		}
		return factory;
	}

	/** @return Kind of implementation of the factory */
	public static NsImplementationMode getMyGUIMode() {
		NsImplementationMode mode = implementationModes.get(factoryClassName);
		return mode == null ? NsImplementationMode.GuiEcho3 : mode;
	}

	/** @return true when the forms are shown by the graphic builder */
	public static boolean isGUIBuilderMode() {
		return guiBuilderMode;
	}

	/**
	 * Releases the factory; the next call of {@link #getMyGuifactory()} makes a new one.
	 */
	public static synchronized void terminate() {
		if (factory != null) {
			// The factory is terminated before it is dropped, and only if one was made, so calling
			// terminate twice does nothing the second time.
			factory.terminate();
			factory = null;
		}
	}
}
