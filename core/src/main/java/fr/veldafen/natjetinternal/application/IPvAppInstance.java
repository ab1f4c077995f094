package fr.veldafen.natjetinternal.application;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.application.NsAppInstance;
import fr.veldafen.natjet.behavior.INsFocusIndexable;
import fr.veldafen.natjet.event.INsFireableListener;
import fr.veldafen.natjet.event.NsUploadEvent;
import fr.veldafen.natjet.util.NsUploadFileDetails;
import fr.veldafen.natjet.window.NsForm;

import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Implementation of an application instance: the session of a user on the web container, the
 * client it serves and the browser properties it knows.
 */
@NsCopyright
public interface IPvAppInstance {

	/** @return The application instance of the application */
	NsAppInstance getDelegateAppInstance();

	/** @return Locale of the session */
	Locale getLocale();

	/** @param locale Locale of the session */
	void setLocale(Locale locale);

	/** @return Locales accepted by the browser */
	Locale[] getLocales();

	/** Opens an uri */
	void openUriInstance(String url, boolean openInNewWindow, boolean clearUserInstance, boolean keepUri);

	/** Opens several uris */
	void openUrisInstance(String[] uris, boolean clearUserInstance, boolean keepUris);

	/** Asks the user a file to upload; the listener gets the file */
	void uploadFile(NsUploadFileDetails details, INsFireableListener<NsUploadEvent> listener);

	/** @return Real path of the application on the server */
	String getAppRealPath();

	/** @return Character shown before the short cuts */
	String getShortCutChar();

	/** @return Resolution of the client screen, null when unknown */
	Integer getDPI();

	/** @return Height of a line of text relative to the size of its font */
	double getLineHeight();

	/** @return Time zone of the client, null when unknown */
	TimeZone getClientTimeZone();

	/** Closes the session */
	void close();

	/**
	 * @param form Form searched, null for the whole window
	 * @return The component of the form that has the focus, null if none
	 */
	INsFocusIndexable getFocusComponent(NsForm form);

	/** @return Width of the window of the browser */
	int getScreenWidth();

	/** @return Height of the window of the browser */
	int getScreenHeight();

	/** @return Path of the root of the deployment on the server */
	String getRootServerDeploymentPath();

	/** @return Identifier of the HTTP session */
	String getSessionId();

	/** @return Name of the client property */
	String getClientPropertyName(NsAppInstance.ClientProperty property);

	/**
	 * @param id Identifier of the service
	 * @param data Data of the service
	 * @return Result of the service
	 */
	Object doService(String id, Object data);

	/** @return Parameters of the first request of the session */
	Map<?, ?> getInitialRequestParameterMap();

	/** @param activate true to deliver the pending events at each update of the window */
	void activateDelayedOperation(boolean activate);
}
