package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsTemplate;
import fr.veldafen.natjet.event.NsExecutedEvent;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjet.window.NsLayoutContainer;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.Map;

/**
 * Properties of the template, and the making of the form it shows.
 */
@NsCopyright
public class PvTemplate
{
	private PvTemplate()
	{
	}

	/**
	 * No form until one is given.
	 */
	public static void setDefaultProperties(IPvTemplate ctrl)
	{
		// Only the widget defaults apply: no form and no data are set.
		PvWidget.setDefaultProperties(ctrl);
	}

	/**
	 * Applies the properties present in the map; the data comes before the form, which receives
	 * it. TemplateForm is a class of form or its name.
	 */
	@SuppressWarnings("unchecked")
	public static void setLoadProperties(IPvTemplate ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
		if (propertyExist(loadProperties, INsTemplate.properties.TemplateDataObject))
			ctrl.setTemplateDataObject(getObjectProperty(loadProperties, INsTemplate.properties.TemplateDataObject));
		if (propertyExist(loadProperties, INsTemplate.properties.TemplateForm))
		{
			// A Class is passed on as a form class through an unchecked cast. Any other value is
			// taken by its text, and null or empty text leaves the current form.
			Object form = getObjectProperty(loadProperties, INsTemplate.properties.TemplateForm);
			if (form instanceof Class)
				ctrl.setTemplateForm((Class<? extends NsForm>) form);
			else if (form != null && !form.toString().isEmpty())
				ctrl.setTemplateForm(form.toString());
		}
	}

	/**
	 * Closes the form shown in the container of a template and shows a new form of the given class.
	 * @param container container of the template.
	 * @param classe class of the new form, null to only close the form shown.
	 * @param initData data given to the new form.
	 * @return the new form, null when none.
	 */
	public static NsForm createForm(NsLayoutContainer container, Class<? extends NsForm> classe, Object initData)
	{
		// The close comes before the null check, so a null class still closes the form shown.
		container.internalCloseAll(NsForm.NsCloseReason.REPLACED_BY_OTHER_FORM);
		if (classe == null)
			return null;
		return container.display(null, classe, initData);
	}

	/**
	 * Fires an executed event of the template, the given data as context, to the listeners of the
	 * template (the form holding it).
	 */
	public static void triggerTemplateEvent(IPvTemplate ctrl, Object userData)
	{
		// The given data is the context of the executed event, fired by the template.
		ctrl.generateEvent(NsExecutedEvent.class, userData, false);
	}
}
