package fr.veldafen.natjet.application;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsCaptionable;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsTextable;
import fr.veldafen.natjetinternal.application.PvConfigEntry;
import fr.veldafen.natjetinternal.application.PvLocaleBundle;
import fr.veldafen.natjetinternal.util.PvResource;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Translation of the texts of the application: a resource bundle (named by the setting
 * "natjet.UsageSettings.LocaleBundleName" or by {@link #setBundleName(String)}) read in the
 * locale of the active application instance. A control given a key of translation
 * ({@link #setLocalizedKey(INsComponent, String)}) shows the translation of the key as its
 * caption or text; an indexed text (a column, a tab, an item) is given through the method
 * <code>setCaption(int, String)</code> of the control.
 */
@NsCopyright
public final class NsLocaleBundle {

	private static final Log logger = LogFactory.getLog(NsLocaleBundle.class);

	/**
	 * Volatile, so a name set by one thread is seen by requests on other threads.
	 */
	private static volatile String bundleName = null;

	private NsLocaleBundle() {
	}

	/** @param name Base name of the resource bundle of the translations */
	public static void setBundleName(String name) {
		bundleName = name;
	}

	/** @return Base name of the resource bundle, null when none is given */
	public static String getBundleName() {
		// A name given by setBundleName wins over the setting. An empty setting counts as no
		// bundle.
		if (bundleName != null)
			return bundleName;
		String name = PvConfigEntry.UsageSettings.LocaleBundleName.getStringValue();
		return name == null || name.length() == 0 ? null : name;
	}

	/** @return Locale of the active application instance, the default one outside a request */
	public static Locale getLocale() {
		NsAppInstance app = NsAppInstance.getActive();
		Locale locale = app == null ? null : app.getLocale();
		// Outside a request, or when the instance gives no locale, the default locale of the JVM
		// is used.
		return locale == null ? Locale.getDefault() : locale;
	}

	/**
	 * @param key Key of translation
	 * @return Its translation in the locale of the active instance, the key itself when there is
	 *         no translation
	 */
	public static String getString(String key) {
		if (key == null)
			return null;
		String name = getBundleName();
		// With no bundle configured, every key is shown as it stands.
		if (name == null)
			return key;
		try {
			// The bundle is asked for on each call, with the locale of the current request, so
			// each session gets its own language.
			ResourceBundle bundle = ResourceBundle.getBundle(name, getLocale(), PvResource.getResourceClassLoader());
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			logger.debug("No translation of " + key + " in " + name);
			return key;
		}
	}

	/**
	 * Gives a control the key of its text, and shows its translation.
	 * @param component The control
	 * @param key Key of translation, null to remove it
	 */
	public static void setLocalizedKey(INsComponent component, String key) {
		// OwnText marks the control's own caption or text, apart from its indexed texts.
		PvLocaleBundle.setLocalizedKey(component, PvLocaleBundle.OwnText, key);
		localizeComponent(component);
	}

	/**
	 * Gives a control the key of an indexed text (column, tab, item), and shows its translation.
	 * @param component The control
	 * @param index Index of the text
	 * @param key Key of translation, null to remove it
	 */
	public static void setLocalizedKey(INsComponent component, int index, String key) {
		PvLocaleBundle.setLocalizedKey(component, index, key);
		// Every key of the control is shown again, not only the one just given.
		localizeComponent(component);
	}

	/**
	 * Shows the translations of the keys of a control.
	 * @param component The control
	 */
	public static void localizeComponent(INsComponent component) {
		if (component == null)
			return;
		for (Map.Entry<Integer, String> entry : PvLocaleBundle.getLocalizedKeys(component).entrySet()) {
			String text = getString(entry.getValue());
			if (entry.getKey() == PvLocaleBundle.OwnText) {
				// A control that is both captionable and textable gets the translation as its
				// caption.
				if (component instanceof INsCaptionable)
					((INsCaptionable) component).setCaption(text);
				else if (component instanceof INsTextable)
					((INsTextable) component).setText(text);
			} else {
				setIndexedCaption(component, entry.getKey(), text);
			}
		}
	}

	private static void setIndexedCaption(INsComponent component, int index, String text) {
		try {
			// getMethod finds only public methods, so the setCaption(int, String) must be public
			// to be used.
			Method method = component.getClass().getMethod("setCaption", int.class, String.class);
			method.invoke(component, index, text);
		} catch (NoSuchMethodException e) {
			logger.debug(component.getClass().getName() + " has no indexed caption: key " + index + " ignored");
		} catch (ReflectiveOperationException e) {
			logger.warn("Unable to give the caption " + index + " of " + component.getName(), e);
		}
	}
}
