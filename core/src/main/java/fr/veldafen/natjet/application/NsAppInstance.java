package fr.veldafen.natjet.application;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsFocusIndexable;
import fr.veldafen.natjet.event.INsFireableListener;
import fr.veldafen.natjet.event.NsUploadEvent;
import fr.veldafen.natjet.exception.ENsInternalError;
import fr.veldafen.natjet.util.NsUploadFileDetails;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjet.window.NsLayoutContainer;
import fr.veldafen.natjet.window.NsMainLayout;
import fr.veldafen.natjet.window.NsRootLayout;
import fr.veldafen.natjetinternal.application.IPvAppInstance;
import fr.veldafen.natjetinternal.application.PvAppInstance;
import fr.veldafen.natjetinternal.application.PvConfigEntry;

import java.io.Serializable;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Application instance: one per user session. An application subclasses it (a Spring bean of
 * scope prototype named "applicationInstance"), and builds its first forms in {@link #initApp()},
 * called when the session starts. The instance keeps its implementation (made by the graphic
 * factory), its data, its main window, and gives access to the client.
 */
@NsCopyright
public abstract class NsAppInstance implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final Log logger = LogFactory.getLog(NsAppInstance.class);

	/** Browsers recognized through the client properties */
	public static enum BrowserValue {
		BROWSER_CHROME, BROWSER_INTERNET_EXPLORER, BROWSER_KONQUEROR, BROWSER_MOZILLA,
		BROWSER_MOZILLA_FIREFOX, BROWSER_OPERA, BROWSER_SAFARI, BROWSER_OTHER
	}

	/** Engines of browser recognized through the client properties */
	public static enum EngineValue {
		ENGINE_GECKO, ENGINE_KHTML, ENGINE_MSHTML, ENGINE_PRESTO, ENGINE_WEBKIT, ENGINE_OTHER
	}

	/** Properties given by the client */
	public static enum ClientProperty {
		BROWSER_CLIENT_HEIGHT, BROWSER_CLIENT_WIDTH, BROWSER_VERSION_MAJOR, BROWSER_VERSION_MINOR,
		ENGINE_VERSION_MAJOR, ENGINE_VERSION_MINOR, LOCALES, NAVIGATOR_APP_CODE_NAME, NAVIGATOR_APP_NAME,
		NAVIGATOR_APP_VERSION, NAVIGATOR_COOKIE_ENABLED, NAVIGATOR_JAVA_ENABLED, NAVIGATOR_LANGUAGE,
		NAVIGATOR_PLATFORM, NAVIGATOR_USER_AGENT, REMOTE_HOST, SCREEN_COLOR_DEPTH, SCREEN_HEIGHT,
		SCREEN_WIDTH, UTC_OFFSET
	}

	private IPvAppInstance factoryAppInstance = null;
	/**
	 * Made in the constructor and final, so getPrivateAppInstance never returns null.
	 */
	private final PvAppInstance privateAppInstance;
	private NsMainLayout mainWindow = null;
	private boolean imagesTransparency = false;

	public NsAppInstance() {
		// Built with the instance itself, before the constructor of the subclass runs.
		privateAppInstance = new PvAppInstance(this);
	}

	/**
	 * Builds the first forms of the application; called once, when the session starts, while
	 * the events are held (they are delivered when it returns).
	 */
	public abstract void initApp();

	/**
	 * @return The implementation of this instance, made by the graphic factory at the first call
	 */
	public synchronized IPvAppInstance getFactoryAppInstance() {
		// Made lazily by the graphic factory. The method is synchronized so that concurrent
		// requests of one session get the same implementation.
		if (factoryAppInstance == null)
			factoryAppInstance = NsGUIFactory.getMyGuifactory().createAppInstance(this);
		return factoryAppInstance;
	}

	/** @return Private state of this instance */
	public PvAppInstance getPrivateAppInstance() {
		return privateAppInstance;
	}

	/**
	 * @return The application instance of the request being served, null outside a request
	 */
	public static NsAppInstance getActive() {
		// Asking the graphic factory creates it if it does not exist yet.
		return NsGUIFactory.getMyGuifactory().getActiveDelegateAppInstance();
	}

	/**
	 * @return The implementation of the active application instance, null outside a request
	 */
	public static IPvAppInstance getActiveFactoryAppInstance() {
		NsAppInstance app = getActive();
		return app == null ? null : app.getFactoryAppInstance();
	}

	/**
	 * Used where there must be a session. Outside a request it throws ENsInternalError, whereas
	 * getData returns null there.
	 */
	private static NsAppInstance getActiveChecked() {
		NsAppInstance app = getActive();
		if (app == null)
			throw new ENsInternalError("No active application instance");
		return app;
	}

	/**
	 * @param key Key of the data
	 * @return Data of the active instance stored under the key, null if none or outside a request
	 */
	public static Object getData(String key) {
		NsAppInstance app = getActive();
		return app == null ? null : app.getPrivateAppInstance().getData(key);
	}

	/**
	 * @param key Key of the data
	 * @param value Data of the active instance, null to remove it
	 */
	public static void setData(String key, Object value) {
		// Unlike getData, this throws outside a request.
		getActiveChecked().getPrivateAppInstance().setData(key, value);
	}

	/** @return The main layout of the application, null before one is given */
	public NsMainLayout getMainWindow() {
		return mainWindow;
	}

	/**
	 * Makes a layout the main layout of the application. A layout not displayed yet is displayed
	 * in the root window; the previous main layout, still displayed, is closed.
	 * @param layout New main layout
	 */
	public void setMainWindow(NsMainLayout layout) {
		// Giving the same layout again does nothing, so it is neither displayed nor closed twice.
		NsMainLayout old = mainWindow;
		if (old == layout)
			return;
		// The field changes before the display, so code run while displaying gets the new layout
		// from getMainWindow.
		mainWindow = layout;
		// A layout that is already loaded is kept where it is. A null layout only closes the old
		// one, which leaves no main layout.
		if (layout != null && !layout.isLoaded()) {
			NsLayoutContainer root = NsRootLayout.getRootWindow().getLayoutContainer();
			root.internalDisplayForm(layout, null, null);
		}
		// The new layout is displayed before the old one is closed. An old layout that is no
		// longer loaded is left alone.
		if (old != null && old.isLoaded())
			old.internalForceCloseForm(NsForm.NsCloseReason.REPLACED_BY_OTHER_FORM);
	}

	/** @return true when the images are shown with transparency */
	public boolean getImagesTransparency() {
		return imagesTransparency;
	}

	/** @return Locale of the session */
	public Locale getLocale() {
		return getFactoryAppInstance().getLocale();
	}

	/** @param locale Locale of the session */
	public void setLocale(Locale locale) {
		getFactoryAppInstance().setLocale(locale);
	}

	/** @return Locales accepted by the browser */
	public Locale[] getLocales() {
		return getFactoryAppInstance().getLocales();
	}

	/** @return Time zone of the client, null when unknown */
	public TimeZone getClientTimeZone() {
		return getFactoryAppInstance().getClientTimeZone();
	}

	/** @return Identifier of the HTTP session */
	public String getSessionId() {
		return getFactoryAppInstance().getSessionId();
	}

	/** @return Width of the window of the browser */
	public int getScreenWidth() {
		return getFactoryAppInstance().getScreenWidth();
	}

	/** @return Height of the window of the browser */
	public int getScreenHeight() {
		return getFactoryAppInstance().getScreenHeight();
	}

	/** @return Real path of the application on the server */
	public String getAppRealPath() {
		return getFactoryAppInstance().getAppRealPath();
	}

	/**
	 * @param form Form searched, null for the whole window
	 * @return The component that has the focus, null if none
	 */
	public INsFocusIndexable getFocusComponent(NsForm form) {
		return getFactoryAppInstance().getFocusComponent(form);
	}

	/**
	 * @param id Identifier of the service of the implementation
	 * @param data Data of the service
	 * @return Result of the service
	 */
	public Object doService(String id, Object data) {
		return getFactoryAppInstance().doService(id, data);
	}

	/**
	 * Opens an uri in the browser of the active instance.
	 * @param uri Uri to open
	 * @param openInNewWindow true to open it in a new window
	 * @param clearUserInstance true to end the session
	 */
	public static void openUri(String uri, boolean openInNewWindow, boolean clearUserInstance) {
		// The last argument is true when the setting UseServletUri is not selected. openUris
		// passes it the same way.
		getActiveChecked().getFactoryAppInstance().openUriInstance(uri, openInNewWindow, clearUserInstance,
				!PvConfigEntry.UsageSettings.UseServletUri.isSelected());
	}

	/**
	 * Opens several uris in the browser of the active instance.
	 */
	public static void openUris(String[] uris, boolean clearUserInstance) {
		getActiveChecked().getFactoryAppInstance().openUrisInstance(uris, clearUserInstance,
				!PvConfigEntry.UsageSettings.UseServletUri.isSelected());
	}

	/**
	 * Asks the user of the active instance a file to upload.
	 * @param details Filters and data of the upload
	 * @param listener Listener getting the file
	 */
	public static void uploadFile(NsUploadFileDetails details, INsFireableListener<NsUploadEvent> listener) {
		getActiveChecked().getFactoryAppInstance().uploadFile(details, listener);
	}

	/**
	 * Ends the session of the active instance.
	 */
	public static void close() {
		getActiveChecked().getFactoryAppInstance().close();
	}
}
