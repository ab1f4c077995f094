package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjet.window.NsLayoutContainer;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

/**
 * Template: a control showing a form inside another form.
 */
@NsCopyright
public interface INsTemplate extends INsComponent
{
	/**
	 * Property keys of the template.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * TemplateForm is the class of the form shown, and TemplateDataObject is its data. The
		 * data is kept for the next form while none is shown, so it may be set before the form. A
		 * class name given as text is resolved relative to the form holding the template.
		 */
		TemplateDataObject, TemplateForm
	}

	/** @return the form shown, null when none. */
	NsForm getForm();

	/** Shows a form already made (moved from its container), or closes the form shown (null). */
	void setForm(NsForm form);

	/** @return the class of the form shown. */
	Class<? extends NsForm> getTemplateForm();

	/** Makes and shows a form of the given class. */
	void setTemplateForm(Class<? extends NsForm> classe);

	/** Makes and shows a form of the given class name, relative to the form holding the template. */
	void setTemplateForm(String classe);

	/** @return the data of the form shown. */
	Object getTemplateDataObject();

	/** @param data data of the form shown (kept for the next form when none is shown). */
	void setTemplateDataObject(Object data);

	/** @return the container in which the form is shown. */
	NsLayoutContainer getLayoutContainer();

	/** Notifies the listeners of the template, the given data as context. */
	void triggerTemplateEvent(Object userData);
}
