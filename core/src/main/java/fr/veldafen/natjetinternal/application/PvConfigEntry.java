package fr.veldafen.natjetinternal.application;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.application.NsAppInstance;
import fr.veldafen.nsconfig.NsConfigBasic;

import java.util.Locale;

/**
 * Entries of the configuration read by the framework, grouped by kind, each with its default
 * value. A value is read from the settings ({@link NsConfigBasic#getSetting(String, String)})
 * under the key "natjet.&lt;Group&gt;.&lt;Entry&gt;"; texts may be given per language under the
 * key followed by "." and the language of the active application ("natjet.MsgBox.YesCaption.fr").
 */
@NsCopyright
public final class PvConfigEntry {

	/** Prefix of every key */
	public static final String KeyPrefix = "natjet.";

	private PvConfigEntry() {
	}

	/**
	 * What every entry answers (the entries are the constants of the enums below).
	 */
	public static interface Entry {
		/** @return Name of the entry */
		String name();
		/** @return Default value of the entry */
		Object getDefaultValue();
		/** @return Key of the entry in the settings */
		default String getKey() {
			// The entry is assumed to be an enum constant; any other implementation fails on this
			// cast. For example, MsgBox.YesCaption gives "natjet.MsgBox.YesCaption".
			return keyOf((Enum<?>) this);
		}
		/** @return Value of the entry as a text */
		default String getStringValue() {
			return readValue(this);
		}
		/** @return Value of the entry as a boolean */
		default boolean getBooleanValue() {
			return toBoolean(getStringValue());
		}
	}

	/**
	 * Reads the value of an entry: the language of the active application first, then the key
	 * alone, then the default value.
	 */
	static String readValue(Entry entry) {
		String key = entry.getKey();
		Object def = entry.getDefaultValue();
		// The text of the default value is the fallback for the key alone; a null default gives
		// null when the key is absent.
		String value = NsConfigBasic.getSetting(key, def == null ? null : def.toString());
		Locale locale = currentLocale();
		// The language key uses the value read so far as its fallback. For a French instance the
		// order is "natjet.MsgBox.YesCaption.fr", then "natjet.MsgBox.YesCaption", then "Yes". A
		// locale with an empty language skips this step.
		if (locale != null && locale.getLanguage().length() != 0)
			value = NsConfigBasic.getSetting(key + "." + locale.getLanguage(), value);
		return value;
	}

	private static Locale currentLocale() {
		try {
			NsAppInstance app = NsAppInstance.getActive();
			return app == null ? null : app.getLocale();
		} catch (RuntimeException e) {
			// No factory or no active instance (settings read at start): no language
			return null;
		}
	}

	static String keyOf(Enum<?> entry) {
		// getDeclaringClass is used rather than getClass, so a constant with its own body still
		// gives the enum's simple name, e.g. "natjet.UsageSettings.StyleSheets".
		return KeyPrefix + entry.getDeclaringClass().getSimpleName() + "." + entry.name();
	}

	static boolean toBoolean(String value) {
		// Only "true" and "yes" (any case) and exactly "1" are true. Null, "on", " true" with
		// spaces and anything else are false.
		return value != null && ("true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value) || "1".equals(value));
	}

	/**
	 * Messages shown by the client (wait indicator, session expiration, errors, filters, upload,
	 * labels of the controls).
	 */
	public static enum SystemMessages implements Entry {
		ServerDelayMessage("Please wait..."),
		ServerDelayBackground("#000000"),
		ServerDelayForeground("#FFFFFF"),
		ServerDelayOpacity("0.3"),
		ServerDelayCloseOnEachEvent("true"),
		ResyncMessage("The application has been resynchronized with the server."),
		SessionExpirationMessage("Your session has expired."),
		SessionExpirationRestart("true"),
		SessionExpirationUri(""),
		StopErrorMessage("An error occurred in the application."),
		StopErrorUri(""),
		ActionContinueMessage("Continue"),
		ActionRestartMessage("Restart"),
		FilterStringEquals("Equals"),
		FilterStringContains("Contains"),
		FilterStringStartsWith("Starts with"),
		FilterBooleanTrue("Yes"),
		FilterBooleanFalse("No"),
		FilterNumericEquals("="),
		FilterNumericLessThan("<"),
		FilterNumericLessThanOrEquals("<="),
		FilterNumericGreaterThan(">"),
		FilterNumericGreaterThanOrEquals(">="),
		FilterDateEquals("On"),
		FilterDateBefore("Before"),
		FilterDateBeforeOrEquals("On or before"),
		FilterDateAfter("After"),
		FilterDateAfterOrEquals("On or after"),
		FilterActionErase("Erase"),
		FilterActionFilter("Filter"),
		UploadModifyAction("Modify"),
		UploadOpenAction("Open"),
		UploadResetAction("Reset"),
		UploadErrorFileTooLarge("The file is too large."),
		UploadErrorUpload("The file could not be uploaded."),
		UploadDefaultPlaceHolder("No file selected"),
		UploadCancelAction("Cancel"),
		SuggestFieldNoMatchingOption("No matching option"),
		LabelOpenCalendar("Open the calendar"),
		LabelOpenMenu("Open the menu"),
		LabelOpenSuggestions("Open the suggestions"),
		LabelSortAscendant("Sort ascending"),
		LabelSortDescendant("Sort descending"),
		LabelSearch("Search"),
		LabelIncrement("Increment"),
		LabelDecrement("Decrement"),
		LabelExpand("Expand"),
		LabelCollapse("Collapse"),
		LabelPreviousMonth("Previous month"),
		LabelNextMonth("Next month"),
		LabelSelectMonth("Select the month"),
		LabelSelectYear("Select the year"),
		LabelSliderHandler("Slider handle"),
		LabelClose("Close"),
		LabelMinimize("Minimize"),
		LabelMaximize("Maximize"),
		LabelRestore("Restore");

		private final String defaultValue;

		SystemMessages(String defaultValue) {
			this.defaultValue = defaultValue;
		}

		public Object getDefaultValue() {
			return defaultValue;
		}
	}

	/**
	 * Captions of the buttons of the message boxes.
	 */
	public static enum MsgBox implements Entry {
		CancelCaption("Cancel"),
		CloseCaption("Close"),
		NoCaption("No"),
		OkCaption("OK"),
		ValidateCaption("Validate"),
		YesCaption("Yes");

		private final String defaultValue;

		MsgBox(String defaultValue) {
			this.defaultValue = defaultValue;
		}

		public Object getDefaultValue() {
			return defaultValue;
		}
	}

	/**
	 * Switches and settings of the behaviour of the framework.
	 */
	public static enum UsageSettings implements Entry {
		/** Uri of the servlet used for the application instead of keeping the first uri */
		UseServletUri("false"),
		/** Short cut asking help on a form */
		HelpShortCut("F1"),
		/** Html class naming each component and form after its name */
		HtmlClassIdentifier("false"),
		/** Menus built with menu extra components in the menu bars */
		MenuExtraActivated("true"),
		/** Panel of edition of the translations */
		LocalizePanelActivated("false"),
		/** Base name of the resource bundle of the translations */
		LocaleBundleName(""),
		/** Names of the style sheets of the application, separated by commas */
		StyleSheets("");

		private final String defaultValue;

		UsageSettings(String defaultValue) {
			this.defaultValue = defaultValue;
		}

		public Object getDefaultValue() {
			return defaultValue;
		}

		/** @return true when the switch is on */
		public Boolean isSelected() {
			// Never null: a missing or unreadable setting gives FALSE.
			return Boolean.valueOf(getBooleanValue());
		}
	}

	/**
	 * Messages given by the automatic check of the input controls; each message may hold "%s"
	 * where the label of the control goes.
	 */
	public static enum AutoCheck implements Entry {
		/** A value is required and none is given */
		Required("The field %s is required."),
		/** The value given is not valid */
		Invalid("The value of the field %s is not valid.");

		private final String defaultValue;

		AutoCheck(String defaultValue) {
			this.defaultValue = defaultValue;
		}

		public Object getDefaultValue() {
			return defaultValue;
		}

		/**
		 * @param label Label of the control checked
		 * @return The message with the label in place of "%s"
		 */
		public String getMessage(String label) {
			String message = getStringValue();
			// Every "%s" is replaced as plain text, with no formatting, so other "%" signs stay as
			// they are. A null label gives an empty one. For example, Required with "Name" gives
			// "The field Name is required."
			return message == null ? null : message.replace("%s", label == null ? "" : label);
		}
	}
}
