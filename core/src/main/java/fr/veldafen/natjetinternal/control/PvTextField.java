/*
 * Resets and loads the properties of the text field and of the other text controls, and turns the
 * result of a control's own check into an auto-check code. The package-private helpers take any
 * IPvTextComponent, so other text controls can reuse the shared keys, and the field's own keys are
 * layered on top of them. Both public setters apply the widget properties first. On loading, each
 * key is applied only when the map holds it, and the text itself is applied last, after every
 * setting that governs it.
 */
package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjet.behavior.INsTextRegex;
import fr.veldafen.natjet.control.INsTextField;
import fr.veldafen.natjetinternal.application.PvConfigEntry;
import fr.veldafen.natjetinternal.behavior.IPvTextComponent;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.Map;

/**
 * Properties of the text field, and of every text control: the shared text keys are those of
 * {@link INsTextField.properties}, applied by {@link #setTextComponentProperties(IPvTextComponent, Map)}.
 */
@NsCopyright
public class PvTextField
{
	/**
	 * Only static methods are offered, so the class is never instantiated.
	 */
	private PvTextField()
	{
	}

	/**
	 * Empty text of any length, no check.
	 */
	public static void setDefaultProperties(IPvTextField ctrl)
	{
		// Widget defaults come first, then the shared text defaults, then the field's own, so the
		// field-specific values win over anything the shared step sets.
		PvWidget.setDefaultProperties(ctrl);
		setTextComponentDefaults(ctrl);
		ctrl.setTextFieldType(INsTextField.TextFieldType.Text);
		ctrl.setAutomaticTab(false);
		// The regex type and its value are always set as one pair through a single call, here and
		// in setLoadProperties.
		ctrl.setRegexTypeAndValue(INsTextRegex.RegexType.None, "");
		ctrl.setAllowedForbiddenMode(INsTextRegex.AllowedForbiddenMode.Auto);
		ctrl.setAllowedForbiddenChars("");
		ctrl.setMaximumLength(-1);
	}

	/**
	 * Applies the properties present in the map; the text comes last, once its checks are known.
	 */
	public static void setLoadProperties(IPvTextField ctrl, Map<String, Object> loadProperties)
	{
		// The order matches setDefaultProperties: widget keys, then shared text keys, then field
		// keys.
		PvWidget.setLoadProperties(ctrl, loadProperties);
		setTextComponentProperties(ctrl, loadProperties);
		if (propertyExist(loadProperties, INsTextField.properties.TextFieldType))
			ctrl.setTextFieldType(getEnumProperty(loadProperties, INsTextField.properties.TextFieldType, INsTextField.TextFieldType.class));
		if (propertyExist(loadProperties, INsTextField.properties.AutomaticTab))
			ctrl.setAutomaticTab(getBooleanProperty(loadProperties, INsTextField.properties.AutomaticTab));
		// When the map holds only one of the two regex keys, the other is read back from the
		// control, so setRegexTypeAndValue still receives a full pair. For example, a map with
		// only RegexValue keeps the current type (None when the defaults were set just before) and
		// changes only the value.
		if (propertyExist(loadProperties, INsTextField.properties.RegexType) || propertyExist(loadProperties, INsTextField.properties.RegexValue))
		{
			INsTextRegex.RegexType type = propertyExist(loadProperties, INsTextField.properties.RegexType)
					? getEnumProperty(loadProperties, INsTextField.properties.RegexType, INsTextRegex.RegexType.class)
					: ctrl.getRegexType();
			String value = propertyExist(loadProperties, INsTextField.properties.RegexValue)
					? getTextProperty(loadProperties, INsTextField.properties.RegexValue)
					: ctrl.getRegexValue();
			ctrl.setRegexTypeAndValue(type, value);
		}
		if (propertyExist(loadProperties, INsTextField.properties.AllowedForbiddenMode))
			ctrl.setAllowedForbiddenMode(getEnumProperty(loadProperties, INsTextField.properties.AllowedForbiddenMode, INsTextRegex.AllowedForbiddenMode.class));
		if (propertyExist(loadProperties, INsTextField.properties.AllowedForbiddenChars))
			ctrl.setAllowedForbiddenChars(getTextProperty(loadProperties, INsTextField.properties.AllowedForbiddenChars));
		if (propertyExist(loadProperties, INsTextField.properties.MaximumLength))
			ctrl.setMaximumLength(getIntProperty(loadProperties, INsTextField.properties.MaximumLength));
		// setTextComponentProperties leaves the text out, so this call is what applies it for the
		// field. Moving it earlier would apply the text under the previous type, regex, allowed
		// characters and maximum length.
		setTextProperty(ctrl, loadProperties);
	}

	/**
	 * @return the message of the automatic check that fails, null when the field passes it.
	 */
	public static PvConfigEntry.AutoCheck getAutoCheckMessage(IPvTextField ctrl)
	{
		// The field adds no check of its own here; the result comes entirely from the shared
		// helper.
		return getTextComponentAutoCheckMessage(ctrl);
	}

	// ---------------------------------------------------------------------------------------------
	// Shared by the text controls
	// ---------------------------------------------------------------------------------------------

	/**
	 * Empty writable text aligned by default, nothing required.
	 */
	static void setTextComponentDefaults(IPvTextComponent ctrl)
	{
		ctrl.setReadOnly(false);
		ctrl.setRequired(false);
		ctrl.setUpperCaseMode(false);
		ctrl.setSkipBlanks(false);
		ctrl.setPlaceHolder(null);
		ctrl.setAutoCheckLabel(null);
		ctrl.setAutoCheckMessage(null);
		ctrl.setFireChangedOnEnter(false);
		ctrl.setAlignment(INsTextAlignable.TextAlignment.Default);
		// The text is cleared last among the shared defaults, once read-only and upper-case mode
		// are already off.
		ctrl.setText("");
	}

	/**
	 * Applies the shared text keys present in the map, except the text itself
	 * ({@link #setTextProperty(IPvTextComponent, Map)}).
	 */
	static void setTextComponentProperties(IPvTextComponent ctrl, Map<String, Object> loadProperties)
	{
		// Absent keys leave the control as it is, so a partial map only changes what it names.
		if (propertyExist(loadProperties, INsTextField.properties.ReadOnly))
			ctrl.setReadOnly(getBooleanProperty(loadProperties, INsTextField.properties.ReadOnly));
		if (propertyExist(loadProperties, INsTextField.properties.Required))
			ctrl.setRequired(getBooleanProperty(loadProperties, INsTextField.properties.Required));
		if (propertyExist(loadProperties, INsTextField.properties.UpperCaseMode))
			ctrl.setUpperCaseMode(getBooleanProperty(loadProperties, INsTextField.properties.UpperCaseMode));
		if (propertyExist(loadProperties, INsTextField.properties.SkipBlanks))
			ctrl.setSkipBlanks(getBooleanProperty(loadProperties, INsTextField.properties.SkipBlanks));
		if (propertyExist(loadProperties, INsTextField.properties.PlaceHolder))
			ctrl.setPlaceHolder(getTextProperty(loadProperties, INsTextField.properties.PlaceHolder));
		if (propertyExist(loadProperties, INsTextField.properties.AutoCheckLabel))
			ctrl.setAutoCheckLabel(getTextProperty(loadProperties, INsTextField.properties.AutoCheckLabel));
		if (propertyExist(loadProperties, INsTextField.properties.AutoCheckMessage))
			ctrl.setAutoCheckMessage(getTextProperty(loadProperties, INsTextField.properties.AutoCheckMessage));
		if (propertyExist(loadProperties, INsTextField.properties.FireChangedOnEnter))
			ctrl.setFireChangedOnEnter(getBooleanProperty(loadProperties, INsTextField.properties.FireChangedOnEnter));
		// Alignment is read under the INsTextAlignable key, not under an INsTextField one.
		if (propertyExist(loadProperties, INsTextAlignable.properties.Alignment))
			ctrl.setAlignment(getEnumProperty(loadProperties, INsTextAlignable.properties.Alignment, INsTextAlignable.TextAlignment.class));
	}

	/**
	 * Applies the text of the map, when present.
	 */
	static void setTextProperty(IPvTextComponent ctrl, Map<String, Object> loadProperties)
	{
		// Without the key, the text stays as it was; with it, whatever getTextProperty returns is
		// applied.
		if (propertyExist(loadProperties, INsTextField.properties.Text))
			ctrl.setText(getTextProperty(loadProperties, INsTextField.properties.Text));
	}

	/**
	 * @return null when the control passes its check, Required when a required control is empty,
	 *         Invalid otherwise.
	 */
	static PvConfigEntry.AutoCheck getTextComponentAutoCheckMessage(IPvTextComponent ctrl)
	{
		// A true result from the control's own check means it passes, and null is returned.
		if (ctrl.triggerAutoCheck())
			return null;
		// Required is returned only when the control is both required and empty. A required field
		// holding text that fails its check gives Invalid, and so does an empty field that is not
		// required but fails.
		return ctrl.isRequired() && ctrl.isEmpty() ? PvConfigEntry.AutoCheck.Required : PvConfigEntry.AutoCheck.Invalid;
	}
}
