/*
 * Adapts the NatJet application model to the Echo web ApplicationInstance. init() builds the main
 * Window around E2RootLayout and runs the delegate NsAppInstance's initApp() while PvFireable
 * events are held back, then releases and flushes them and pushes localized client messages from
 * PvConfigEntry. Image references are cached per path, and keyboard shortcuts are tracked by the
 * inner PaneShortCutListener, registered on the default window's ShortcutManager. A stack of modal
 * windows decides where focus returns when one closes. Uploads, shortcuts and the optional
 * delayed-operation listener each end with PvFireable.flushEvent() so queued events are delivered.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.application.NsAppInstance;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsExecutable;
import fr.veldafen.natjet.behavior.INsFocusIndexable;
import fr.veldafen.natjet.echo.app.ApplicationInstance;
import fr.veldafen.natjet.echo.app.AwtImageReference;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.HttpImageReference;
import fr.veldafen.natjet.echo.app.ImageReference;
import fr.veldafen.natjet.echo.app.ResourceImageReference;
import fr.veldafen.natjet.echo.app.ShortcutManager;
import fr.veldafen.natjet.echo.app.Window;
import fr.veldafen.natjet.echo.app.able.ActionListenAble;
import fr.veldafen.natjet.echo.app.able.FocusAble;
import fr.veldafen.natjet.echo.app.event.ShortcutEvent;
import fr.veldafen.natjet.echo.app.event.ShortcutListener;
import fr.veldafen.natjet.echo.app.event.UploadEvent;
import fr.veldafen.natjet.echo.app.event.UploadListener;
import fr.veldafen.natjet.echo.app.model.Upload;
import fr.veldafen.natjet.echo.app.model.Uploader;
import fr.veldafen.natjet.echo.utils.Utils;
import fr.veldafen.natjet.echo.webcontainer.AbstractDownloadServlet;
import fr.veldafen.natjet.echo.webcontainer.ClientConfiguration;
import fr.veldafen.natjet.echo.webcontainer.ClientProperties;
import fr.veldafen.natjet.echo.webcontainer.Connection;
import fr.veldafen.natjet.echo.webcontainer.ContainerContext;
import fr.veldafen.natjet.echo.webcontainer.WebContainerServlet;
import fr.veldafen.natjet.echo2.webcontainer.NsDownloadFileServlet;
import fr.veldafen.natjet.echo2.webcontainer.WebContainerSpringServletNS;
import fr.veldafen.natjet.event.INsFireableListener;
import fr.veldafen.natjet.event.NsExecutedEvent;
import fr.veldafen.natjet.event.NsHelpFormEvent;
import fr.veldafen.natjet.event.NsShortCutFormEvent;
import fr.veldafen.natjet.event.NsUploadEvent;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjet.util.NsImageUtil;
import fr.veldafen.natjet.util.NsUploadFileDetails;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjet.window.NsPane;
import fr.veldafen.natjet.window.NsRootLayout;
import fr.veldafen.natjetinternal.application.IPvAppInstance;
import fr.veldafen.natjetinternal.application.PvAppInstance;
import fr.veldafen.natjetinternal.application.PvConfigEntry;
import fr.veldafen.natjetinternal.echo2control.E2ExtendWindowPane;
import fr.veldafen.natjetinternal.event.PvFireable;
import fr.veldafen.natjetinternal.util.E2Styles;
import fr.veldafen.natjetinternal.util.PvResource;
import fr.veldafen.natjetinternal.util.PvTools;
import fr.veldafen.nsconfig.NsConfigBasic;
import fr.veldafen.tools.validators.INsDownloadFileValidator;

import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.TimeZone;
import java.util.TooManyListenersException;

import javax.servlet.ServletContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@NsCopyright
public class E2AppInstance extends ApplicationInstance implements IPvAppInstance {

	private static final Log logger = LogFactory.getLog(ApplicationInstance.class);

	/**
	 * NatJet-side application object; init() calls its initApp() and the constructor receives it,
	 * so it must not be null.
	 */
	private NsAppInstance delegateAppInstance = null;
	/**
	 * Cache of image references keyed by path, shared by getBlankImageReference and
	 * getImageReference so each path builds its reference once per application instance.
	 */
	private Map<String, ImageReference> imagesAccelerator = null;
	private PaneShortCutListener shortCutListener = null;
	/**
	 * Open modal windows, most recent on top; the stack order decides which window inherits the
	 * remembered focus when one closes.
	 */
	private Stack<E2ExtendWindowPane> modalesWindow = null;

	private E2WindowPane currentActivateWindow = null;

	/**
	 * Nesting counter rather than a flag, so overlapping enter/terminate pairs keep
	 * isChangeParentInProgress true until the outermost pair ends.
	 */
	private int changeParentInProgress = 0;

	public E2AppInstance(NsAppInstance delegate) {
		this.delegateAppInstance = delegate;
		this.imagesAccelerator = new HashMap<String, ImageReference>();
		this.shortCutListener = new PaneShortCutListener();
		this.modalesWindow = new Stack<E2ExtendWindowPane>();
		// keepUri is the inverse of the UseServletUri usage setting.
		setKeepUri(!PvConfigEntry.UsageSettings.UseServletUri.isSelected());
	}

	public static E2AppInstance getE2AppInstance() {
		return (E2AppInstance) ApplicationInstance.getActive();
	}

	public NsAppInstance getDelegateAppInstance() {
		return delegateAppInstance;
	}

	/**
	 * Surcharge de la méthode normalement utilisée traditionnellement avec Echo2
	 */
	public void initExplicit() {
		// NOP
	}

	/**
	 * Built by init(); getDefaultWindow falls back to it while the base class has no window of its
	 * own.
	 */
	private Window mainWindow = null;

	/**
	 * Set only after a successful init, so setLocale does not rebuild client messages before the
	 * application exists.
	 */
	private boolean initDone = false;

	/**
	 * Returns the base class window when it has one, otherwise the window created by init(), which
	 * is null before init has run.
	 */
	@Override
	public Window getDefaultWindow() {
		Window window = super.getDefaultWindow();
		if (window != null)
			return window;
		return mainWindow;
	}

	/**
	 * Order matters: the style sheet and main window exist before the delegate initializes, and
	 * events raised during initApp are queued until unlockFireEvent, then delivered together by
	 * flushEvent.
	 */
	public Window init() {
		try {
			logger.debug("init");
			setStyleSheet(E2Styles.getStyleSheet());

			mainWindow = new Window();
			mainWindow.setContent(E2RootLayout.getMainWindow());

			// On active la securite sur les evenements
			PvFireable.lockFireEvent();

			// On initialise l'applcation
			delegateAppInstance.initApp();

			// On enleve les verrous sur les evenements et on les lance
			PvFireable.unlockFireEvent();
			PvFireable.flushEvent();

			initDone = true;
			// Client messages are sent after initDone is set so later locale changes refresh them
			// through setLocale.
			setConfiguration();
		} catch (Exception e) {
			e.printStackTrace();
			// The events are released and the failure handed on, so the request reports it.
			PvFireable.unlockFireEvent();
			throw e;
		}
		return mainWindow;
	}

	@Override
	public void setLocale(Locale newValue) {
		// Messages are rebuilt after super.setLocale, so they are read from configuration under
		// the new locale.
		super.setLocale(newValue);
		if (initDone)
			setConfiguration();
	}

	/**
	 * Builds a ClientConfiguration of client-side messages and captions from the current
	 * configuration values and installs it with setClientMessages, replacing any earlier set.
	 */
	private void setConfiguration() {

		ClientConfiguration cfg = new ClientConfiguration();
		cfg.setProperty("WaitIndicator.Text", PvConfigEntry.SystemMessages.ServerDelayMessage.getStringValue());
		// Colors that NsColor.decode cannot read come back null and the property is left unset, so
		// the client keeps its own default.
		NsColor color = NsColor.decode(PvConfigEntry.SystemMessages.ServerDelayBackground.getStringValue());
		if (color != null)
			cfg.setProperty("WaitIndicator.Background", E2Tools.E2ColorNs2Echo2(color));
		color = NsColor.decode(PvConfigEntry.SystemMessages.ServerDelayForeground.getStringValue());
		if (color != null)
			cfg.setProperty("WaitIndicator.Foreground", E2Tools.E2ColorNs2Echo2(color));
		Float f = null;
		try {
			f = new Float(PvConfigEntry.SystemMessages.ServerDelayOpacity.getStringValue());
		} catch (NumberFormatException e) {
		}
		// Opacity must parse and lie in 0..1; for example "1.5" or "abc" logs an error and the
		// configured default value is used instead.
		if (f == null || f < 0 || f > 1) {
			logger.error("Invalid floating value for " + PvConfigEntry.SystemMessages.ServerDelayOpacity.name()
					+ ". Value should be between 0 (transparent) and 1 (black)");
			f = new Float((String) PvConfigEntry.SystemMessages.ServerDelayOpacity.getDefaultValue());
		}
		cfg.setProperty("WaitIndicator.Opacity", f);
		cfg.setProperty("WaitIndicator.CloseOnEachEvent", PvConfigEntry.SystemMessages.ServerDelayCloseOnEachEvent.getBooleanValue());

		cfg.setProperty("Resync.Message", PvConfigEntry.SystemMessages.ResyncMessage.getStringValue());

		cfg.setProperty("SessionExpiration.Message", PvConfigEntry.SystemMessages.SessionExpirationMessage.getStringValue());
		cfg.setProperty("SessionExpiration.Restart", PvConfigEntry.SystemMessages.SessionExpirationRestart.getBooleanValue());
		// The expiration and stop-error URIs are only sent when configured; empty values leave the
		// property out.
		if (!PvTools.isEmptyString(PvConfigEntry.SystemMessages.SessionExpirationUri.getStringValue())) {
			cfg.setProperty("SessionExpiration.URI", PvConfigEntry.SystemMessages.SessionExpirationUri.getStringValue());
		}

		cfg.setProperty("StopError.Message", PvConfigEntry.SystemMessages.StopErrorMessage.getStringValue());
		if (!PvTools.isEmptyString(PvConfigEntry.SystemMessages.StopErrorUri.getStringValue())) {
			cfg.setProperty("StopError.URI", PvConfigEntry.SystemMessages.StopErrorUri.getStringValue());
		}

		cfg.setProperty("Action.Continue", PvConfigEntry.SystemMessages.ActionContinueMessage.getStringValue());
		cfg.setProperty("Action.Restart", PvConfigEntry.SystemMessages.ActionRestartMessage.getStringValue());

		cfg.setProperty("Filter.String.Equals", PvConfigEntry.SystemMessages.FilterStringEquals.getStringValue());
		cfg.setProperty("Filter.String.Contains", PvConfigEntry.SystemMessages.FilterStringContains.getStringValue());
		cfg.setProperty("Filter.String.StartsWith", PvConfigEntry.SystemMessages.FilterStringStartsWith.getStringValue());
		cfg.setProperty("Filter.Boolean.True", PvConfigEntry.SystemMessages.FilterBooleanTrue.getStringValue());
		cfg.setProperty("Filter.Boolean.False", PvConfigEntry.SystemMessages.FilterBooleanFalse.getStringValue());
		cfg.setProperty("Filter.Numeric.Equals", PvConfigEntry.SystemMessages.FilterNumericEquals.getStringValue());
		cfg.setProperty("Filter.Numeric.LessThan", PvConfigEntry.SystemMessages.FilterNumericLessThan.getStringValue());
		cfg.setProperty("Filter.Numeric.LessThanOrEquals", PvConfigEntry.SystemMessages.FilterNumericLessThanOrEquals.getStringValue());
		cfg.setProperty("Filter.Numeric.GreaterThan", PvConfigEntry.SystemMessages.FilterNumericGreaterThan.getStringValue());
		cfg.setProperty("Filter.Numeric.GreaterThanOrEquals", PvConfigEntry.SystemMessages.FilterNumericGreaterThanOrEquals.getStringValue());
		cfg.setProperty("Filter.Date.Equals", PvConfigEntry.SystemMessages.FilterDateEquals.getStringValue());
		cfg.setProperty("Filter.Date.Before", PvConfigEntry.SystemMessages.FilterDateBefore.getStringValue());
		cfg.setProperty("Filter.Date.BeforeOrEquals", PvConfigEntry.SystemMessages.FilterDateBeforeOrEquals.getStringValue());
		cfg.setProperty("Filter.Date.After", PvConfigEntry.SystemMessages.FilterDateAfter.getStringValue());
		cfg.setProperty("Filter.Date.AfterOrEquals", PvConfigEntry.SystemMessages.FilterDateAfterOrEquals.getStringValue());

		cfg.setProperty("Filter.Action.Erase", PvConfigEntry.SystemMessages.FilterActionErase.getStringValue());
		cfg.setProperty("Filter.Action.Filter", PvConfigEntry.SystemMessages.FilterActionFilter.getStringValue());

		cfg.setProperty("Upload.Action.Modify", PvConfigEntry.SystemMessages.UploadModifyAction.getStringValue());
		cfg.setProperty("Upload.Action.Open", PvConfigEntry.SystemMessages.UploadOpenAction.getStringValue());
		cfg.setProperty("Upload.Action.Reset", PvConfigEntry.SystemMessages.UploadResetAction.getStringValue());
		cfg.setProperty("Upload.Error.TooLarge", PvConfigEntry.SystemMessages.UploadErrorFileTooLarge.getStringValue());
		cfg.setProperty("Upload.Error.General", PvConfigEntry.SystemMessages.UploadErrorUpload.getStringValue());
		cfg.setProperty("Upload.Default.PlaceHolder", PvConfigEntry.SystemMessages.UploadDefaultPlaceHolder.getStringValue());
		cfg.setProperty("Upload.Action.Cancel", PvConfigEntry.SystemMessages.UploadCancelAction.getStringValue());

		cfg.setProperty("Action.Cancel", PvConfigEntry.MsgBox.CancelCaption.getStringValue());
		cfg.setProperty("Action.Close", PvConfigEntry.MsgBox.CloseCaption.getStringValue());
		cfg.setProperty("Action.No", PvConfigEntry.MsgBox.NoCaption.getStringValue());
		cfg.setProperty("Action.Ok", PvConfigEntry.MsgBox.OkCaption.getStringValue());
		cfg.setProperty("Action.Validate", PvConfigEntry.MsgBox.ValidateCaption.getStringValue());
		cfg.setProperty("Action.Yes", PvConfigEntry.MsgBox.YesCaption.getStringValue());

		// The error image is shown on the client only in development mode.
		cfg.setProperty("Show.Error.Image", NsConfigBasic.isDeveloppementModeEnabled());

		cfg.setProperty("Label.Open.Calendar", PvConfigEntry.SystemMessages.LabelOpenCalendar.getStringValue());
		cfg.setProperty("Label.Open.Menu", PvConfigEntry.SystemMessages.LabelOpenMenu.getStringValue());
		cfg.setProperty("Label.Open.Suggestions", PvConfigEntry.SystemMessages.LabelOpenSuggestions.getStringValue());
		cfg.setProperty("Label.Sort.Ascendant", PvConfigEntry.SystemMessages.LabelSortAscendant.getStringValue());
		cfg.setProperty("Label.Sort.Descendant", PvConfigEntry.SystemMessages.LabelSortDescendant.getStringValue());
		cfg.setProperty("Label.Search", PvConfigEntry.SystemMessages.LabelSearch.getStringValue());
		cfg.setProperty("Label.Increment", PvConfigEntry.SystemMessages.LabelIncrement.getStringValue());
		cfg.setProperty("Label.Decrement", PvConfigEntry.SystemMessages.LabelDecrement.getStringValue());
		cfg.setProperty("Label.Expand", PvConfigEntry.SystemMessages.LabelExpand.getStringValue());
		cfg.setProperty("Label.Collapse", PvConfigEntry.SystemMessages.LabelCollapse.getStringValue());
		cfg.setProperty("Label.Previous.Month", PvConfigEntry.SystemMessages.LabelPreviousMonth.getStringValue());
		cfg.setProperty("Label.Next.Month", PvConfigEntry.SystemMessages.LabelNextMonth.getStringValue());
		cfg.setProperty("Label.Select.Month", PvConfigEntry.SystemMessages.LabelSelectMonth.getStringValue());
		cfg.setProperty("Label.Select.Year", PvConfigEntry.SystemMessages.LabelSelectYear.getStringValue());
		cfg.setProperty("Label.Slider.Handler", PvConfigEntry.SystemMessages.LabelSliderHandler.getStringValue());
		cfg.setProperty("Label.Close", PvConfigEntry.SystemMessages.LabelClose.getStringValue());
		cfg.setProperty("Label.Minimize", PvConfigEntry.SystemMessages.LabelMinimize.getStringValue());
		cfg.setProperty("Label.Maximize", PvConfigEntry.SystemMessages.LabelMaximize.getStringValue());
		cfg.setProperty("Label.Restore", PvConfigEntry.SystemMessages.LabelRestore.getStringValue());
		
		setClientMessages(cfg);
	}

	/**
	 * Close-session listeners are fired before the base disposal, while the application instance
	 * is still intact.
	 */
	@Override
	public void dispose() {
		((PvAppInstance.CloseSessionListeners) PvAppInstance.getObject(PvAppInstance.CloseSessionListeners.class)).fireCloseSessionEvent();
		super.dispose();
	}

	/**
	 * Reads the locales the browser reported through the container's client properties; the cast
	 * assumes the stored value is a Locale array.
	 */
	public Locale[] getLocales() {
		ContainerContext context = (ContainerContext) getContextProperty(ContainerContext.CONTEXT_PROPERTY_NAME);
		ClientProperties clientProperties = context.getClientProperties();
		return (Locale[]) clientProperties.get("locales");
	}

	private static String BlankImage = "fr/veldafen/natjet/echo/webcontainer/resource/image/blank.png";

	/**
	 * Retourne une image qui correspond à une image transparente
	 */
	public ImageReference getBlankImageReference() {
		// Built lazily on first request and cached under its own resource path, like other images.
		ImageReference rir = imagesAccelerator.get(BlankImage);
		if (rir == null) {
			rir = new ResourceImageReference(BlankImage);
			imagesAccelerator.put(BlankImage, rir);
		}
		return rir;
	}

	/**
	 * Retourne une reference à une image qui correspond à son chemin sur un serveur spécifique c'est-à-dire à l'endroit où se sont trouvées les ressources de l'appli côté serveur
	 */
	public ImageReference getImageReference(String path) {
		// Returns null for null or empty paths instead of building a reference.
		if (path == null || path.equals(""))
			return null;
		URL url = PvResource.getResource(path);
		ImageReference ir = null;
		// When image transparency is enabled, E2Tools provides the reference and the cache is
		// bypassed.
		if (NsAppInstance.getActive().getImagesTransparency()) {
			ir = E2Tools.getTransparentImage(path);
		} else {
			ir = imagesAccelerator.get(path);
			if (ir == null) {
				// Choice order: HTTP URLs or web-content resources become HttpImageReference;
				// otherwise a path containing a colon is loaded through NsImageUtil into an
				// AwtImageReference; if neither applies or loading returns null, a classpath
				// ResourceImageReference is used.
				if (url.getProtocol().startsWith("http") || PvResource.isWebContentResource(url))
					ir = new HttpImageReference(path);
				else if (path.contains(":")) {
					BufferedImage bi = NsImageUtil.loadFileImage(path);
					if (bi != null)
						ir = new AwtImageReference(bi);
				}
				if (ir == null)
					ir = new ResourceImageReference(path);
				// The chosen reference is cached even when it is the resource fallback, so later
				// calls for the same path skip the lookup.
				imagesAccelerator.put(path, ir);
			}
		}
		return ir;
	}

	/**
	 * Ouvre une uri
	 */
	public void openUriInstance(String url, boolean openInNewWindow, boolean clearUserInstance, boolean keepUri) {
		openUri(url, openInNewWindow, clearUserInstance, keepUri);
	}

	/**
	 * Ouvre les uris de la liste.
	 */
	public void openUrisInstance(String[] uris, boolean clearUserInstance, boolean keepUris) {
		openUris(uris, clearUserInstance, keepUris);
	}

	/**
	 * The single listener currently attached to the uploader; each uploadFile call replaces it.
	 */
	private UploadFileListener uploadFileListener = null;

	/**
	 * Applies the file filters if given, detaches the previous upload listener so only one fires,
	 * attaches a new one carrying these details and starts the uploader.
	 */
	public void uploadFile(NsUploadFileDetails details, INsFireableListener<NsUploadEvent> listener) {
		Uploader uploader = getActive().getUploader();
		if (details != null && details.getFilters() != null) {
			uploader.setAccept(details.getFilters());
		}

		if (uploadFileListener != null) {
			if (uploader.hasUploadListeners()) {
				try {
					uploader.removeUploadListener(uploadFileListener);
				} catch (TooManyListenersException tmle) {
				}
			}
		}
		this.uploadFileListener = new UploadFileListener(details, listener);
		uploader.addUploadListener(uploadFileListener);
		uploader.run();

	}

	/**
	 * Turns an Echo upload completion into an NsUploadEvent for the NatJet listener, carrying the
	 * original upload details.
	 */
	private static class UploadFileListener implements UploadListener, Serializable {

		INsFireableListener<NsUploadEvent> listener;
		NsUploadFileDetails details;

		public UploadFileListener(NsUploadFileDetails details, INsFireableListener<NsUploadEvent> listener) {
			this.details = details;
			this.listener = listener;
		}

		public void uploadComplete(UploadEvent e) {
			logger.debug("UploadFileListener.uploadComplete");
			Upload up = e.getUpload();
			String fileName = up.getFileName();
			try {
				NsUploadEvent event = null;
				// A missing or empty file name produces an event with null name, type and stream
				// and size 0.
				if (fileName == null || fileName.isEmpty())
					event = new NsUploadEvent(null, null, null, 0L, null, details);
				else
					event = new NsUploadEvent(null, fileName, up.getContentType(), up.getSize(), up.getInputStream(), details);
				event.internalSetFromGui();
				listener.triggerEvent(event);
			} catch (IOException ioe) {
				logger.error("An exception was encountered while handling the upload event", ioe);
			} finally {
				// Events queued while handling the upload are flushed even when reading the stream
				// fails.
				PvFireable.flushEvent();
			}
		}
	}

	public String getAppRealPath() {
		return getApplicationRealPath();
	}

	/**
	 * Always the empty string in this implementation.
	 */
	public String getShortCutChar() {
		return "";
	}

	public Integer getDPI() {
		// Value reported by the client; null if the browser sent no pixelsPerInch.
		return (Integer) getClientProperty("pixelsPerInch");
	}

	@Override
	public double getLineHeight() {
		return Utils.getLineHeight();
	}

	/**
	 * Recherche TimeZone par defaut de la machine cliente
	 * 
	 * @return time zone du client. Null si l'information n'est pas connue.
	 */
	public TimeZone getClientTimeZone() {
		ClientProperties props = getClientProperties();
		if (props != null) {
			// The client reports the offset in minutes, with a positive value meaning west of UTC,
			// so the sign is flipped. Example: 120 becomes "GMT-2:00" and -330 becomes "GMT+5:30".
			// A missing property defaults to 0.
			int utcOffset = props.getInt("utcOffset", 0);
			// Two-digit minutes so an offset such as 65 gives "GMT-1:05" rather than "GMT-1:5".
			DecimalFormat decimalFormat = new DecimalFormat("00");
			if (utcOffset < 0)
				return TimeZone.getTimeZone("GMT+" + (-utcOffset) / 60 + ":" + decimalFormat.format((-utcOffset) % 60));
			return TimeZone.getTimeZone("GMT-" + utcOffset / 60 + ":" + decimalFormat.format(utcOffset % 60));
		}
		return null;
	}

	public void close() {
		closeSession();
	}

	public PaneShortCutListener getShortcutListener() {
		return shortCutListener;
	}

	/**
	 * Keeps every registered shortcut as a form, key code, optional component and shortcut string,
	 * and is itself the ShortcutManager listener while at least one entry exists.
	 */
	public class PaneShortCutListener implements ShortcutListener {

		List<DetailShortCut> detailShortCuts;

		/**
		 * One registered shortcut; equals and hashCode compare all four fields so add() can skip
		 * exact duplicates.
		 */
		private class DetailShortCut implements Serializable {
			NsForm form;
			Integer keyCombination;
			INsComponent component;
			String shortCut;

			public DetailShortCut(NsForm form, Integer keyCombination, INsComponent component, String shortCut) {
				this.form = form;
				this.keyCombination = keyCombination;
				this.component = component;
				this.shortCut = shortCut;
			}

			@Override
			public boolean equals(Object obj) {
				// The super call is plain identity, a fast path before the field-by-field
				// comparison.
				if (super.equals(obj))
					return true;
				if (obj == null)
					return false;
				if (!(obj instanceof DetailShortCut))
					return false;
				DetailShortCut detailShortCut = (DetailShortCut) obj;
				if (!PvTools.equals(detailShortCut.form, this.form))
					return false;
				if (!PvTools.equals(detailShortCut.keyCombination, this.keyCombination))
					return false;
				if (!PvTools.equals(detailShortCut.component, this.component))
					return false;
				if (!PvTools.equals(detailShortCut.shortCut, this.shortCut))
					return false;
				return true;
			}

			@Override
			public int hashCode() {
				final int prime = 31;
				int result = 1;
				result = prime * result + ((form == null) ? 0 : form.hashCode());
				result = prime * result + ((keyCombination == null) ? 0 : keyCombination.hashCode());
				result = prime * result + ((component == null) ? 0 : component.hashCode());
				result = prime * result + ((shortCut == null) ? 0 : shortCut.hashCode());
				return result;
			}
		}

		/**
		 * Help shortcut is read from configuration and converted to a key code once, when the
		 * listener is created.
		 */
		private String helpShortCut = PvConfigEntry.UsageSettings.HelpShortCut.getStringValue();
		private Integer helpShortCutCode = E2Widget.computeKeyCode(helpShortCut);

		public PaneShortCutListener() {
			detailShortCuts = new ArrayList<DetailShortCut>();
		}

		/**
		 * Registers the configured help shortcut for the pane with no bound component; null panes
		 * are ignored.
		 */
		public void addHelpListener(NsPane pane) {
			if (pane == null)
				return;
			add(pane, helpShortCut, null);
		}

		/**
		 * remove helpListener
		 * 
		 * @param pane
		 */
		public void removeHelpListener(NsPane pane) {
			if (pane == null)
				return;
			// Walks backwards so removing an entry does not shift the ones still to be checked.
			for (int index = detailShortCuts.size() - 1; index >= 0; index--)
				if (pane.equals(detailShortCuts.get(index).form) && helpShortCutCode.equals(detailShortCuts.get(index).keyCombination))
					detailShortCuts.remove(index);
			// As in remove(): once no shortcut is left, the key and the listener are released.
			if (detailShortCuts.size() == 0) {
				ShortcutManager scm = getDefaultWindow().getShortcutManager();
				scm.removeShortcut(helpShortCutCode);
				scm.removeShortcutListener(this);
			}
		}

		/**
		 * Ajout une shortcut liee a un form specifique associe dans un event a un composant donnee
		 * 
		 * @param pane
		 * @param shortCut
		 * @param component
		 */
		public void add(NsForm pane, String shortCut, INsComponent component) {
			// A code of 0 means the shortcut string gave no key, and the call does nothing.
			int keyCombination = E2Widget.computeKeyCode(shortCut);
			if (keyCombination != 0) {
				ShortcutManager scm = getDefaultWindow().getShortcutManager();
				// Binding target: a non-executable component whose native widget can fire actions
				// receives the shortcut directly; otherwise a pane's native form; otherwise no
				// target.
				if (component != null && !(component instanceof INsExecutable) && component.getBaseComponent().getNativeComponent() instanceof ActionListenAble) {
					scm.setShortcut(keyCombination, (Component) component.getBaseComponent().getNativeComponent(), true, false);
				} else if (pane instanceof NsPane) {
					scm.setShortcut(keyCombination, ((E2Pane) ((NsPane) pane).getFactoryForm()).getNativeForm(), false, false);
				} else
					scm.setShortcut(keyCombination, null);

				// The listener is registered with the manager only when the first entry arrives,
				// matching its removal when the list empties.
				if (detailShortCuts.size() == 0)
					scm.addShortcutListener(this);
				DetailShortCut detailShortCut = new DetailShortCut(pane, keyCombination, component, shortCut);
				// The manager binding above is redone even for a duplicate, but the list keeps one
				// entry per distinct combination.
				if (!detailShortCuts.contains(detailShortCut))
					detailShortCuts.add(detailShortCut);
			}
		}

		/**
		 * Recherche les shortcut associe au form demande
		 * 
		 * @param form
		 * @return les shortcut associees au form
		 */
		public Map<String, INsComponent> get(NsForm form) {
			// Returns null rather than an empty map when the form has no shortcuts; if two entries
			// share a shortcut string, the later one wins.
			Map<String, INsComponent> map = null;
			for (int index = 0; index < detailShortCuts.size(); index++)
				if (detailShortCuts.get(index).form.equals(form)) {
					if (map == null)
						map = new HashMap<String, INsComponent>();
					map.put(detailShortCuts.get(index).shortCut, detailShortCuts.get(index).component);
				}
			return map;
		}

		/**
		 * Enleve tous les raccourcis associes au form fourni en parametre
		 * 
		 * @param form
		 */
		public void remove(NsForm form) {
			ShortcutManager scm = getDefaultWindow().getShortcutManager();
			for (int index = detailShortCuts.size() - 1; index >= 0; index--)
				if (detailShortCuts.get(index).form.equals(form)) {
					// Removes the key binding from the manager for each entry of the form, then
					// the entry itself.
					scm.removeShortcut(detailShortCuts.get(index).keyCombination);
					detailShortCuts.remove(index);
				}
			if (detailShortCuts.size() == 0)
				scm.removeShortcutListener(this);
		}

		/**
		 * Dispatches a key press: every entry with that key code is checked, help events are
		 * collected and sent after the others, and queued events are flushed at the end.
		 */
		private void fireShortCut(int key, Component comp) {
			// Le help doit etre envoye en dernier si aucun composant n'a repondu
			List<NsHelpFormEvent> nheList = new ArrayList<NsHelpFormEvent>();

			for (int index = 0; index < detailShortCuts.size(); index++)
				if (detailShortCuts.get(index).keyCombination.equals(key)) {
					NsForm target = detailShortCuts.get(index).form;
					// A shortcut registered on the root window but pressed inside a modal window
					// is redirected to the form that owns the modal.
					if (target == NsRootLayout.getRootWindow() && comp instanceof E2ExtendWindowPane && ((E2ExtendWindowPane) comp).isModal()) {
						target = ((E2ExtendWindowPane) comp).getAbstractParent().getDelegateForm();
					}
					// Only forms that are shown and actually rendered visible react.
					if (target.isShown() && ((E2Form) target.getFactoryForm()).getNativeForm().isRenderVisible()) {
						if (helpShortCutCode.equals(key)) {
							// Help targets the component under the key press, or else the focused
							// component of the form.
							INsComponent component = E2Pane.findComponent(target, comp);
							if (component == null)
								component = getFocusComponent(target);
							NsHelpFormEvent nhe = new NsHelpFormEvent(target, component);
							nhe.internalSetFromGui();
							nheList.add(nhe);
						} else {
							INsComponent component = detailShortCuts.get(index).component;
							// A non-help shortcut fires only if no component is bound, the
							// component is executable, or its native widget is the one the
							// shortcut was pressed on.
							if (component == null || component instanceof INsExecutable || component.getBaseComponent().getNativeComponent() == comp) {
								NsShortCutFormEvent nse = new NsShortCutFormEvent(target, component, detailShortCuts.get(index).shortCut);
								nse.internalSetFromGui();
								target.generateEvent(nse);
								// After the form has handled the shortcut, an executable component
								// that was not interrupted also receives an NsExecutedEvent.
								if (!nse.isInterrupted() && nse.getComponent() != null && nse.getComponent() instanceof INsExecutable) {
									if (nse.getComponent() instanceof INsExecutable)
										nse.getComponent().getBaseComponent().generateEvent(NsExecutedEvent.class, null, true);
								}
							}
						}
					}
				}
			boolean helpSend = false;
			// Help events that found a component are sent alone; only when none found one are all
			// collected help events sent, so a specific help wins over a form-level one.
			for (NsHelpFormEvent nhe : nheList)
				if (nhe.getComponent() != null) {
					helpSend = true;
					nhe.getSource().generateEvent(nhe);
				}
			if (!helpSend) {
				for (NsHelpFormEvent nhe : nheList)
					nhe.getSource().generateEvent(nhe);
			}
			PvFireable.flushEvent();
		}

		public void shortcutPerformed(ShortcutEvent event) {
			fireShortCut(event.getShortcut().getKeyCombination(), event.getShortcut().getTarget());
		}
	}

	/**
	 * A null form searches from the root window; returns null when the focused component is not
	 * focus-indexable or not found.
	 */
	public INsFocusIndexable getFocusComponent(NsForm form) {
		INsComponent comp = E2Form.findComponent((form == null ? NsRootLayout.getRootWindow() : form), getFocusedComponent());
		if (comp instanceof INsFocusIndexable)
			return (INsFocusIndexable) comp;
		return null;
	}

	/**
	 * Remembers the component focused before the modal opened so it can be refocused when the
	 * modal closes.
	 */
	public void addModalWindow(E2ExtendWindowPane window) {
		modalesWindow.push(window);
		window.setFocusUnderWindow(getFocusComponent(null));
	}

	/**
	 * Stack.search counts 1 for the top. Closing the top window refocuses what it remembered;
	 * closing a lower one hands its remembered focus to the window just above it. Example: stack
	 * [A, B, C] with C on top, removing B gives search 2 and index 3 - 2 + 1 = 2, so C inherits
	 * B's focus.
	 */
	public void removeModalWindow(E2ExtendWindowPane window) {
		if (modalesWindow.empty())
			return;
		int index = modalesWindow.search(window);
		if (index == 1) {
			INsComponent comp = window.getFocusUnderWindow();
			if (comp != null) {
				if (comp.getBaseComponent().getNativeComponent() instanceof FocusAble)
					((FocusAble) comp.getBaseComponent().getNativeComponent()).doFocus();
			}
		} else if (index != -1) {
			int indexV = modalesWindow.size() - index + 1;
			modalesWindow.get(indexV).setFocusUnderWindow(window.getFocusUnderWindow());
		}
		modalesWindow.remove(window);
	}

	/**
	 * Allows focus only inside the top modal window. Walks up the native parent chain to find the
	 * enclosing modal on the stack; if it is the top one the focus is allowed, otherwise the
	 * component is recorded as the focus to restore later and false is returned.
	 */
	public boolean forceFocus(E2Component nscomp) {
		if (modalesWindow.empty())
			return true;
		Component comp = nscomp.getNativeComponent();
		int index = -1;
		int indexV = -1;
		while (comp != null) {
			if (comp instanceof E2ExtendWindowPane && (index = modalesWindow.search((E2ExtendWindowPane) comp)) != -1)
				break;
			comp = comp.getParent();
		}
		if (index == 1) {
			indexV = -1;
			return true;
		} else if (index == -1) {
			// A component outside every modal window is recorded on the bottom-most modal, index
			// 0.
			indexV = 0;
		} else
			indexV = modalesWindow.size() - index + 1;
		modalesWindow.get(indexV).setFocusUnderWindow(nscomp);
		return false;
	}

	public E2WindowPane getCurrentActivateWindow() {
		return currentActivateWindow;
	}

	public void setCurrentActivateWindow(E2WindowPane currentActivateWindow) {
		this.currentActivateWindow = currentActivateWindow;
	}

	/**
	 * Indique si on est en train de rattacher les panes dans des sous windows ou de les reaffecter a la racine.
	 */
	public boolean isChangeParentInProgress() {
		return this.changeParentInProgress > 0;
	}

	public void enterChangeParentInProgress() {
		this.changeParentInProgress += 1;
	}

	public void terminateChangeParentInProgress() {
		this.changeParentInProgress -= 1;
	}

	/**
	 * Cette methode permet de recuperer la taille de la fenetre utilisateur
	 */
	public int getScreenWidth() {
		// Unboxing throws a NullPointerException if the client did not report the width; the same
		// holds for the height below.
		return (Integer) getClientProperty("clientWidth");
	}

	public int getScreenHeight() {
		return (Integer) getClientProperty("clientHeight");
	}

	/**
	 * Returns null at the first missing link among active connection, servlet and servlet context;
	 * otherwise the real path of the web application root.
	 */
	public String getRootServerDeploymentPath() {
		Connection c = WebContainerServlet.getActiveConnection();
		if (c == null)
			return null;
		WebContainerServlet wcs = c.getServlet();
		if (wcs == null)
			return null;
		ServletContext sc = wcs.getServletContext();
		if (sc == null)
			return null;
		return sc.getRealPath("");
	}

	public String getSessionId() {
		return WebContainerServlet.getActiveConnection().getUserInstance().getSession().getId();
	}

	/**
	 * Maps the browser enum to the client property name that holds its flag; unmatched values map
	 * to "browserOther".
	 */
	public String getBrowserValue(NsAppInstance.BrowserValue value) {
		switch (value) {
		case BROWSER_CHROME:
			return "browserChrome";
		case BROWSER_INTERNET_EXPLORER:
			return "browserInternetExplorer";
		case BROWSER_KONQUEROR:
			return "browserKonqueror";
		case BROWSER_MOZILLA:
			return "browserMozilla";
		case BROWSER_MOZILLA_FIREFOX:
			return "browserMozillaFirefox";
		case BROWSER_OPERA:
			return "browserOpera";
		case BROWSER_SAFARI:
			return "browserSafari";
		default:
			return "browserOther";
		}
	}

	/**
	 * Same mapping for rendering engines, with "engineOther" as the fallback.
	 */
	public String getEngineValue(NsAppInstance.EngineValue value) {
		switch (value) {
		case ENGINE_GECKO:
			return "engineGecko";
		case ENGINE_KHTML:
			return "engineKHTML";
		case ENGINE_MSHTML:
			return "engineMSHTML";
		case ENGINE_PRESTO:
			return "enginePresto";
		case ENGINE_WEBKIT:
			return "engineWebKit";
		default:
			return "engineOther";
		}
	}

	/**
	 * Translates a NatJet client property to the key used in Echo's client properties; unlisted
	 * values yield "unknownProperty".
	 */
	public String getClientPropertyName(NsAppInstance.ClientProperty property) {
		switch (property) {
		case BROWSER_CLIENT_HEIGHT:
			return "clientHeight";
		case BROWSER_CLIENT_WIDTH:
			return "clientWidth";
		case BROWSER_VERSION_MAJOR:
			return "browserVersionMajor";
		case BROWSER_VERSION_MINOR:
			return "browserVersionMinor";
		case ENGINE_VERSION_MAJOR:
			return "engineVersionMajor";
		case ENGINE_VERSION_MINOR:
			return "engineVersionMinor";
		case LOCALES:
			return "locales";
		case NAVIGATOR_APP_CODE_NAME:
			return "navigatorAppCodeName";
		case NAVIGATOR_APP_NAME:
			return "navigatorAppName";
		case NAVIGATOR_APP_VERSION:
			return "navigatorAppVersion";
		case NAVIGATOR_COOKIE_ENABLED:
			return "navigatorCookieEnabled";
		case NAVIGATOR_JAVA_ENABLED:
			return "navigatorJavaEnabled";
		case NAVIGATOR_LANGUAGE:
			return "navigatorLanguage";
		case NAVIGATOR_PLATFORM:
			return "navigatorPlatform";
		case NAVIGATOR_USER_AGENT:
			return "navigatorUserAgent";
		case REMOTE_HOST:
			return "remoteHost";
		case SCREEN_COLOR_DEPTH:
			return "screenColorDepth";
		case SCREEN_HEIGHT:
			return "screenHeight";
		case SCREEN_WIDTH:
			return "screenWidth";
		case UTC_OFFSET:
			return "utcOffset";
		default:
			return "unknownProperty"; 
		}
	}

	/**
	 * Indique si la propriété booléenne est présente et vraie
	 */
	public boolean isClientProperty(String propertyName) {
		// False when there are no client properties, the property is absent or its Boolean value
		// is null.
		ClientProperties props = getClientProperties();
		if (props != null) {
			if (props.get(propertyName) != null) {
				Boolean val = props.getBoolean(propertyName);
				return val != null ? val : false;
			}
		}
		return false;
	}

	/**
	 * Implementation des services store and getPathname et validateur de telechargement.
	 */
	public Object doService(String id, Object data) {
		// The store service returns the id AbstractDownloadServlet assigns to the given path; the
		// validator service installs a validator when one is passed and returns the current
		// validator. Any other id returns null.
		if (id == "ServiceStoreAndGetPathnameId" && data instanceof String) {
			return AbstractDownloadServlet.getId((String) data);
		} else if (id == "ServiceDownloadFileValidatorId") {
			if (data instanceof INsDownloadFileValidator)
				NsDownloadFileServlet.setValidator((INsDownloadFileValidator) data);
			return NsDownloadFileServlet.getValidator();
		}
		return null;
	}

	public Map<?, ?> getInitialRequestParameterMap() {
		return WebContainerSpringServletNS.getInitialRequestParameterMap();
	}

	private DelayedOperationListener delayedOperationListener = null;

	/**
	 * Idempotent in both directions: the listener on the default window's "lifeCycleValidate"
	 * property is added at most once and removed only if present.
	 */
	public void activateDelayedOperation(boolean activate) {
		if (activate) {
			if (delayedOperationListener == null) {
				delayedOperationListener = new DelayedOperationListener();
				getDefaultWindow().addPropertyChangeListener("lifeCycleValidate", delayedOperationListener);
			}
		} else if (delayedOperationListener != null) {
			getDefaultWindow().removePropertyChangeListener("lifeCycleValidate", delayedOperationListener);
			delayedOperationListener = null;
		}
	}

	/**
	 * Flushes queued NatJet events whenever the window reports the lifeCycleValidate property
	 * change.
	 */
	public static class DelayedOperationListener implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			PvFireable.flushEvent();
		}
	}

}
