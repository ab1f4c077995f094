// Stand-in for the maker's configuration library: settings read by key, and the servlet context of the web application.
package fr.veldafen.nsconfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.servlet.ServletContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Settings of the application, read by key with a default value. A key is looked up, in this
 * order, in the system properties, the init parameters of the servlet context and the class-path
 * file {@value #SETTINGS_RESOURCE}. The servlet context is the one set at start (the web
 * container servlet gives it when it asks for its first Spring bean).
 */
public class NsConfigBasic {

	/** Class-path file of settings, optional */
	public static final String SETTINGS_RESOURCE = "nsconfig.properties";

	/** Key of the development mode setting (true / false, false by default) */
	public static final String DEVELOPPEMENT_MODE = "nsconfig.developpementMode";

	private static final Log logger = LogFactory.getLog(NsConfigBasic.class);

	private static volatile ServletContext servletContext = null;

	private static Properties settings = null;

	protected NsConfigBasic() {
	}

	/**
	 * Sets the servlet context of the web application; a null context is ignored.
	 * @param context Servlet context
	 */
	public static void setServletContext(ServletContext context) {
		if (context != null)
			servletContext = context;
	}

	/**
	 * @return The servlet context set at start, null outside a web application
	 */
	public static ServletContext getServletContext() {
		return servletContext;
	}

	/**
	 * @param key Key of the setting
	 * @param defaultValue Value given when the key is not set
	 * @return The value of the setting
	 */
	public static String getSetting(String key, String defaultValue) {
		String value = System.getProperty(key);
		if (value == null && getServletContext() != null)
			value = getServletContext().getInitParameter(key);
		if (value == null)
			value = loadSettings().getProperty(key);
		return value == null ? defaultValue : value.trim();
	}

	/**
	 * @param key Key of the setting
	 * @param defaultValue Value given when the key is not set
	 * @return The value of the setting read as a boolean ("true", any case)
	 */
	public static boolean getBooleanSetting(String key, boolean defaultValue) {
		String value = getSetting(key, null);
		return value == null ? defaultValue : Boolean.parseBoolean(value);
	}

	/**
	 * @return true when the development mode is on (setting {@value #DEVELOPPEMENT_MODE})
	 */
	public static boolean isDeveloppementModeEnabled() {
		return getBooleanSetting(DEVELOPPEMENT_MODE, false);
	}

	private static synchronized Properties loadSettings() {
		if (settings == null) {
			Properties props = new Properties();
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			if (loader == null)
				loader = NsConfigBasic.class.getClassLoader();
			InputStream in = loader.getResourceAsStream(SETTINGS_RESOURCE);
			if (in != null) {
				try {
					props.load(in);
				} catch (IOException e) {
					logger.warn("Unable to read " + SETTINGS_RESOURCE, e);
				} finally {
					try {
						in.close();
					} catch (IOException e) {
						// nothing more to do
					}
				}
			}
			settings = props;
		}
		return settings;
	}
}
