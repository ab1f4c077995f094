package fr.veldafen.natjetinternal.util;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjet.window.INsBackgroundable;
import fr.veldafen.natjetinternal.behavior.IPvBorderRadiusable;
import fr.veldafen.natjetinternal.behavior.IPvComponent;
import fr.veldafen.natjetinternal.behavior.IPvInsetable;
import fr.veldafen.natjetinternal.window.IPvBackgroundable;

import java.io.Serializable;
import java.util.List;

/**
 * <p><b>This is an internal class that you shouldn't use in your application.</b></p>
 * The style engine of a GUI implementation: reads the style sheets of the application and applies
 * the properties of a style (named by its style name, for a class of peer) to the controls.
 * A prefix names a state of the control (e.g. "Invalid", "Rollover"): a prefixed property
 * "invalidBackground" is searched before the plain "background".
 */
@NsCopyright
public interface IPvStyles {

	/**
	 * Style property identifiers of list views.
	 */
	enum NSListView implements PvPropertiesMapFactory.PropertyKey {
		/**
		 * Each constant's name is the identifier it is looked up by, e.g. "PROPERTY_HEADER_FONT",
		 * so renaming a constant changes the style property it reads.
		 */
		PROPERTY_BACKGROUND, PROPERTY_HEADER_BACKGROUND, PROPERTY_FOREGROUND, PROPERTY_HEADER_FOREGROUND,
		PROPERTY_FONT, PROPERTY_HEADER_FONT
	}

	/**
	 * Style property identifiers of tabbed panes: colours, fonts and icons of the active and
	 * inactive tabs.
	 */
	enum NSTabbedPane implements PvPropertiesMapFactory.PropertyKey {
		/**
		 * Colours and fonts come in active and inactive pairs. Icons come in a plain, an active
		 * and a disabled form.
		 */
		PROPERTY_TAB_ACTIVE_BACKGROUND, PROPERTY_TAB_INACTIVE_BACKGROUND, PROPERTY_TAB_ACTIVE_FOREGROUND,
		PROPERTY_TAB_INACTIVE_FOREGROUND, PROPERTY_TAB_ACTIVE_FONT, PROPERTY_TAB_INACTIVE_FONT,
		PROPERTY_TAB_ICON, PROPERTY_TAB_ACTIVE_ICON, PROPERTY_TAB_DISABLED_ICON
	}

	/**
	 * Style property identifiers of menu bars.
	 */
	enum NSMenuBar implements PvPropertiesMapFactory.PropertyKey {
		/**
		 * Unlike list views, there are no header variants here.
		 */
		PROPERTY_BACKGROUND, PROPERTY_FOREGROUND, PROPERTY_FONT
	}

	/**
	 * Style property identifier of the background image of the controls that have one.
	 */
	enum BackgroundImageAble implements PvPropertiesMapFactory.PropertyKey {
		/**
		 * Kept in its own enum so that any control with a background image shares the same key.
		 */
		PROPERTY_BACKGROUND_IMAGE
	}

	/**
	 * A background image read from a style: resource, repetition, resizing and position.
	 */
	class ImageProperty implements Serializable {

		/**
		 * Changing this value makes previously serialized ImageProperty instances fail to
		 * deserialize.
		 */
		private static final long serialVersionUID = 1L;

		/** Resource path of the image, null for none. */
		public String image_file = null;
		/** Repetition, null when the style gives an unknown one. */
		public INsBackgroundable.RepeatBackgroundImageValues repeat = null;
		/** Resizing, null when the style gives an unknown one. */
		public INsBackgroundable.ResizeBackgroundImageValues resize = null;
		/** Horizontal position, in pixels or percent. */
		public int xAlign = 0;
		/** True when xAlign is a percentage. */
		public boolean xAlignPercent = false;
		/** Vertical position, in pixels or percent. */
		public int yAlign = 0;
		/** True when yAlign is a percentage. */
		public boolean yAlignPercent = false;
	}

	/**
	 * Forgets the loaded default style sheets.
	 */
	void dispose();

	/**
	 * Loads the style sheet of the application again.
	 */
	void updateStyleSheet();

	/**
	 * Applies background, foreground and font of a style to a control.
	 * @param styleName the style name
	 * @param nsClass the native class the style is defined for
	 * @param ctrl the control
	 * @param prefix state prefix, null for none
	 */
	void setStyleSheetProperties(String styleName, Class<?> nsClass, IPvComponent ctrl, String prefix);

	/**
	 * Applies the "invalid" foreground of a style to a control whose value is invalid.
	 */
	void setStyleSheetInvalidProperties(String styleName, Class<?> nsClass, IPvComponent ctrl);

	/**
	 * @param property property identifier (a key name such as "Background" or "PROPERTY_HEADER_FONT")
	 * @param prefix state prefix; when the prefixed property is not set, the plain one is returned
	 * @return the value of the style property (NsColor, NsFont, Integer, image path...) or null
	 */
	Object getStyleSheetProperty(String styleName, Class<?> nsClass, String property, String prefix);

	/**
	 * @param property property identifier
	 * @param prefix state prefix; only the prefixed property is searched
	 * @return the value of the prefixed style property, or null
	 */
	Object getStyleSheetPrefixedProperty(String styleName, Class<?> nsClass, String property, String prefix);

	/**
	 * Applies background colour and image of a style to a backgroundable element.
	 */
	void setStyleSheetProperties(String styleName, Class<?> nsClass, IPvBackgroundable ctrl, String prefix);

	/**
	 * Applies border colours, widths and radius of a style.
	 */
	void setStyleBorderRadius(String styleName, Class<?> nsClass, IPvBorderRadiusable borderRadius, String prefix);

	/**
	 * Applies the insets of a style.
	 */
	void setStyleInset(String styleName, Class<?> nsClass, IPvInsetable inset, String prefix);

	/**
	 * Applies background colour and image of a style, and marks the border as a system one when
	 * the style defines no background.
	 */
	void setStyleBackground(String styleName, Class<?> nsClass, IPvBackgroundable backgroundable,
			IPvBorderRadiusable borderRadius, String prefix);

	/**
	 * @return the border colour of a style, or null
	 */
	NsColor getStyleSheetBorderColor(String styleName, Class<?> nsClass);

	/**
	 * @param componentType qualified name of a native component class
	 * @return the names of the styles defined for it
	 */
	List<String> getStyleNamesByComponentType(String componentType);
}
